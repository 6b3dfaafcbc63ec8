/*
 * Chooses the page to open for a tapped news item, comment or topic, and opens it through the
 * PageNavigator builder. The builder gets a numeric page type, the item id and, where needed, a
 * link, live state, top-news tracking data or a comment bean. ChannelNewsBean is routed on its
 * data mode and NewsBean on its content type, and both are checked first for being a topic. A
 * topic with a child item opens that child, and other topics go to gotoTopicPage. No state is kept
 * between calls.
 */
package com.fensatro.en.common;

import android.app.Activity;
import android.content.Context;

import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.navigator.PageConfig;
import com.fensatro.en.common.navigator.PageNavigator;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.fensatro.en.news.topic.bean.TopicChannelNewsBean;

public class NavigatorManager {

    /**
     * Maps topic style to page type: 3 and 6 give 9, 4 gives 10, 5 gives 11, and any other style
     * gives 6, or 7 when bri is true. For example, style 0 with bri false opens type 6.
     */
    public static void gotoTopicPage(Context context, String id, int topicStyle, boolean bri) {
        int channelType = 1;
        switch (topicStyle) {
            case 3:
                channelType = 9;
                break;
            case 4:
                channelType = 10;
                break;
            case 5:
                channelType = 11;
                break;
            case 6:
                channelType = 9;
                break;
            default:
                channelType = 6;
                if (bri)
                    channelType = 7;
                break;
        }
        PageNavigator
                .with(context)
                .setType(channelType)
                .setId(id)
                .into();
    }

