/*
 * Turns content records, link parameter maps and deep-link URLs into router actions that open
 * article, video, live, audio, image, channel, subject, web and personal pages. Content records go
 * through processPage, which picks a target by object type. Link maps go through linkJump and
 * linkJumpToPage, which pick a target by skipType and contentType. Both end in page builders that
 * pack a JSON params string and a route path into an ActionBean and hand it to one of the two
 * processAction overloads. Live targets first fetch the content detail and a watermark over the
 * network, and only then open the page. Shared static state is appMainActivity, the latched
 * isopened flag and the picture-in-picture state in PipPlayRepository; together they decide which
 * activity routes a jump and which floating windows are closed first.
 */
package com.ralrobex.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.constant.IntentConstants;
import com.ralrobex.common.listener.ResultCallback;
import com.ralrobex.common.pip.PipPlayRepository;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.PipUtils;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.entity.WatermarkBean;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ContentVoiceBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.MliveBean;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.router.WdRouterRule;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.json.GsonUtils;
import com.ralrobex.toolset.string.StrUtils;
import com.calnolor.wheat.ability.router.ActivityController;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IntentConstants so its constants are in scope unqualified; the private constructor
 * below means the class is used through static methods only.
 */
public class ProcessUtils implements IntentConstants {
    private final static String TAG = "ProcessUtils";

    /**
     * Latches: once opened() computes true it returns true from then on without checking again,
     * and nothing in this class sets it back to false.
     */
    private static boolean isopened = false;
    /**
     * Assigned outside this class and may be null; while picture-in-picture playback is active,
     * the string-route processAction uses it as the routing context instead of the top activity.
     */
    public static Activity appMainActivity;

    private ProcessUtils() {
    }

