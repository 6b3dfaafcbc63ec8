/*
 * Builds analytics events for list exposures and clicks, detail views, operations, named clicks,
 * channel and mine-tab durations, and push notifications. Each event goes through
 * StatisticsManager.statistics with a name and key/value fields, then a final ok(). Item-level
 * helpers turn a bean into a view_type label with getNewsType, getBrnnType or getPushViewType,
 * then call exposure or click. Those two drop the event when any field is null or empty. The
 * exposure classes and HomePageExposureManager in this package call these methods.
 */
package com.fensatro.en.statistics.business;

import android.content.Context;
import android.text.TextUtils;

import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.PushMessageBean;
import com.fensatro.en.statistics.StatisticsManager;
import com.fensatro.en.util.CommonAppUtil;

public class ListStatisticsHelper {

    /**
     * 列表曝光
     */
    public static void exposure(String contentCid, String contentId, String contentType) {
        // Each guard drops the event silently, so an unmapped type label never reaches an event.
        // TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(contentCid)) {
            return;
        }
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        if (TextUtils.isEmpty(contentType)) {
            return;
        }
        StatisticsManager.statistics("ContentExposure")
                .add("content_show_channel_id", contentCid)
                .add("content_id", contentId)
                .add("view_type", contentType)
                .ok();
    }

    /**
     * 列表点击
     */
    public static void click(String contentCid, String contentId, String contentType) {
        // Uses the same guards as exposure, so a click and an exposure with matching arguments are
        // both kept or both dropped.
        if (TextUtils.isEmpty(contentCid)) {
            return;
        }
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        if (TextUtils.isEmpty(contentType)) {
            return;
        }
        StatisticsManager.statistics("ContentClick")
                .add("content_show_channel_id", contentCid)
                .add("content_id", contentId)
                .add("view_type", contentType)
                .ok();
    }


    public static void newsExposure(String contentCid, ChannelNewsBean newsBean) {
        // A null bean is dropped here because getNewsType reads it without a check.
        if (newsBean == null) {
            return;
        }

        String newsType = getNewsType(newsBean);

        exposure(contentCid, newsBean.getNewsId(), newsType);
    }

    public static void newsItemClick(String contentCid, ChannelNewsBean newsBean) {
        if (newsBean == null) {
            return;
        }

        String newsType = getNewsType(newsBean);

        click(contentCid, newsBean.getNewsId(), newsType);
    }

    /**
     * Topic beans take precedence: with getIsTopic above 0, topic types 0 to 5 return one of the
     * topic labels. Any other topic type falls through to the dataMode mapping; for example,
     * isTopic=1, topicType=7, dataMode=6 gives the video label. An unknown dataMode gives an empty
     * string, which exposure and click then drop.
     */
    public static String getNewsType(ChannelNewsBean newsBean) {
        int dataMode = newsBean.getDataMode();
        if (newsBean.getIsTopic() > 0) {
            if (newsBean.getTopicType() == 0 || newsBean.getTopicType() == 1 || newsBean.getTopicType() == 2) {
                return "专题-通用专题";
            } else if (newsBean.getTopicType() == 3) {
                return "专题-滚动新闻";
            } else if (newsBean.getTopicType() == 4) {
                return "专题-作者卡片";
            }else if (newsBean.getTopicType() == 5) {
                return "专题-定制滚动新闻";
            }
        }

        if (dataMode == 6) {
            return "视频";
        } else if (dataMode == 10) {
            return "直播";
        } else if (dataMode == 1) {
            return "文章";
        } else if (dataMode == 5) {
            return "图集";
        } else if (dataMode == 12) {
            return "H5";
        } else {
            return "";
        }
    }


    /**
     * The video and live helpers use a fixed label and ignore the bean's dataMode.
     */
    public static void videoExposure(String contentCid, ChannelNewsBean newsBean) {
        if (newsBean == null) {
            return;
        }

        exposure(contentCid, newsBean.getNewsId(), "视频");
    }

    public static void videoItemClick(String contentCid, ChannelNewsBean newsBean) {
        if (newsBean == null) {
            return;
        }

        click(contentCid, newsBean.getNewsId(), "视频");
    }

    public static void videoLiveExposure(String contentCid, ChannelNewsBean newsBean) {
        if (newsBean == null) {
            return;
        }

        exposure(contentCid, newsBean.getNewsId(), "直播");
    }

    public static void videoLiveItemClick(String contentCid, ChannelNewsBean newsBean) {
        if (newsBean == null) {
            return;
        }

        click(contentCid, newsBean.getNewsId(), "直播");
    }


    /**
     * These two read the bean directly, so it must be non-null. BriNewsItemExposure only calls
     * this after getId produced an ID from a non-null bean.
     */
    public static void briNewsExposure(String contentCid, NewsBean newsBean) {
        String type = getBrnnType(newsBean);

        exposure(contentCid, newsBean.getNewsId(), type);
    }

    public static void briNewsItemClick(String contentCid, NewsBean newsBean) {
        String type = getBrnnType(newsBean);

        click(contentCid, newsBean.getNewsId(), type);
    }

    public static void brnnExposure(String contentCid, NewsBean newsBean) {
        if (newsBean == null) {
            return;
        }

        String type = getBrnnType(newsBean);

        exposure(contentCid, newsBean.getNewsId(), type);
    }

    public static void brnnItemClick(String contentCid, NewsBean newsBean) {
        if (newsBean == null) {
            return;
        }

        String type = getBrnnType(newsBean);

        click(contentCid, newsBean.getNewsId(), type);
    }

    /**
     * Content type 7 with topic type 1 or 2 gives the general topic label. Any other type 7, and
     * any type outside 1, 5, 6, 10 and 12, returns null, which makes exposure and click drop the
     * event.
     */
    private static String getBrnnType(NewsBean newsBean) {
        int type = newsBean.getContentType();
        String typeString = null;
        if (newsBean.getContentType() == 7) {
            if (newsBean.getTopicType() == 1 || newsBean.getTopicType() == 2) {
                return "专题-通用专题";
            }
        }
        if (type == 1) {
            typeString = "文章";
        } else if (type == 10) {
            typeString = "直播";
        } else if (type == 6) {
            typeString = "视频";
        } else if (type == 5) {
            typeString = "图集";
        } else if (type == 12) {
            typeString = "H5";
        }
        return typeString;
    }


    /**
     * 详情浏览
     */
    public static void detailExposure(String contentId, String contentType) {
        // Only an empty contentType drops this event; contentId is passed as given.
        if (TextUtils.isEmpty(contentType)) {
            return;
        }
        StatisticsManager.statistics("ContentDetailView")
                .add("content_id", contentId)
                .add("view_type", contentType)
                .ok();
    }

    /**
     * 操作行为
     */
    public static void detailOperate(String contentId, String contentType, String operationType) {
        // All three fields are required, as in exposure.
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        if (TextUtils.isEmpty(contentType)) {
            return;
        }
        if (TextUtils.isEmpty(operationType)) {
            return;
        }
        StatisticsManager.statistics("operateContent")
                .add("content_id", contentId)
                .add("view_type", contentType)
                .add("operation_type", operationType)
                .ok();
    }


    /**
     * appclickName
     */
    public static void appClick(String clickName) {
        if (TextUtils.isEmpty(clickName)) {
            return;
        }
        StatisticsManager.statistics("NameClick")
                .add("click_name", clickName)
                .ok();
    }

    /**
     * 频道停留时长 单位秒
     * 频道名
     */
    public static void channelExposure(String channelName, long eventDuration) {
        // Negative durations are dropped. A duration of 0, which HomePageExposureManager sends
        // when no enter time was stored, is still reported.
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        if (eventDuration < 0) {
            return;
        }
        StatisticsManager.statistics("ChannelExposure")
                .add("event_duration", String.valueOf(eventDuration))
                .add("channel_name", channelName)
                .ok();
    }

    /**
     * 上报我的tab停留时长
     */
    public static void mineExposure(long eventDuration) {
        // Same rule as channelExposure: 0 is sent, negatives are not.
        if (eventDuration < 0) {
            return;
        }
        StatisticsManager.statistics("MeExposure")
                .add("event_duration", String.valueOf(eventDuration))
                .ok();
    }


    /**
     * 推送触达
     */
    public static void pushReceive(Context context, PushMessageBean messageBean) {
        // Push events have no empty-field checks, so they are sent whatever the bean's fields
        // hold; only a null bean stops them.
        if (messageBean == null) {
            return;
        }
        String pushType = null;
        // The push_type label depends on CommonAppUtil.isAppAlive for this app's package. A true
        // result picks the in-app label, and false picks the system label.
        boolean appAlive = CommonAppUtil.isAppAlive(context, context.getPackageName());

        if (appAlive) {
            pushType = "应用内通知栏push";
        } else {
            pushType = "系统通知栏push";
        }
        StatisticsManager.statistics("PushShow")
                .add("push_resource_id", messageBean.getId())
                .add("push_title", messageBean.getTitle())
                .add("push_content", messageBean.getContentTitle())
                .add("push_type", pushType)
                .add("view_type", getPushViewType(messageBean))
                .add("push_channel", "个推")
                .ok();
    }

    /**
     * 推送点击
     */
    public static void pushClick(Context context, PushMessageBean messageBean, String channel) {
        if (messageBean == null) {
            return;
        }
        String pushType = null;
        boolean appAlive = CommonAppUtil.isAppAlive(context, context.getPackageName());
        if (appAlive) {
            pushType = "应用内通知栏push";
        } else {
            pushType = "系统通知栏push";
        }
        // Unlike pushReceive, this event takes its push_channel value from the caller.
        StatisticsManager.statistics("PushClick")
                .add("push_resource_id", messageBean.getId())
                .add("push_title", messageBean.getTitle())
                .add("push_content", messageBean.getContentTitle())
                .add("push_type", pushType)
                .add("view_type", getPushViewType(messageBean))
                .add("push_channel", channel)
                .ok();
    }

    /**
     * Branches on getIsOneBeltOneRoad. When it is 1, dataMode 7 or getIsTopic above 0 gives the
     * topic label; otherwise getIsVideoTopic equal to 1 or getIsTopic above 0 does. Both branches
     * then map dataMode 10, 12, 5, 6 and 1 the same way and return an empty string for anything
     * else. For example, isOneBeltOneRoad=0, dataMode=7, isTopic=0 gives an empty string.
     */
    private static String getPushViewType(PushMessageBean messageBean) {
        String viewType;
        if (messageBean.getIsOneBeltOneRoad() == 1) {
            if (messageBean.getIsTopic() > 0 || messageBean.getDataMode() == 7) {
                viewType = "专题";
            } else if (messageBean.getDataMode() == 10) {
                viewType = "直播";
            } else if (messageBean.getDataMode() == 12) {
                viewType = "H5";
            } else if (messageBean.getDataMode() == 5) {
                viewType = "图集";
            } else if (messageBean.getDataMode() == 6) {
                viewType = "视频";
            } else if (messageBean.getDataMode() == 1) {
                viewType = "文章";
            } else {
                viewType = "";
            }


        } else {

            if (messageBean.getIsVideoTopic() == 1 || messageBean.getIsTopic() > 0) {
                viewType = "专题";
            } else if (messageBean.getDataMode() == 10) {
                viewType = "直播";
            } else if (messageBean.getDataMode() == 12) {
                viewType = "H5";
            } else if (messageBean.getDataMode() == 5) {
                viewType = "图集";
            } else if (messageBean.getDataMode() == 6) {
                viewType = "视频";
            } else if (messageBean.getDataMode() == 1) {
                viewType = "文章";
            } else {
                viewType = "";
            }
        }
        return viewType;
    }

}