    /**
     * 详情页跳转入口
     */
    public static boolean gotoDetailPage(Context context, ChannelNewsBean bean) {
        // The topic check runs first, so a topic's data mode is never used to choose its page.
        if (isTopic(bean)) {           //是专题
            // Only the child-item branch is inside the try, and an exception there returns false.
            // The topic-list route below lies outside it.
            try {
                if (isHasChildItemTopic(bean)) {  //如果有子内容进入子内容
                    // A child-topic item with a null or empty list falls back to its topic page.
                    if (bean.getTopicNewsList() != null && bean.getTopicNewsList().size() > 0) {
                        TopicChannelNewsBean childNewsBean = bean.getTopicNewsList().get(0);
                        // Copies the first child into a fresh ChannelNewsBean so the same routing
                        // runs on it. The top-news flag, session id and impression id come from
                        // the parent item.
                        ChannelNewsBean channelNewsBean = new ChannelNewsBean();
                        channelNewsBean.setNewsId(childNewsBean.getNewsId());
                        channelNewsBean.setDataMode(childNewsBean.getDataMode());
                        channelNewsBean.setLink(childNewsBean.getLink());
                        channelNewsBean.setNewsTitle(childNewsBean.getNewsTitle());
                        channelNewsBean.setNewsSummary(childNewsBean.getNewsSummary());
                        channelNewsBean.setFullColumnImgUrl(childNewsBean.getFullColumnImgUrl());
                        channelNewsBean.setIsTopic(childNewsBean.getIsTopic());
                        channelNewsBean.setChannelName(childNewsBean.getChannelName());
                        channelNewsBean.isTopNews = bean.isTopNews;
                        channelNewsBean.sessionId = bean.sessionId;
                        channelNewsBean.impressionId = bean.impressionId;
                        // This branch returns true whatever the recursive call returns.
                        gotoDetailPage(context, channelNewsBean);
                    } else {
                        gotoTopicPage(context, bean.getNewsId(), bean.getTopicType(), false);
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            //没有子内容 进入专题列表
            gotoTopicPage(context, bean.getNewsId(), bean.getTopicType(), false);
            return true;
        } else if (bean.getDataMode() == 10) {
            PageConfig.ConfigBuilder builder = PageNavigator.with(context)
                    .setType(4)
                    .setId(bean.getNewsId())
                    .setLiveStatus(bean.getLiveState());
            if (bean.isTopNews)
                builder.setTopNews(bean.sessionId, bean.impressionId, bean.getChannelName());
            builder.into();
            return true;
        } else if (bean.getDataMode() == 5) {
            PageConfig.ConfigBuilder builder = PageNavigator.with(context)
                    .setType(2)
                    .setId(bean.getNewsId());
            if (bean.isTopNews)
                builder.setTopNews(bean.sessionId, bean.impressionId, bean.getChannelName());
            builder.into();
            return true;
        } else if (bean.getDataMode() == 12) {
            PageNavigator.with(context)
                    .setType(5)
                    .setLink(bean.getLink())
                    .setId(bean.getNewsId())
                    .into();
            return true;
        } else if (bean.getDataMode() == 6) {
            PageConfig.ConfigBuilder builder = PageNavigator.with(context)
                    .setType(3)
                    .setId(bean.getNewsId());
            if (bean.isTopNews)
                builder.setTopNews(bean.sessionId, bean.impressionId, bean.getChannelName());
            builder.into();
            return true;
        } else {
            PageConfig.ConfigBuilder builder = PageNavigator.with(context)
                    .setType(1)
                    .setId(bean.getNewsId());
            if (bean.isTopNews)
                builder.setTopNews(bean.sessionId, bean.impressionId, bean.getChannelName());
            builder.into();
            return true;

        }
    }


    /**
     * Routes NewsBean items by content type. It returns nothing, passes no top-news data, and
     * opens nothing for unlisted content types.
     */
    public static void gotoBriDetailPage(Context context, NewsBean bean) {
        if (isTopic(bean)) {           //是专题
            if(isHasChildItemTopic(bean)){  //如果有子内容进入子内容
                try {
                    // A null contents object or an empty list throws here; the exception is caught
                    // and printed, and no page opens.
                    NewsBean childNews = bean.getContents().getData().get(0);
                    gotoBriDetailPage(context,childNews);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else{        //没有子内容 进入专题列表
            // bri is true, so default topic styles open type 7.
            gotoTopicPage(context, bean.getNewsId(), bean.getTopicType(), true);
            }
            return;
        }

        if (bean.getContentType() == 10) {
            PageNavigator.with(context)
                    .setType(4)
                    .setId(bean.getNewsId())
                    .setLiveStatus(bean.getLive() != null ? bean.getLive().getState() : 1)
                    .into();
            return;
        }
        if (bean.getContentType() == 12) {
            PageNavigator.with(context)
                    .setType(5)
                    .setLink(bean.getLink())
                    .setId(bean.getNewsId())
                    .into();
            return;
        }
        if (bean.getContentType() == 5) {
            PageNavigator.with(context)
                    .setType(2)
                    .setId(bean.getNewsId())
                    .into();
            return;
        }

        if (bean.getContentType() == 6) {
            PageNavigator.with(context)
                    .setType(3)
                    .setId(bean.getNewsId())
                    .into();
            return;
        }
        if (bean.getContentType() == 1) {
            PageNavigator.with(context)
                    .setType(1)
                    .setId(bean.getNewsId())
                    .into();
            return;
        }

    }

    /**
     * Opens the commented article with the comment bean attached. Data modes 5, 6 and 1 map to
     * types 2, 3 and 1, and any other mode opens nothing.
     */
    public static void gotoCommentPage(Activity activity, MineCommentsBean.DataBean commentsBean) {

        if (commentsBean.getDataMode() == 5) {
            PageNavigator.with(activity)
                    .setType(2)
                    .setId(commentsBean.getNewsid())
                    .setCommentBean(true, commentsBean)
                    .into();
            return;
        }

        if (commentsBean.getDataMode() == 6) {
            PageNavigator.with(activity)
                    .setType(3)
                    .setId(commentsBean.getNewsid())
                    .setCommentBean(true, commentsBean)
                    .into();
            return;
        }

        if (commentsBean.getDataMode() == 1) {
            PageNavigator.with(activity)
                    .setType(1)
                    .setId(commentsBean.getNewsid())
                    .setCommentBean(true, commentsBean)
                    .into();
            return;
        }
    }

    /**
     * An isTopic value above 1 opens a topic page with style 0, which is type 6. Values of 1 or
     * below go through gotoDetailPage, where 1 is treated as a topic.
     */
    public static boolean gotoTopicOrDetailPage(Context context, ChannelNewsBean bean) {
        if (bean.getIsTopic() > 1) {
            return gotoTopNewsTopicPage(context, bean.getNewsId());
        } else {
            return gotoDetailPage(context, bean);
        }
    }

    /**
     * Style 0 reaches the switch default, so this always opens type 6 and returns true.
     */
    public static boolean gotoTopNewsTopicPage(Context context, String newsId) {
        gotoTopicPage(context, newsId, 0, false);
        return true;
    }

    public static void  gotoBriTopicPage(Context context, String newsId) {
        gotoTopicPage(context, newsId, 0, true);
    }


    /**
     * 跳转topic 列表
     * @param context
     * @param newsId
     * @param topicType
     */
    public static void gotoTopicContainerPage(Context context, String newsId, int topicType) {
        gotoTopicPage(context, newsId, topicType, false);
    }

    /**
     * 判断此item是否是专题类型
     */
    public static boolean isTopic(Object obj) {
        // NewsBean counts as a topic when its content type is 7, and ChannelNewsBean when isTopic
        // is exactly 1. Null and other classes give false.
        if (obj == null) return false;
        if (obj instanceof NewsBean) {
            NewsBean newsbean = (NewsBean) obj;
            if (newsbean.getContentType() == 7) return true;
        } else if (obj instanceof ChannelNewsBean) {
            ChannelNewsBean newsbean = (ChannelNewsBean) obj;
            if (newsbean.getIsTopic() == 1) return true;
        }
        return false;
    }

    /**
     * 判断专题内item是否有子专题内容
     *
     * @param obj
     */
    private static boolean isHasChildItemTopic(Object obj) {
        // Both bean types have a child item only when topic type is exactly 1.
        if (obj == null) return false;
        if (obj instanceof NewsBean) {
            NewsBean newsbean = (NewsBean) obj;
            if (newsbean.getTopicType() == 1) return true;
        } else if (obj instanceof ChannelNewsBean) {
            ChannelNewsBean newsbean = (ChannelNewsBean) obj;
            if (newsbean.getTopicType() == 1) return true;
        }
        return false;
    }


}
