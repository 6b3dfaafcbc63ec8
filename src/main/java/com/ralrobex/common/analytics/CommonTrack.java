/*
 * Turns a TrackContentBean into a flat key/value map and hands it, with a fixed event name, to
 * PDAnalyticsUtils.doTrace. Each event method starts from handleCommonParam. That method first
 * fills page and content keys through handleShareCommonParam, then overlays recommendation keys
 * from the TraceBean and live keys from the TraceLiveBean. The event method then adds its own
 * keys, such as duration or click_name. The single instance holds no state between calls, so the
 * methods can be called in any order. Two methods write a fixed page name and id back into the
 * caller's bean before building the map.
 */
package com.ralrobex.common.analytics;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralrobex.common.analytics.base.PDAnalyticsUtils;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TraceLiveBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 一些通用埋点
 */
public class CommonTrack {
    private static final String TAG = CommonTrack.class.getSimpleName();
    /**
     * Created lazily in getInstance; the class keeps no other instance state.
     */
    private static CommonTrack mInstance;

    private CommonTrack() {
    }

    /**
     * Synchronized so that two threads calling this first cannot each build their own instance;
     * later calls just return the stored one.
     */
    public static synchronized CommonTrack getInstance() {
        if (mInstance == null) {
            mInstance = new CommonTrack();
        }
        return mInstance;
    }

    /**
     * 应用退到后台上报播放进度
     */
    public void appBackGroundMusicProgress(TrackContentBean traceBean) {
        // Here the null check comes before the map is built, so a null bean sends nothing.
        if (traceBean == null) {
            return;
        }
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        // playSeconds carries the bean's duration value rather than a separate field.
        paramsMap.put("playSeconds", traceBean.getDuration());
        paramsMap.put("bgAction", "bgPlayProgress");
        PDAnalyticsUtils.getInstance().doTrace("app_background", paramsMap);
    }

    /**
     * 音频播放完成时上报
     *
     * @param traceBean
     */
    public void audioEndTrack(TrackContentBean traceBean) {
        // handleCommonParam accepts null and returns an empty map, so building the map before the
        // null check does no harm; a null bean still sends nothing.
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        if (traceBean == null) {
            return;
        }
        paramsMap.put("duration", traceBean.getDuration());
        paramsMap.put("complet_rate", traceBean.getComplet_rate());
        PDAnalyticsUtils.getInstance().doTrace("audio_end_pybk", paramsMap);
    }