    /**
     * Opens the general system settings screen; goAppInfo falls back to it when the app-details
     * screen cannot be started.
     */
    public static void SystemConfig(Context context) {
        Intent intent = new Intent( Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    

    /**
     * Package-private pass-through to jumpToLiveDetail, used as the continuation that runs after
     * the watermark request ends.
     */
    static void openLiveDetail(LiveInfo liveInfo, ConvertLiveBean liveBean, NewsDetailBean newsDetailBean) {
        jumpToLiveDetail(liveInfo, liveBean, newsDetailBean);
    }

    /**
     * Package-private pass-through to linkJumpToPage, called from the deep-link detail callback.
     */
    static void routeLinkJump(int from, Map<String, String> paramsMap) {
        linkJumpToPage(from, paramsMap);
    }

    /**
     * Copies the component's identity, page, topic, channel and recommendation fields into a fresh
     * ContentBean, opens it through processPage, then returns it. The returned bean reflects
     * changes made during navigation; for example, goToArticleDetailPage fills a blank fromPage
     * with "summary_detail_page" when a topic is present.
     */
    public static ContentBean compJumpPage(CompBean compBean) {
        ContentBean contentBean = new ContentBean();
        contentBean.setObjectType(compBean.getObjectType());
        contentBean.setObjectLevel(compBean.getObjectLevel());
        contentBean.setObjectId(compBean.getObjectId());
        contentBean.setPageId(compBean.getPageId());
        contentBean.setNewsTitle(compBean.getObjectTitle());
        contentBean.setNewsSummary(compBean.getObjectSummary());
        contentBean.setTopicInfoBean(compBean.getTopicInfoBean());
        contentBean.setChannelInfoBean(compBean.getChannelInfoBean());
        contentBean.setBottomNavId(compBean.getBottomNavId());
        contentBean.setSourceInterfaceVal(compBean.getSourceInterfaceVal());
        contentBean.setCompId(compBean.getId());
        contentBean.setTopicTemplate(compBean.getTopicTemplate());
        // A blank component link leaves the bean's own link value untouched instead of overwriting
        // it with the blank one.
        if (StringUtils.isNotBlank(compBean.getLinkUrl())){
            contentBean.setLinkUrl(compBean.getLinkUrl());
        }
        contentBean.setRecommend(compBean.getRecommend());

        processPage(contentBean);

        return contentBean;
    }

    /**
     * Builds the player payload from a content record. parentPage fills both pageId and
     * parentPageId, localFiledIdType becomes pageName, and from becomes the player type. The audio
     * source is chosen in three steps: the preferred voicer, then the first track, then the video
     * URL.
     */
    public static VoicePlayerBean contentBeanToVoicePlayerBean(String parentPage,String localFiledIdType, ContentBean contentBean, int from) {
        VoicePlayerBean voicePlayerBean = new VoicePlayerBean();
        voicePlayerBean.contentBean = contentBean;
        voicePlayerBean.pageId = parentPage;
        voicePlayerBean.parentPageId = parentPage;
        voicePlayerBean.pageName = localFiledIdType;
        voicePlayerBean.setContentType(contentBean.getObjectType());
        voicePlayerBean.setObjectId(contentBean.getObjectId());
        // A missing topic gives an empty topic id rather than null.
        voicePlayerBean.setTopicId(contentBean.getTopicInfoBean()!=null?contentBean.getTopicInfoBean().getTopicId():"");
        // The trace fields are copied one to one, so the player can report on the same scene,
        // trace and item as the list entry that was tapped.
        TraceBean mTraceBean = new TraceBean();
        mTraceBean.setScene_id(contentBean.getSceneId());
        mTraceBean.setTrace_id(contentBean.getTraceId());
        mTraceBean.setItem_id(contentBean.getItemId());
        mTraceBean.setItem_type(contentBean.getItemType());
        voicePlayerBean.setType(from);
        voicePlayerBean.setTraceBean(mTraceBean);
        voicePlayerBean.setFromPage(contentBean.getFromPage());


        // The loop does not stop at the first hit, so the last track whose voicer equals the saved
        // default person wins. Example: voicers [x, y, x] with default x select the third track. A
        // blank default matches nothing.
        AudioInfo audioInfo = null;
        if (null != contentBean.getAudioList() && !contentBean.getAudioList().isEmpty()) {
            for (int i = 0; i < contentBean.getAudioList().size(); i++) {
                String deaultPerson = SpUtils.getVoiceDefaultPerson();
                if (!StringUtils.isBlank(deaultPerson) && deaultPerson.equals(contentBean.getAudioList().get(i).getVoicer())) {
                    audioInfo = contentBean.getAudioList().get(i);
                }
            }

        }

        // If no voicer matched, or none was saved, the first track is used whenever the list is
        // non-empty.
        if (audioInfo == null && ArrayUtils.isNotEmpty(contentBean.getAudioList())) {
            audioInfo = contentBean.getAudioList().get(0);
        }

        // The video fallback creates the AudioInfo and sets its URL before parsing the duration. A
        // null or non-numeric videoDuration throws inside the try, which is caught, so the URL is
        // kept with no duration set.
        if (audioInfo == null) {
            try {
                //如果没有音频地址，则采用视频地址
                VideoInfo videoInfo = contentBean.getVideoInfo();
                if (videoInfo != null) {
                    audioInfo = new AudioInfo();
                    audioInfo.setAudioUrl(videoInfo.videoUrl);
                    audioInfo.setDuration(Integer.parseInt(videoInfo.videoDuration));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The playback fields and the detail record are set only when a source was found;
        // otherwise the URL, duration and speed fields stay at their defaults.
        if (audioInfo != null) {
            voicePlayerBean.setDefaultMultiple(audioInfo.getDefaultMultiple());
            voicePlayerBean.setOpenMultipleAdjustment(audioInfo.getOpenMultipleAdjustment());
            voicePlayerBean.setDuration(audioInfo.getDuration());
            voicePlayerBean.setUrl(audioInfo.getAudioUrl());
            voicePlayerBean.setAudioDetailBean(getNewsDetailBean(contentBean));

        }
        voicePlayerBean.setType(from);
        // The cover is taken only from the first image entry, and only if the list is non-empty
        // and that entry is non-null.
        if (null != contentBean.getFullColumnImgUrls()
                && !contentBean.getFullColumnImgUrls().isEmpty()
                && null != contentBean.getFullColumnImgUrls().get(0)) {

            voicePlayerBean.setCoverImg(contentBean.getFullColumnImgUrls().get(0).url);
        }

        voicePlayerBean.setTitle(contentBean.getNewsTitle());
        voicePlayerBean.setShareInfo(contentBean.getShareInfo());
        return voicePlayerBean;
    }

    @NonNull
    private static ContentVoiceBean getContentVoiceBean(ContentBean contentBean) {
        ContentVoiceBean contentVoiceBean = new ContentVoiceBean();
        contentVoiceBean.setmContentId(contentBean.getObjectId());
        contentVoiceBean.setmContentType(contentBean.getObjectType());
        if (contentBean.getTopicInfoBean() != null) {
            contentVoiceBean.setmTopicId(contentBean.getTopicInfoBean().getTopicId());
        }
        if (contentBean.getChannelInfoBean() != null) {
            contentVoiceBean.setmChannelId(contentBean.getChannelInfoBean().getChannelId());
        }
        contentVoiceBean.setmCompId(contentBean.getCompId());
        contentVoiceBean.setmSourcePage(contentBean.getFromPage());
        contentVoiceBean.setIsRecommend(contentBean.getIsRecommend());
        contentVoiceBean.setParentPageId(contentBean.getPageId());
        return contentVoiceBean;
    }

    @NonNull
    private static NewsDetailBean getNewsDetailBean(ContentBean contentBean) {
        NewsDetailBean newsDetailBean = new NewsDetailBean();
        newsDetailBean.setNewsId(contentBean.getObjectId());
        newsDetailBean.setNewsType(contentBean.getObjectType());
        newsDetailBean.setNewsTitle(contentBean.getNewsTitle());
        newsDetailBean.setNewsSummary(contentBean.getNewsSummary());
        newsDetailBean.setShareInfo(contentBean.getShareInfo());
        return newsDetailBean;
    }

    /**
     * Stores the first stream's watermark on it, then runs next: when the request ends, whatever its
     * result, or at once when the stream has no manager id.
     */
    public static void getWatermark(LiveInfo mOriginalLiveInfo, Runnable next) {
        // The request normally sends the stream's landscape flag; a vrType of 1 sends the value 2
        // instead.
        int veritical ;
        veritical = mOriginalLiveInfo.getLiveLandScape();
        // The network call is made only when the first stream exists and has a non-blank manager
        // id; otherwise next runs synchronously in the else branch.
        if (CommonUtil.isNotEmpty(mOriginalLiveInfo.getVlive())
                && !TextUtils.isEmpty(mOriginalLiveInfo.getVlive().get(0).getLiveStreamManagerId())
        ) {
            int currentVeritical = mOriginalLiveInfo.getVrType() == 1 ? 2 : veritical;

            CommonNetUtils.getInstance().getWatermark(mOriginalLiveInfo.getVlive().get(0).getLiveStreamManagerId(), currentVeritical, new BaseObserver<WatermarkBean>() {
                @Override
                protected void onSuccess(WatermarkBean bean) {
                    // A null body leaves the stream without a watermark, and the completion
                    // handling still continues the flow.
                    if (bean == null) {
                        return;
                    }
                    // Mutates the caller's LiveInfo in place, so whatever later serializes this
                    // stream carries the watermark.
                    mOriginalLiveInfo.getVlive().get(0).setWatermarkBean(bean);
                }

                @Override
                protected void dealSpecialCode(int errorCode, String errorMessage) {
                }

                // Completion and error both run next, so a failed request still opens the page,
                // just without a watermark.
                @Override
                public void onComplete() {
                    next.run();
                }

                @Override
                protected void _onError(String errorMsg) {
                    next.run();
                }
            });
        } else {
            next.run();
        }
    }

    /**
     * Uses the string-route processAction, which routes from appMainActivity during
     * picture-in-picture playback.
     */
    public static void goAboutPage() {
        processAction(AppContext.getContext(), "/personal/aboutActivity");
    }

    /**
     * Opens this app's system details screen. NEW_TASK is added because the caller may pass a
     * non-activity context. Any exception while starting it falls back to the general settings
     * screen.
     */
    public static void goAppInfo(Context context) {
        try {
            String packageName = context.getPackageName();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            SystemConfig(context);
        }
    }

    /**
     * Opens the channel subject page with a fixed page id, title and audio layout manager, plus a
     * bottom-to-top enter animation. It routes directly from the current activity, which may be
     * null, and skips processAction's fallback chain.
     */
    public static void goAudioChannelPage() {
        ActionBean actionBean = new ActionBean();
        actionBean.enterAnim = R.anim.enter_page_bottom_top_in;
        actionBean.exitAnim = R.anim.enter_page_alpha_top_out;
        JsonObject json = new JsonObject();
        json.addProperty("page_id", "10101");
        json.addProperty("page_title", "PD Tonight");
        json.addProperty("page_manager", "ItemChannelAudioLayoutManager");
        actionBean.paramBean.params = json.toString();

        actionBean.paramBean.pageID = "/display/main/ChannelSubjectActivity";

        WdRouterRule.getInstance().processAction(ActivityController.getCurrentActivity(), actionBean);
    }

    public static void goEditProfilePage() {
        processAction(AppContext.getContext(), "/personal/EditProfileActivity");
    }

    public static void goFeekBackPage() {
        processAction(AppContext.getContext(), "/personal/feedBackActivity");
    }

    /**
     * page_type goes into the JSON as a number, not a string.
     */
    public static void goHistoryFavoriteEditActivity(int pageType) {
        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("page_type", pageType);
        actionBean.paramBean.params = json.toString();

        actionBean.paramBean.pageID = "/personal/HistoryFavoriteEditActivity";
        processAction(AppContext.getContext(), actionBean);
    }

    public static void goLandShareActivity() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/mob/shareLandActivity";
        processAction(AppContext.getContext(), actionBean);
    }

    public static void goLoginActivity() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/mob/loginActivity";
        processAction(AppContext.getContext(), actionBean);
    }

    /**
     * deptValue is passed raw as the params string, not wrapped in JSON.
     */
    public static void goMailGroupList(String deptValue) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/MailListActivity";
        actionBean.paramBean.params = deptValue;

        processAction(AppContext.getContext(), actionBean);
    }

    public static void goMailGroupPage() {
        processAction(AppContext.getContext(), "/personal/MailGroupActivity");
    }

    /**
     * Asks the lifecycle callbacks to bring the main activity, identified by class name, to the
     * front.
     */
    public static void goMainPage() {
        BaseApplication.getInstance().getLifecycleCallbacks().skipToFront("com.ralrobex.displayui.main.AppMainActivity");
    }

    public static void goMyFavoritesList() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/MyFavoritesAty";
        processAction(AppContext.getContext(), actionBean);
    }

    public static void goPermissionManagement() {
        processAction(AppContext.getContext(), "/personal/PermissionManagementActivity");
    }

    public static void goSettingPage() {
        processAction(AppContext.getContext(), "/personal/settingActivity");
    }

    public static void goTestVrLivePage() {
        processAction(AppContext.getContext(), "/display/ArouteVrPlayerActivity");
    }

    public static void goTimeLine() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/timeline/TimeLineAty";
        processAction(AppContext.getContext(), actionBean);
    }

