/*
 * Turns a PageConfig into an explicit Intent and starts the matching activity on config.context.
 * into switches on config.type. Normal, image and video news share the detail activity with a
 * String NEWS_TYPE; live, web and the three topic kinds each have their own screen; three further
 * types open the topic container with an int default type. Targets are named by class-name strings
 * under the app's package, so nothing here links to those classes at compile time.
 */
package com.fensatro.en.common.navigator;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fensatro.en.app.GlobalApplication;

class NavigatorImpl implements INavigator {

    @Override
    public void into(PageConfig config) {
        // Example: PAGE_TYPE_AUTHOR_CARD (10) opens the topic container with NEWS_TYPE 1, while
        // PAGE_TYPE_IMAGE (2) opens the detail page with NEWS_TYPE "news_image".
        switch (config.type) {
            case PagesType.PAGE_TYPE_NORMAL:
            case PagesType.PAGE_TYPE_IMAGE:
            case PagesType.PAGE_TYPE_VIDEO:

                gotoNormalActivity(config);

                break;
            case PagesType.PAGE_TYPE_LIVE:
                gotoLiveAct(config);
                break;
            case PagesType.PAGE_TYPE_H5:
                gotoH5Activity(config);
                break;
            case PagesType.PAGE_TYPE_TOPIC:
                gotoTopicActivity(config.context, config.id);
                break;
            case PagesType.PAGE_TYPE_BRI_TOPIC:
                gotoBriTopicActivity(config.context, config.id);
                break;
            case PagesType.PAGE_TYPE_VIDEO_TOPIC:
                gotoVideoTopicActivity(config.context, config.id);
                break;
            case PagesType.PAGE_TYPE_SCROLL_NEWS:
                gotoTopicContainerActivity(config.context, config.id, PagesType.PAGE_TYPE_VIDEO);
                break;
            case PagesType.PAGE_TYPE_AUTHOR_CARD:
                gotoTopicContainerActivity(config.context, config.id, PagesType.PAGE_TYPE_NORMAL);
                break;
            case PagesType.PAGE_TYPE_FINANCE_AIR_BROADCAST:
                gotoTopicContainerActivity(config.context, config.id, PagesType.PAGE_TYPE_IMAGE);
                break;
            // Reached by PAGE_TYPE_LIVE_TRAILER, PAGE_TYPE_BRI_COLUMN, an unset 0 and any unknown
            // type; nothing starts and no error is raised.
            default:
        }
    }

    /**
     * NEWS_TYPE follows config.type and falls back to the normal value. Both flags are always
     * written, but comment data and top-news extras are added only when their flag is set.
     */
    private void gotoNormalActivity(PageConfig config) {
        Intent intent = getIntent("com.fensatro.en.news.newsdetail.NewsDetailActivity");

        Bundle bundle = new Bundle();
        bundle.putString(PageConstant.NEWS_ID, config.id);

        if (PagesType.PAGE_TYPE_IMAGE == config.type) {
            bundle.putString(PageConstant.NEWS_TYPE, PageConstant.VALUE_NEWS_IMAGE);
        } else if (PagesType.PAGE_TYPE_VIDEO == config.type) {
            bundle.putString(PageConstant.NEWS_TYPE, PageConstant.VALUE_NEWS_VIDEO);
        } else {
            bundle.putString(PageConstant.NEWS_TYPE, PageConstant.VALUE_NEWS_NORMAL);
        }

        bundle.putBoolean(PageConstant.IS_GO_COMMENT_PAGE, config.isGoComment);
        if (config.isGoComment) {
            // Passed only when the page should open on its comments; putSerializable requires the
            // bean to be Serializable.
            bundle.putSerializable(PageConstant.COMMENT_DATA, config.commentBean);
        }

        bundle.putBoolean(PageConstant.IS_TOP_NEWS, config.isTopNews);
        if (config.isTopNews) {
            bundle.putString(PageConstant.SESSION_ID, config.sessionId);
            bundle.putString(PageConstant.IMPRESSION_ID, config.impressionId);
            bundle.putString(PageConstant.CHANNEL_NAME, config.channelName);
        }

        intent.putExtras(bundle);
        config.context.startActivity(intent);
        // The fade is used only for image pages, and only when the context is an Activity, because
        // overridePendingTransition exists on Activity alone.
        if (PagesType.PAGE_TYPE_IMAGE == config.type && config.context instanceof Activity) {
            ((Activity)config.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void gotoLiveAct(PageConfig config) {
        Intent intent = getIntent("com.fensatro.en.news.live.LiveRoomActivity");
        Bundle bundle = new Bundle();
        bundle.putString(PageConstant.NEWS_ID, config.id);
        // Defaults to 0 when the builder never set it.
        bundle.putInt(PageConstant.LIVE_STATUS, config.liveStatus);

        bundle.putBoolean(PageConstant.IS_TOP_NEWS, config.isTopNews);
        if (config.isTopNews) {
            bundle.putString(PageConstant.SESSION_ID, config.sessionId);
            bundle.putString(PageConstant.IMPRESSION_ID, config.impressionId);
            bundle.putString(PageConstant.CHANNEL_NAME, config.channelName);
        }

        intent.putExtras(bundle);
        config.context.startActivity(intent);
    }

    private void gotoH5Activity(PageConfig config) {
        Intent intent = getIntent("com.fensatro.en.common.web.WebsitesSearchNewsActivity");
        // Extras go straight onto the Intent here instead of through a Bundle; both routes end up
        // in the same Intent extras.
        intent.putExtra(PageConstant.LINK_URL, config.link);
        intent.putExtra(PageConstant.NEWS_ID, config.id);
        config.context.startActivity(intent);
    }

    /**
     * 进入专题页
     */
    private void gotoTopicActivity(Context context, String id) {
        Intent intent = getIntent("com.fensatro.en.news.topic.TopicNewsActivity");

        Bundle bundle = new Bundle();
        bundle.putString(PageConstant.NEWS_ID, id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 进入BRI专题页
     */
    private void gotoBriTopicActivity(Context context, String id) {
        Intent intent = getIntent("com.fensatro.en.bri.britopic.ui.BRITopicActivity");

        intent.putExtra(PageConstant.NEWS_ID, id);
        context.startActivity(intent);
    }

    /**
     * 进入视频专题页
     */
    private void gotoVideoTopicActivity(Context context, String id) {
        Intent intent = getIntent("com.fensatro.en.video.topicvideo.ui.TopicVideoActivity");

        intent.putExtra(PageConstant.NEWS_ID, id);
        context.startActivity(intent);
    }

    /**
     * 进入专题容器页，defType为默认类型
     */
    private void gotoTopicContainerActivity(Context context, String id, int defType) {
        Intent intent = getIntent("com.fensatro.en.transform.TopicContainerActivity");

        intent.putExtra(PageConstant.NEWS_ID, id);
        // NEWS_TYPE carries an int page type here, but a String under the same key on the detail
        // page, so each receiver must read the matching type.
        intent.putExtra(PageConstant.NEWS_TYPE, defType);
        context.startActivity(intent);
    }

    /**
     * Builds an explicit Intent from the running app's package and a full class name; if that
     * class is renamed or moved, startActivity fails at runtime rather than at compile time.
     */
    private Intent getIntent(String classPath) {
        String pkg = GlobalApplication.getContext().getPackageName();
        ComponentName component = new ComponentName(pkg, classPath);
        Intent intent = new Intent();
        intent.setComponent(component);
        return intent;
    }
}