    /**
     * 音频播放失败时上报
     *
     * @param traceBean
     */
    public void audioErrorTrack(TrackContentBean traceBean) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        if (traceBean == null) {
            return;
        }
        paramsMap.put("error_information", traceBean.getError_information());
        PDAnalyticsUtils.getInstance().doTrace("audio_error", paramsMap);
    }

    /**
     * 音频浮窗按钮点击上报
     *
     * @param traceBean
     */
    public void audioFloatWindowBtnTrack(TrackContentBean traceBean, String stringBuilder) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        if (traceBean == null) {
            return;
        }
        // The second argument is reported verbatim as click_name under the shared
        // button_click_with_content event.
        paramsMap.put("click_name", stringBuilder);
        PDAnalyticsUtils.getInstance().doTrace("button_click_with_content", paramsMap);
    }

    /**
     * 音频主动播放退出时上报
     *
     * @param traceBean
     */
    public void audioPositivePybkTrack(TrackContentBean traceBean) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        if (traceBean == null) {
            return;
        }
        paramsMap.put("time_consuming", traceBean.getTime_consuming());
        PDAnalyticsUtils.getInstance().doTrace("audio_positive_pybk", paramsMap);
    }

    /**
     * 直播点击相关按钮上报
     *
     * @param traceBean
     */
    public void btnClickTrackLive(TrackContentBean traceBean, String str) {
        // There is no null check here: a null bean yields a map holding only click_name, and the
        // NameClick event is still sent.
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        paramsMap.put("click_name", str);
        PDAnalyticsUtils.getInstance().doTrace("NameClick", paramsMap);
    }

    /**
     * 频道曝光2
     */
    public void channelExposure2Track(TrackContentBean traceBean) {
        // A negative duration drops the event, zero still reports but leaves duration out, and a
        // positive value is added. For example, -1 sends nothing, 0 sends only the common keys,
        // and 30 adds duration 30. The bean must be non-null here.
        if (traceBean.getDuration() < 0) {//时长无效
            return;
        }
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        // paramsMap is never null because handleCommonParam always returns a map, so the test that
        // decides anything is duration > 0.
        if (paramsMap != null && traceBean.getDuration() > 0) {
            paramsMap.put("duration", traceBean.getDuration());
        }
        PDAnalyticsUtils.getInstance().doTrace("ChannelExposure2", paramsMap);
    }

    /**
     * 频道曝光
     *
     * @param traceBean
     */
    public void channelExposureTrack(TrackContentBean traceBean) {
        // Only the common keys are sent; a null bean yields an empty map, which is still reported.
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        PDAnalyticsUtils.getInstance().doTrace("ChannelExposure", paramsMap);
    }

    /**
     * 收藏/取消的点击埋点
     */
    public void collectClickTrack(TrackContentBean traceBean, String status) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        String mEventType = "collect_click";
        // Only the exact string "0" counts as collecting; any other value, including null, reports
        // cancel_collect_click.
        if (!"0".equals(status)) {
            mEventType = "cancel_collect_click";
        }
        PDAnalyticsUtils.getInstance().doTrace(mEventType, paramsMap);
    }

    /**
     * 内容点击事件
     *
     * @param traceBean
     */
    public void contentClickTrack(TrackContentBean traceBean) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        PDAnalyticsUtils.getInstance().doTrace("ContentClick", paramsMap);
    }

    /**
     * 内容曝光事件
     *
     * @param traceBean
     */
    public void contentShowTrack(TrackContentBean traceBean) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        PDAnalyticsUtils.getInstance().doTrace("ContentExposure", paramsMap);
    }

    /**
     * 关注作者通知点击
     */
    public void followAuthorNoticeClickTrack(TrackContentBean traceBean) {
        // Overwrites the page name and id on the caller's bean before building the map, so the
        // bean keeps these values afterwards; a null bean is not accepted.
        traceBean.setPage_name("push_news_page");
        traceBean.setPage_id("push_news_page");
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        PDAnalyticsUtils.getInstance().doTrace("follow_author_notice_click", paramsMap);
    }

    /**
     * 全屏按钮点击次数
     */
    public void fullScreenClickTrack(TrackContentBean traceBean) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        if (traceBean == null) {
            return;
        }
        paramsMap.put("click_name", "full_screen_click");
        // Sent under the generic NameClick event with the fixed click name, plus whatever error
        // text the bean holds.
        paramsMap.put("error_information", traceBean.getError_information());
        PDAnalyticsUtils.getInstance().doTrace("NameClick", paramsMap);
    }

    /**
     * 组装通用参数
     *
     * @return
     */
    public Map<String, Object> handleCommonParam(@Nullable TrackContentBean traceBean) {

        // The base map always exists, even for a null bean, so callers can put into the result
        // without checking it.
        Map<String, Object> pageMaps = handleShareCommonParam(traceBean);
        if (traceBean == null) {
            return pageMaps;
        }
        TraceBean tb = traceBean.getTraceBean();
        // Recommendation keys are added only when trace_id is non-empty. Otherwise item_id,
        // trace_info, scene_id and bhv_value are absent, and bhv_type keeps the value taken from
        // the content bean.
        if (tb != null && !StringUtils.isEmpty(tb.getTrace_id())) {
            pageMaps.put("item_id", tb.getItem_id());//item内容id
            pageMaps.put("item_type", tb.getItem_type());//item内容类型
            // Replaces the bhv_type that handleShareCommonParam copied from the content bean.
            pageMaps.put("bhv_type", tb.getBhv_type());//行为类型
            pageMaps.put("trace_id", tb.getTrace_id());//trace_id 没有默认值
            // A trace_id of "selfhold" forces trace_info to "1" whatever the bean holds; for
            // example, trace_id "selfhold" with trace_info "abc" still reports "1".
            if (StringUtils.isEqual("selfhold", tb.getTrace_id())) {
                pageMaps.put("trace_info", "1");
            } else {
                pageMaps.put("trace_info", tb.getTrace_info());
            }
            // A blank scene_id becomes an empty string, and a blank bhv_value defaults to "1".
            pageMaps.put("scene_id", StringUtils.isNotBlank(tb.getScene_id()) ? tb.getScene_id() : "");
            pageMaps.put("bhv_value", StringUtils.isNotBlank(tb.getBhv_value()) ? tb.getBhv_value() : "1");
        }

        //report_src不为空时才上报
        if (tb != null && !TextUtils.isEmpty(tb.getReport_src())) {
            // report_src is checked separately from trace_id, so it can be sent even when the
            // other recommendation keys are not.
            pageMaps.put("report_src", tb.getReport_src());
        }

        //直播埋点赋值
        TraceLiveBean traceLiveBean = traceBean.getTraceLiveBean();
        // Live keys are added only when vlive_id is non-empty; traceBean cannot be null here
        // because the null case returned early.
        if (traceLiveBean != null && !StringUtils.isEmpty(traceLiveBean.getVlive_id())) {
            pageMaps.put("live_stream_type", traceLiveBean.getLive_stream_type());
            pageMaps.put("vlive_id", traceLiveBean.getVlive_id());
            pageMaps.put("vlive_name", traceLiveBean.getVlive_name());
            pageMaps.put("live_mode", traceLiveBean.getLive_mode());
            pageMaps.put("author_id", traceLiveBean.getAuthor_id());
            pageMaps.put("author_name", traceLiveBean.getAuthor_name());
            // When a live id is present, a non-empty bhv_value or bhv_type from the TraceBean is
            // written even if trace_id was empty, so live events can carry them without the
            // recommendation keys.
            if (tb != null && !StringUtils.isEmpty(tb.getBhv_value())) {
                pageMaps.put("bhv_value", !TextUtils.isEmpty(tb.getBhv_value()) ? tb.getBhv_value() : "1");
            }
            if (tb != null && !StringUtils.isEmpty(tb.getBhv_type())) {
                pageMaps.put("bhv_type", tb.getBhv_type());
            }
        }
        return pageMaps;
    }

    /**
     * 组装通用参数需要处理的情况参数
     *
     * @return
     */
    public Map<String, Object> handleShareCommonParam(@Nullable TrackContentBean traceBean) {
        // A null bean gives an empty map rather than null, which lets handleCommonParam and the
        // event methods build without their own null check.
        if (traceBean == null) {
            return new HashMap<>();
        }
        Map<String, Object> pageMaps = new HashMap<>();
        pageMaps.put("page_name", traceBean.getPage_name());
        pageMaps.put("page_id", traceBean.getPage_id());

        //只处理parent_page_id为10101的情况
        if (StringUtils.isNotBlank(traceBean.getParent_page_id())
                && "10101".equals(traceBean.getParent_page_id())) {
            // parent_page_id is copied only when it equals "10101"; any other value, such as
            // "20202", leaves the key out.
            pageMaps.put("parent_page_id", traceBean.getParent_page_id());
        }

        // content_name and content_type are never null in the result, because blank values become
        // an empty string.
        pageMaps.put("content_name", StringUtils.isNotBlank(traceBean.getContent_name()) ? traceBean.getContent_name() : "");
        pageMaps.put("content_type", StringUtils.isNotBlank(traceBean.getContent_type()) ? traceBean.getContent_type() : "");

        // The remaining fields are copied unchanged, so a null getter result is stored as a key
        // with a null value.
        pageMaps.put("content_id", traceBean.getContent_id());
        pageMaps.put("component_type", traceBean.getComponent_type());
        pageMaps.put("comp_id", traceBean.getComp_id());
        pageMaps.put("content_style", traceBean.getContent_style());

        pageMaps.put("summary_type", traceBean.getSummary_type());

        pageMaps.put("summary_id", traceBean.getSummary_id());
        pageMaps.put("live_type", traceBean.getLive_type());

        pageMaps.put("content_show_channel_id", traceBean.getContent_show_channel_id());
        pageMaps.put("level2channel_id", traceBean.getLevel2channel_id());
        pageMaps.put("link_url", traceBean.getLink_url());

        pageMaps.put("feed_type", traceBean.getFeed_type());
        pageMaps.put("region_name", traceBean.getRegion_name());
        pageMaps.put("position", traceBean.getPosition());
        // This bhv_type may later be replaced in handleCommonParam by the TraceBean's value.
        pageMaps.put("bhv_type", traceBean.getBhv_type());

        return pageMaps;
    }

    /**
     * 兴趣标签点击
     */
    public void interestTagTrack(TrackContentBean traceBean, String paramsName, String interestTypeName) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        if (traceBean == null) {
            return;
        }
        // Reported under the generic NameClick event; preference_selection carries the interest
        // type name.
        paramsMap.put("click_name", paramsName);
        paramsMap.put("preference_selection", interestTypeName);
        PDAnalyticsUtils.getInstance().doTrace("NameClick", paramsMap);
    }


    /**
     * 直播预约通知点击
     */
    public void liveSubscribeNoticeClickTrack(TrackContentBean traceBean) {
        // Like followAuthorNoticeClickTrack, this writes fixed page values into the caller's bean,
        // which must be non-null.
        traceBean.setPage_name("saved_live_page");
        traceBean.setPage_id("saved_live_page");
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        PDAnalyticsUtils.getInstance().doTrace("live_subscribe_notice_click", paramsMap);
    }

    /**
     * 播放错误时上报
     *
     * @param traceBean
     */
    public void pybkErrorTrack(TrackContentBean traceBean) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        if (traceBean == null) {
            return;
        }
        paramsMap.put("error_information", traceBean.getError_information());
        PDAnalyticsUtils.getInstance().doTrace("pybk_error", paramsMap);
    }

    /**
     * 分享点击
     */
    public void shareClickTrack(TrackContentBean traceBean) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        PDAnalyticsUtils.getInstance().doTrace("share_click", paramsMap);
    }

    /**
     * 分享类型点击
     */
    public void shareTypeClickTrack(TrackContentBean traceBean) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        if (traceBean == null) {
            return;
        }
        // share_type is the only key added on top of the common ones.
        paramsMap.put("share_type", traceBean.getShare_type());
        PDAnalyticsUtils.getInstance().doTrace("share_type_click", paramsMap);
    }

    /**
     * 视频播放结束上报
     *
     * @param traceBean
     */
    public void videoEndPybkTrack(TrackContentBean traceBean) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        if (traceBean == null) {
            return;
        }
        // Same keys as audioEndTrack; only the event name tells video and audio apart.
        paramsMap.put("duration", traceBean.getDuration());
        paramsMap.put("complet_rate", traceBean.getComplet_rate());
        PDAnalyticsUtils.getInstance().doTrace("video_end_pybk", paramsMap);
    }

    /**
     * 视频主动播放退出时上报
     *
     * @param traceBean
     */
    public void videoPositivePybkTrack(TrackContentBean traceBean) {
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        if (traceBean == null) {
            return;
        }
        // Same key as audioPositivePybkTrack, sent under the video event name.
        paramsMap.put("time_consuming", traceBean.getTime_consuming());
        PDAnalyticsUtils.getInstance().doTrace("video_positive_pybk", paramsMap);
    }

    /**
     * 语音播报按钮点击
     */
    public void voiceBroadcastClickTrack(TrackContentBean traceBean) {
        // Only the common keys are sent, but the null check means a null bean sends nothing,
        // unlike shareClickTrack.
        Map<String, Object> paramsMap = handleCommonParam(traceBean);
        if (traceBean == null) {
            return;
        }
        PDAnalyticsUtils.getInstance().doTrace("voice_broadcast_click", paramsMap);
    }
}