    /**
     * Builds article detail params. This mutates the bean: when a topic is present and fromPage is
     * blank, fromPage becomes "summary_detail_page", which then yields sourcePage "3".
     */
    public static void goToArticleDetailPage(ContentBean contentBean) {
        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        String chanleStrategy="";
        if (null != contentBean.getTopicInfoBean()) {
            json.addProperty("topic_id", contentBean.getTopicInfoBean().getTopicId());

            if (StringUtils.isBlank(contentBean.getFromPage())){
                contentBean.setFromPage("summary_detail_page");
            }
        }
        // The channel keys, including parent_page_id and the manual-recommend flag, are written
        // only when channel info exists. chanleStrategy stays empty otherwise and so cannot match
        // below.
        if (null != contentBean.getChannelInfoBean()) {
            json.addProperty("channel_id", contentBean.getChannelInfoBean().getChannelId());
            json.addProperty("IS_MANUAL_DATA_RECOMMEND_PAGE",contentBean.isManualDataInRecommendPage());
            chanleStrategy=contentBean.getChannelInfoBean().getChannelStrategy();
            json.addProperty("parent_page_id", contentBean.getChannelInfoBean().getLocalPageId());
        }
        json.addProperty("content_id", contentBean.getObjectId());
        json.addProperty("content_type", contentBean.getObjectType());

        json.addProperty("compId", contentBean.getCompId());
        json.addProperty("jump_from_page", contentBean.getFromPage());
        // The sourcePage code is chosen by first match in this order: collect, history and summary
        // pages, then channel strategy "2" or "1", then the search and push pages, else "5".
        // Example: fromPage "search_page" with strategy "2" yields "4", not "7".
        if ("collect_page".equals(contentBean.getFromPage())) {
            json.addProperty("sourcePage", "1");
        } else if ("history_page".equals(contentBean.getFromPage())) {
            json.addProperty("sourcePage", "2");
        } else if ("summary_detail_page".equals(contentBean.getFromPage())) {
            json.addProperty("sourcePage", "3");
        } else if (StringUtils.isEqual("2",chanleStrategy)) {
            json.addProperty("sourcePage", "4");
        } else if (StringUtils.isEqual("1",chanleStrategy)) {
            json.addProperty("sourcePage", "6");
        } else if ("search_page".equals(contentBean.getFromPage())) {
            json.addProperty("sourcePage", "7");
        } else if ("push_news_page".equals(contentBean.getFromPage())) {
            json.addProperty("sourcePage", "8");
        } else {
            json.addProperty("sourcePage", "5");
        }
        json.addProperty("isRecommend", contentBean.getIsRecommend());

        actionBean.paramBean.params = json.toString();
        actionBean.paramBean.pageID = "/web/ui/ArticleDetailActivity";
        processAction(AppContext.getContext(), actionBean);
    }
    /**
     * Voice variant: every field comes precomputed from the ContentVoiceBean. sourcePage here is
     * the raw fromPage string, not the numeric code chosen in goToArticleDetailPage.
     */
    public static void goToArticleDetailPageVoice(ContentVoiceBean contentBean) {
        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("topic_id", contentBean.getmTopicId());
        json.addProperty("channel_id", contentBean.getmChannelId());
        json.addProperty("content_id", contentBean.getmContentId());
        json.addProperty("content_type", contentBean.getmContentType());
        json.addProperty("parent_page_id", contentBean.getParentPageId());

        json.addProperty("compId", contentBean.getmCompId());
        json.addProperty("sourcePage", contentBean.getmSourcePage());

        actionBean.paramBean.params = json.toString();
        actionBean.paramBean.pageID = "/web/ui/ArticleDetailActivity";
        processAction(AppContext.getContext(), actionBean);
    }
    /**
     * A listener page goes straight to the audio channel page. Otherwise, an empty bottom-nav id
     * opens a subject page by page id, and a non-empty one hands the bean to the main screen.
     */
    public static void goToChannelSubjectPage(ContentBean contentBean) {
        if(contentBean.isListenerPage()){
            goAudioChannelPage();
            return;
        }


        // An empty page id as well means there is nothing to open, so the offline toast is shown
        // instead.
        if (TextUtils.isEmpty(contentBean.getBottomNavId())) {

            if (TextUtils.isEmpty(contentBean.getPageId())) {
                ToastNightUtil.showShort(R.string.tips_content_offline);
                return;
            }

            ActionBean actionBean = new ActionBean();

            JsonObject json = new JsonObject();
            json.addProperty("page_id", contentBean.getPageId());
            json.addProperty("page_title", contentBean.getNewsTitle());
            json.addProperty("page_manager", "ItemChannelSubjectLayoutManager");
            actionBean.paramBean.params = json.toString();

            actionBean.paramBean.pageID = "/display/main/ChannelSubjectActivity";

            processAction(AppContext.getContext(), actionBean);
        } else {
            // The main activity is brought forward first, then the bean is posted on the bus key
            // so the main screen's observer can switch to that channel.
            goMainPage();

            LiveDataBus.getInstance().with("home_tab_one_channel_jump")
                    .postValue(contentBean);
        }
    }

    /**
     * A page id is required; without one the offline toast is shown and nothing opens.
     */
    public static void goToCommonSubjectPage(ContentBean contentBean) {

        if (TextUtils.isEmpty(contentBean.getPageId())) {
            ToastNightUtil.showShort(R.string.tips_content_offline);
            return;
        }

        ActionBean actionBean = new ActionBean();

        JsonObject json = new JsonObject();
        json.addProperty("page_id", contentBean.getPageId());
        json.addProperty("page_title", contentBean.getNewsTitle());
        json.addProperty("page_desc", contentBean.getNewsSummary());
        actionBean.paramBean.params = json.toString();

        actionBean.paramBean.pageID =  "/display/main/CommonFloorActivity";

        processAction(AppContext.getContext(), actionBean);
    }

    /**
     * The link URL travels as websites_searchurl. parent_page_id is added only when channel info
     * exists.
     */
    public static void goToH5Page(ContentBean contentBean) {
        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("websites_searchurl", contentBean.getLinkUrl());
        json.addProperty("content_id", contentBean.getObjectId());
        json.addProperty("content_type", contentBean.getObjectType());
        if (contentBean.getChannelInfoBean() != null) {
            json.addProperty("parent_page_id", contentBean.getChannelInfoBean().getLocalPageId());
        }
        actionBean.paramBean.params = json.toString();

        actionBean.paramBean.pageID = "/web/ui/H5Activity";
        processAction(AppContext.getContext(), actionBean);
    }

    /**
     * The fixed page_type "9" matches the object type that processPage sends here.
     */
    public static void goToImageDetailPage(ContentBean contentBean) {
        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("page_type", "9");
        json.addProperty("page_id", contentBean.getPageId());
        json.addProperty("content_id", contentBean.getObjectId());

        actionBean.paramBean.params = json.toString();
        actionBean.paramBean.pageID = "/display/detail/ImageActivity";

        processAction(AppContext.getContext(), actionBean);
    }

    /**
     * The slide data string is embedded as one JSON string property, so the target page receives
     * it unchanged.
     */
    public static void goToImageSlidePage(String imageSlideData) {
        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("imageSlideData", imageSlideData);
        actionBean.paramBean.params = json.toString();

        actionBean.paramBean.pageID = "/display/detail/ImageSlideActivity";
        processAction(AppContext.getContext(), actionBean);
    }
    /**
     * Null content is ignored. When a topic is present, a blank fromPage is defaulted as in the
     * article path before anything else runs.
     */
    public static void goToMusicDetail(ContentBean contentBean) {
        if (contentBean == null) {
            return;
        }
        if (contentBean.getTopicInfoBean() != null && StringUtils.isBlank(contentBean.getFromPage())){
            contentBean.setFromPage("summary_detail_page");
        }

        int jumpObjectType = contentBean.getJumpObjectType();
        // 13音频   jumpObjectType 8 图文 跳到详情页
        if("8".equals(contentBean.getObjectType()) && jumpObjectType == 0){
            goToArticleDetailPageVoice(getContentVoiceBean(contentBean));
            return;
        }
        ActionBean actionBean = new ActionBean();

        actionBean.paramBean.pageID = "/music/MusicNewPlayerActivity";
        // from is 1, and the content's page id fills both the page-id and page-name arguments.
        VoicePlayerBean voicePlayerBean = contentBeanToVoicePlayerBean(contentBean.getPageId(), contentBean.getPageId(), contentBean, 1);
        voicePlayerBean.setManualDataRecommendPage(contentBean.isManualDataInRecommendPage());
        String json = GsonUtils.objectToJson(voicePlayerBean);
        if (json == null) {
            return;
        }
        actionBean.paramBean.params = json;

        // If the top activity is the article detail for this object and the one beneath it is the
        // player for the same object, finishing the top activity returns to that player. Otherwise
        // any existing player is finished and a new one is launched, so only one player stays on
        // the stack.
        if (isSameArticleDetail(contentBean.getObjectId()) && isSameBeforePageMusicDetail(contentBean.getObjectId())) {
            BaseApplication.getInstance().getLifecycleCallbacks().current().finish();
        } else {
            BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity");
            processAction(AppContext.getContext(), actionBean);
        }

    }

    /**
     * Deserializes the mini-player payload only to read its object id; the original string is
     * forwarded unchanged as the params. An empty string does nothing.
     */
    public static void goToMusicDetailPageFromMiniPlayer(String paramsString) {
        if (!TextUtils.isEmpty(paramsString)) {
            VoicePlayerBean voicePlayerBean = GsonUtils.fromJson(paramsString,VoicePlayerBean.class);
            String json = GsonUtils.objectToJson(voicePlayerBean);
            ActionBean actionBean = new ActionBean();
            actionBean.paramBean.pageID = "/music/MusicNewPlayerActivity";
            if (json == null) {
                return;
            }
            // Uses the same return-to-player check as goToMusicDetail.
            if (isSameArticleDetail(voicePlayerBean.getObjectId()) && isSameBeforePageMusicDetail(voicePlayerBean.getObjectId())) {
                BaseApplication.getInstance().getLifecycleCallbacks().current().finish();
            } else {
                actionBean.paramBean.params = paramsString;
                BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity");
                processAction(AppContext.getContext(), actionBean);
            }
        }

    }

    /**
     * type travels as text_type and the address as websites_searchurl.
     */
    public static void goToProtocolPage(String type,String url) {

        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("websites_searchurl", url);
        json.addProperty("text_type", type);
        actionBean.paramBean.params = json.toString();

        actionBean.paramBean.pageID = "/web/PureTextActivity";
        processAction(AppContext.getContext(), actionBean);
    }
    /**
     * Closes any floating window that is playing a different content id, then routes from the
     * application context.
     */
    public static void goVideoDetail(VodDetailIntentBean vodDetailIntentBean) {
        interceptPip(vodDetailIntentBean.getContentId());
        ActionBean actionBean = new ActionBean();

        actionBean.paramBean.pageID = "/listPlayer/ShortVideoDetailActivity";
        actionBean.paramBean.params = JsonUtils.convertObjectToJson(vodDetailIntentBean);

        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);
    }

    public static void goVoiceChange() {
        WdRouterRule.getInstance().processAction(AppContext.getContext(), "/personal/VoiceChangeActivity");
    }

    /**
     * One fixed deep-link URL maps to the audio channel page. Any other URL is treated as ending
     * in a content id, which is fetched before routing.
     */
    private static void googleDeepLink(String deepLinkUrl) {
        if ("https://news.example/audio?type=timeLine".equals(deepLinkUrl)) {
            Map<String, String> params = new HashMap<>();
            params.put("skipType", "1");
            params.put("contentType", "channel");
            params.put("subType", "audio_channel");
            linkJumpToPage(1, params);
        } else {
            // The id is everything after the last slash. Example: ".../news/123" gives "123". With
            // no slash, lastIndexOf returns -1, so the whole string is used.
            int targetBeginIndex = deepLinkUrl.lastIndexOf("/") + 1;
            String targetNewsId;
            try {
                targetNewsId = deepLinkUrl.substring(targetBeginIndex);
                CommonNetUtils.getInstance().getContentDetail(targetNewsId, new ResultCallback<NewsDetailBean>() {
                    @Override
                    public void onSuccess(NewsDetailBean newsDetailBean) {
                        if (newsDetailBean != null) {
                            String contentType = newsDetailBean.getNewsType();
                            Map<String, String> params = new HashMap<>();
                            params.put("skipType", "1");
                            // Maps the detail's news type to a contentType name. An unlisted type
                            // puts no contentType, and linkJumpToPage then breaks silently under
                            // skipType "1".
                            if ("8".equals(contentType)) {
                                params.put("contentType", "article");
                            } else if ("2".equals(contentType)) {
                                params.put("contentType", "live");
                            } else if ("1".equals(contentType)) {
                                params.put("contentType", "video");
                            } else if ("9".equals(contentType)) {
                                params.put("contentType", "picture");
                            } else if ("13".equals(contentType)) {
                                params.put("contentType", "audio");
                            }else if ("5".equals(contentType)) {
                                params.put("contentType", "topic");
                            }

                            params.put("contentId", newsDetailBean.getNewsId());
                            // from is 1, so an article opened this way gets fromPage
                            // "APP_FROM_OUT".
                            routeLinkJump(1, params);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes every tracked activity that is in picture-in-picture mode, whatever it is playing.
     */
    public static void interceptPictureInPicture() {
        List<Activity> activities = BaseApplication.getInstance().getLifecycleCallbacks().getActivityList();
        for (Activity activity : activities) {
            if (PipUtils.isInPictureInPictureMode(activity)) {
                activity.finish();
            }
        }
    }

    /**
     * Acts only while PipPlayRepository.isInPip is set. A floating window is kept when
     * PipPlayRepository.liveId equals the target, so the same content keeps playing. Example:
     * floating "A" and target "A" keeps it; target "B" finishes it.
     */
    private static void interceptPip(String targetLiveId) {
        if (PipPlayRepository.isInPip) {
            List<Activity> activityList = BaseApplication.getInstance().getLifecycleCallbacks().getActivityList();
            for (Activity activity : activityList) {
                if (PipUtils.isInPictureInPictureMode(activity)) {
                    if (!StringUtils.isEqual(PipPlayRepository.liveId, targetLiveId)) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * True only when the stored article-detail object id equals objectId and the top activity is
     * the article detail page.
     */
    public static boolean isSameArticleDetail(String objectId) {
        if (CommonUtil.articleDetailMusicObjectId != null && CommonUtil.articleDetailMusicObjectId.equals(objectId)) {
            if (BaseApplication.getInstance().getLifecycleCallbacks().current() != null && "com.ralrobex.webview.ui.ArticleDetailActivity".equals(BaseApplication.getInstance().getLifecycleCallbacks().current().getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the stored music-detail object id equals objectId and the activity just below
     * the top is the music player.
     */
    public static boolean isSameBeforePageMusicDetail(String objectId) {
        if (CommonUtil.musicDetailMusicObjectId != null && CommonUtil.musicDetailMusicObjectId.equals(objectId)) {
            if (BaseApplication.getInstance().getLifecycleCallbacks().before() != null && "com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity".equals(BaseApplication.getInstance().getLifecycleCallbacks().before().getClass().getName())) {
                return true;
            }
        }
        return false;

    }

    /**
     * An empty URL is ignored. The VIEW intent is wrapped in a chooser, and any launch failure is
     * caught and printed.
     */
    public static void jumpBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void jumpEditUserInfo() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/EditUserInfoActivity";
        processAction(AppContext.getContext(), actionBean);
    }

    private static void jumpToLiveDetail(LiveInfo liveInfo, ConvertLiveBean liveBean, NewsDetailBean newsDetailBean) {
        // A blank or "cancel" state counts as missing content, so a toast is shown and nothing
        // opens.
        String state = StrUtils.getStringValue(liveInfo.getLiveState());
        if (StringUtils.isBlank(state) || "cancel".equals(state)) {
            ToastNightUtil.showShort("This content does not exist");
            return;
        }
        // The room ids are copied only when mlive info exists.
        MliveBean mLiveBean = liveInfo.getMlive();
        if (mLiveBean != null) {
            liveBean.setMliveId(mLiveBean.getMliveId());
            liveBean.setRoomId(mLiveBean.getRoomId());
        }
        liveBean.setStatus(state);
        // A "wait" state opens the horizontal page with preview data, whatever the orientation and
        // even with no streams.
        if ("wait".equals(state)) {                                                                          // 预约直播
            liveBean.setPlanStartTime(liveInfo.getPlanStartTime());
            liveBean.setPreviewType(liveInfo.getPreviewType());
            liveBean.setPreviewSourceUrl(liveInfo.getPreviewUrl());
            startLiveActivity(liveBean, "/live/LiveDetailActivityHorizontal");
        } else {
            List<VliveBean> vlives = liveInfo.getVlive();
            // Every other state needs at least one stream; with none, the method returns without
            // feedback.
            if (CommonUtil.isEmpty(vlives))
                return;
            int landscape = liveInfo.getLiveLandScape();
            liveBean.setLandscape(landscape);
            // A landscape flag of 1 with "running" passes the whole stream list to the horizontal
            // page.
            if (landscape == 1 && "running".equals(state)) {                                                 // 横屏正在直播
                liveBean.setLiveSourceList(vlives);
                startLiveActivity(liveBean, "/live/LiveDetailActivityHorizontal");
            } else {
                VliveBean vliveBean = vlives.get(0);
                // In landscape 1 with "end" and a blank replay, the status is forced to "running"
                // and the first stream's live URL is cleared. Either way the horizontal page
                // opens.
                if (landscape == 1 && "end".equals(state)) {                                                 // 横屏直播结束
                    if (StringUtils.isBlank(vliveBean.getReplayUri())) {                                    // 回看地址空 以正在直播处理
                        liveBean.setStatus("running");
                        vliveBean.setLiveUrl(null);
                    }
                    liveBean.setLiveSourceList(vlives);
                    startLiveActivity(liveBean, "/live/LiveDetailActivityHorizontal");
                }else if ("running".equals(state)) {                                                         // 竖屏正在直播
                    liveBean.setLiveSourceList(vlives);
                    startLiveActivity(liveBean, "/live/LiveDetailActivityVertical");
                }else if ("end".equals(state)) {    // 竖屏直播结束                                                         // 转视频回看
                    if (StringUtils.isBlank(vliveBean.getReplayUri())) {
                        vliveBean.setLiveUrl(null);
                        liveBean.setLiveSourceList(vlives);
                        startLiveActivity(liveBean, "/live/LiveDetailActivityVertical");
                    } else {
                        VodDetailIntentBean vodDetailIntentBean = new VodDetailIntentBean();
                        vodDetailIntentBean.setContentId(liveBean.getLiveId());
                        vodDetailIntentBean.setContentType(liveBean.getContentType());
                        vodDetailIntentBean.setType(2);
                        vodDetailIntentBean.setNewsDetailBean(newsDetailBean);
                        goVideoDetail(vodDetailIntentBean);
                    }
                }
            }
        }
    }

    /**
     * Drops rapid repeat taps, fetches the content detail, builds the live payload, then waits for
     * the watermark before opening. An error shows the server message; a detail without live info
     * returns silently.
     */
    public static void jumpToLiveDetailActivity(String liveId) {
        if (FastClickUtil.isJumpToLiveFastClick())
            return;
        CommonNetUtils.getInstance().getContentDetail(liveId, new ResultCallback<NewsDetailBean>() {
            @Override
            public void onError(String errorMsg) {
                ToastNightUtil.showShort(errorMsg);
            }

            @Override
            public void onSuccess(NewsDetailBean newsDetailBean) {

                LiveInfo liveInfo = newsDetailBean.getLiveInfo();

                if (liveInfo == null) {
                    return;
                }

                ConvertLiveBean liveBean = new ConvertLiveBean();
                ShareInfo shareInfo = newsDetailBean.getShareInfo();
                if (shareInfo != null) {
                    liveBean.setShareInfo(shareInfo);
                }
                liveBean.setLiveId(newsDetailBean.getNewsId());
                liveBean.setContentType(newsDetailBean.getNewsType());
                liveBean.setTitle(newsDetailBean.getNewsTitle());
                liveBean.setDescription(newsDetailBean.getNewsSummary());
                // Optional fields are copied only when non-blank, so the bean's defaults stay
                // otherwise. tplId must be numeric text, because Integer.valueOf throws on
                // anything else.
                if (!StringUtils.isBlank(liveInfo.getTplId()))
                    liveBean.setTplId(Integer.valueOf(liveInfo.getTplId()));
                if (!StringUtils.isBlank(liveInfo.getCreateUserId()))
                    liveBean.setCreateUserId(liveInfo.getCreateUserId());
                if (!StringUtils.isBlank(liveInfo.getCreateUserName()))
                    liveBean.setCreateUserName(liveInfo.getCreateUserName());
                if (!StringUtils.isBlank(liveInfo.getPadImageUri()))
                    liveBean.setPadImageUri(liveInfo.getPadImageUri());

                if (CommonUtil.isNotEmpty(newsDetailBean.getPopUps()))
                    liveBean.setPopUps(newsDetailBean.getPopUps());
                if (!StringUtils.isBlank(newsDetailBean.getHasPopUp()))
                    liveBean.setHasPopUp(newsDetailBean.getHasPopUp());
                // A vrType of 1 becomes true; every other value becomes false.
                liveBean.setVrType(liveInfo.getVrType() == 1);
                // The page opens when the watermark request has ended, as the live bean and its streams are
                // serialized at the launch.
                getWatermark(liveInfo, () -> openLiveDetail(liveInfo, liveBean, newsDetailBean));
            }
        });
    }

    /**
     * A null or empty map is ignored. A non-blank deep-link entry takes precedence over the other
     * parameters.
     */
    public static void linkJump(int from, Map<String, String> paramsMap, String... extraMessage) {
        if (paramsMap == null || paramsMap.isEmpty()) {
            return;
        }

        String googleDeepLinkUrl = paramsMap.get("google_deepLink_url");
        if (StringUtils.isNotBlank(googleDeepLinkUrl)) {
            googleDeepLink(googleDeepLinkUrl);
        } else {
            linkJumpToPage(from, paramsMap);
        }
    }

    /**
     * Dispatches by skipType: "1" opens content pages by contentType, "2" opens app pages, "3"
     * opens web pages of type h5, and "4" opens the system browser. An unknown skipType or
     * contentType returns to the default page with a toast; a null one returns or breaks silently.
     * Any exception is caught and printed.
     */
    private static void linkJumpToPage(int from, Map<String, String> paramsMap) {
        try {
            String skipType = paramsMap.get("skipType");
            String contentType = paramsMap.get("contentType");

            if (skipType == null) {
                return;
            }

            switch (skipType) {
                case "1":
                    if (contentType == null) {
                        break;
                    }
                    switch (contentType) {
                        case "article":
                            ContentBean contentBeanArticle = new ContentBean();
                            contentBeanArticle.setObjectId(paramsMap.get("contentId"));
                            // fromPage 1 其他来源   0 内部来源
                            if(0 != from) {
                                contentBeanArticle.setFromPage("APP_FROM_OUT");
                            }
                            if(2 == from){
                                contentBeanArticle.setFromPage("push_news_page");
                            }
                            goToArticleDetailPage(contentBeanArticle);
                            break;
                        case "video":
                            // Only the content id is sent; goVideoDetail still closes floating
                            // windows that play other content.
                            VodDetailIntentBean vodDetailIntentBean = new VodDetailIntentBean();
                            vodDetailIntentBean.setContentId(paramsMap.get("contentId"));
                            goVideoDetail(vodDetailIntentBean);
                            break;
                        case "h5news":
                            ContentBean contentBeanH5 = new ContentBean();
                            contentBeanH5.setLinkUrl(paramsMap.get("url"));
                            contentBeanH5.setObjectId(paramsMap.get("contentId"));
                            goToH5Page(contentBeanH5);
                            break;
                        case "live":
                            jumpToLiveDetailActivity(paramsMap.get("contentId"));
                            break;
                        case "channel":
                            // Only the audio_channel subtype opens a page; any other subtype does
                            // nothing and shows no toast.
                            if ("audio_channel".equals(paramsMap.get("subType"))) {
                                goAudioChannelPage();
                            }
                            break;
                        case "audio":
                            ContentBean contentBeanAudio = new ContentBean();
                            contentBeanAudio.setObjectId(paramsMap.get("contentId"));
                            goToMusicDetail(contentBeanAudio);
                            break;
                        case "picture":
                            ContentBean contentBeanPic = new ContentBean();
                            contentBeanPic.setObjectId(paramsMap.get("contentId"));
                            goToImageDetailPage(contentBeanPic);
                            break;
                        case "topic":
                            // The content id is used as the subject's page id, with an empty title
                            // and fixed level and template values.
                            ContentBean contentBeanTopic = new ContentBean();
                            contentBeanTopic.setPageId(paramsMap.get("contentId"));
                            contentBeanTopic.setNewsTitle("");
                            contentBeanTopic.setObjectLevel("14");
                            contentBeanTopic.setTopicTemplate("1");
                            goToCommonSubjectPage(contentBeanTopic);
                            break;
                        default:
                            pullDefaultPage();
                            ToastNightUtil.showShort(ResUtils.getString(R.string.jump_not_find));
                            break;
                    }
                    break;
                case "2":
                    if (contentType == null) {
                        break;
                    }
                    switch (contentType) {
                        case "search":
                            toSearchActivity(0);
                            break;
                        case "homepage":
                            // The tab switch is posted before the main activity is brought to the
                            // front.
                            LiveDataBus.getInstance().with("switch_home_tab").postValue(0);
                            goMainPage();
                            break;
                        case "login":
                            goLoginActivity();
                            break;
                        default:
                            pullDefaultPage();
                            ToastNightUtil.showShort(ResUtils.getString(R.string.jump_not_find));
                            break;
                    }
                    break;
                case "4":
                    String url = paramsMap.get("url");
                    // The current activity is the context for the chooser launch.
                    jumpBrowser(ActivityController.getCurrentActivity(), url);
                    break;
                case "3":
                    // Only type h5 opens a page; any other type under "3" does nothing.
                    if (StringUtils.isEqual(paramsMap.get("type"), "h5")) {
                        ContentBean contentBeanWebH5 = new ContentBean();
                        contentBeanWebH5.setLinkUrl(paramsMap.get("url"));
                        contentBeanWebH5.setObjectId(paramsMap.get("contentId"));
                        goToH5Page(contentBeanWebH5);
                    }
                    break;
                default:
                    pullDefaultPage();
                    ToastNightUtil.showShort(ResUtils.getString(R.string.jump_not_find));
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the user has passed the first agreement and the main activity exists. After
     * the first true result, the latch skips both checks.
     */
    public static boolean opened() {
        if(isopened) {
            return true;
        }

        isopened = (!SpUtils.isFirstAgreementFlag() && BaseApplication.getInstance().getLifecycleCallbacks().hasActivity("com.ralrobex.displayui.main.AppMainActivity"));
        return isopened;
    }

    /**
     * 根据Url获取相关参数
     *
     * @param h5Url url
     */
    public static Map<String, String> parseLinkUrl(String h5Url) {
        Map<String, String> hashMap = new HashMap<>();
        if (TextUtils.isEmpty(h5Url))
            return hashMap;
        String[] parts = h5Url.split("openwith\\?");
        if (parts.length < 2) {
            hashMap = new HashMap<>();
            if (h5Url.startsWith("https://news.example")) {
                hashMap.put("google_deepLink_url", h5Url);
            }
            return hashMap;
        }

        try {
            h5Url = parts[1];
            String values[] = h5Url.split("&");
            for (String value : values) {
                // Each pair splits at the first "=", so values may contain "=". Pairs without "="
                // are dropped, keys are trimmed, and a repeated key keeps its last value.
                String arrays[] = value.split("=", 2);
                if (arrays.length > 1) {
                    String finalNextParam = arrays[1];
                    try {
                        // A malformed percent escape makes decode throw IllegalArgumentException.
                        // The outer catch takes it, so the pairs already read are kept and the
                        // rest are dropped.
                        finalNextParam = URLDecoder.decode(arrays[1], "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    hashMap.put(arrays[0].trim(), finalNextParam);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * An activity context routes directly. Otherwise the top activity is used, and the given
     * context only when there is none. Callers pass the application context, so the top activity
     * is normally used. This overload does not look at the picture-in-picture state.
     */
    private static void processAction(Context context, ActionBean actionBean) {
        if (context instanceof Activity) {
            WdRouterRule.getInstance().processAction(context, actionBean);
        } else {
            if (ActivityController.getCurrentActivity() != null) {
                WdRouterRule.getInstance().processAction(ActivityController.getCurrentActivity(), actionBean);
            } else {
                WdRouterRule.getInstance().processAction(context, actionBean);
            }
        }
    }

    /**
     * Opens a content record by object type. A null record or an empty type shows the offline
     * toast.
     */
    public static void processPage(ContentBean contentBean) {
        if (contentBean == null) {
            Logger.t("ProcessUtils").w("processPage, action is null or getType is empty");
            ToastNightUtil.showShort(R.string.tips_content_offline);
            return;
        }
        if (TextUtils.isEmpty(contentBean.getObjectType())) {
            ToastNightUtil.showShort(R.string.tips_content_offline);
            return;
        }

        int jumpObjectType = contentBean.getJumpObjectType();
        // 13音频   jumpObjectType 8 图文 跳到详情页
        if(jumpObjectType > 0  && 13 == jumpObjectType){
            goToMusicDetail(contentBean);
            return;
        }

        // The object type must be numeric text; otherwise parseInt throws NumberFormatException to
        // the caller. Type 0 returns without opening a page or recording history.
        int objectType = Integer.parseInt(contentBean.getObjectType());
        if (objectType == 0) {
            return;
        } else if (objectType == 1) {
            //进vod详情
            VodDetailIntentBean vodDetailIntentBean = new VodDetailIntentBean();
            vodDetailIntentBean.setContentId(contentBean.getObjectId());
            vodDetailIntentBean.setContentType(contentBean.getObjectType());
            //搜索传递，直接播放
            String keyword = contentBean.getKeyWords();
            // A search keyword sets type 6; otherwise a recommended source (value 1) sets type 3,
            // and else the type stays at its default.
            if (!TextUtils.isEmpty(keyword)) {
                vodDetailIntentBean.setKeyword(keyword);
                vodDetailIntentBean.setType(6);
            } else if (contentBean.getSourceInterfaceVal() == 1) { //推荐内容
                vodDetailIntentBean.setType(3);
            }
            VideoInfo videoInfo = contentBean.getVideoInfo();
            vodDetailIntentBean.setVideoUrl(videoInfo != null ? videoInfo.videoUrl : "");
            // The local variable from holds the channel id first, is reset, and then holds the
            // topic id. Both default to empty strings when the info objects are absent.
            String from = "";
            String parentPage = "";
            ChannelInfoBean channelInfoBean = contentBean.getChannelInfoBean();
            if (channelInfoBean != null) {
                from = channelInfoBean.getChannelId();
                parentPage = channelInfoBean.getLocalPageId();
            }
            vodDetailIntentBean.setChannelId(from);
            from = "";
            if (null != contentBean.getTopicInfoBean()) {
                from = contentBean.getTopicInfoBean().getTopicId();
            }
            vodDetailIntentBean.setTopicId(from);
            vodDetailIntentBean.setRecommend(contentBean.getSourceInterfaceVal() == 1);
            vodDetailIntentBean.setCompId(contentBean.getCompId());
            vodDetailIntentBean.setFrom(contentBean.getFromPage());
            vodDetailIntentBean.localFiledIdType = contentBean.getNewsTitle();
            vodDetailIntentBean.setKeyword(contentBean.getKeyWords());
            vodDetailIntentBean.setParentPageId(parentPage);

            goVideoDetail(vodDetailIntentBean);

        } else if (objectType == 2) {
            jumpToLiveDetailActivity(contentBean.getObjectId());
        } else if (objectType == 5) {
            goToCommonSubjectPage(contentBean);
        } else if (objectType == 6) {
            goToH5Page(contentBean);
        } else if (objectType == 8) {
            //图文
            goToArticleDetailPage(contentBean);
        } else if (objectType == 9) {
            //图集
            goToImageDetailPage(contentBean);
        } else if (objectType == 10) {
            goToH5Page(contentBean);
        } else if (objectType == 11) {
            goToChannelSubjectPage(contentBean);
        } else if (objectType == 13) {
            // 13音频   jumpObjectType 8 图文 跳到详情页
            if(8 == contentBean.getJumpObjectType()) {
                goToArticleDetailPage(contentBean);
            } else {
                goToMusicDetail(contentBean);
            }
        } else {
            // An unrecognized type shows a toast and returns before the history step.
            ToastNightUtil.showShort(ResUtils.getString(R.string.jump_not_find));
            return;
        }
        // Every recognized type reaches this line, so history is recorded even for live content
        // whose fetch may later fail.
        HistoryDataHelper.getInstance().addHistory(contentBean);
    }

    /**
     * When the app has opened, the main task is brought forward; otherwise the splash activity
     * relaunches in a cleared task.
     */
    public static void pullDefaultPage() {
        if (ProcessUtils.opened()) {
            BaseApplication.getInstance().getLifecycleCallbacks().makeMainTaskToFront();
        } else {
            ProcessUtils.startWelcomeActivity();
        }
    }

    // app内部跳转主页面
    public static void restartMainPage() {
        //如果主页面存在就先关闭
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.displayui.main.AppMainActivity");
        // The restart flag is set after the old main activity is finished and before the new one
        // is launched, so the new instance can read it.
        Constants.restart = true;
        ComponentName component = new ComponentName("com.fensatro.en", "com.ralrobex.displayui.main.AppMainActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        // NEW_TASK is required because the launch uses the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    private static void startLiveActivity(ConvertLiveBean liveBean, String liveRouteCode) {

        // Closes floating windows that play other live content before launching.
        interceptPip(liveBean.getLiveId());

        ActionBean actionBean = new ActionBean();

        actionBean.paramBean.pageID = liveRouteCode;
        // The bean is serialized as the params; a null result aborts without opening anything.
        String json = GsonUtils.objectToJson(liveBean);
        if (json == null) {
            return;
        }
        actionBean.paramBean.params = json;

        WdRouterRule.getInstance().processAction(AppContext.getContext(), actionBean);


    }
    public static void startWelcomeActivity() {
        ComponentName component = new ComponentName("com.fensatro.en", "com.fensatro.en.module.splash.activity.SplashActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        //指定Task任务栈方式启动Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);

    }

    public static void toInterestTagActivity(boolean isModify) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/mob/interesttag/InterestTagActivity";
        // The flag is sent as the text "true" or "false".
        actionBean.paramBean.params = String.valueOf(isModify);

        processAction(AppContext.getContext(), actionBean);
    }

    public static void toSearchActivity(int searchType) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/search/SearchActivity";
        // The search type is sent as its decimal text.
        actionBean.paramBean.params = "" + searchType;

        processAction(AppContext.getContext(), actionBean);
    }

    /**
     * String-route variant: during picture-in-picture playback with appMainActivity set, that
     * activity routes the jump. Otherwise the same activity fallback as the ActionBean overload
     * applies.
     */
    private static void processAction(Context context, String pageID) {
        if (PipPlayRepository.isInPip && appMainActivity != null) {//小窗播放时用appMainActivity跳转界面，不用栈顶的Activity
            WdRouterRule.getInstance().processAction(appMainActivity,pageID);
        } else {
            if (context instanceof Activity) {
                WdRouterRule.getInstance().processAction(context, pageID);
            } else {
                if (ActivityController.getCurrentActivity() != null) {
                    WdRouterRule.getInstance().processAction(ActivityController.getCurrentActivity(), pageID);
                } else {
                    WdRouterRule.getInstance().processAction(context, pageID);
                }
            }
        }

    }

}
