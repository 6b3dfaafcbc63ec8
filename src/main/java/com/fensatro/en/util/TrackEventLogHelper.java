/*
 * Sends user-action tracking events for the home page and channel page to a background service,
 * but only while a stored preference flag is on. A caller first gets the single shared instance
 * through getInstance, which also re-reads that flag. Each public method then builds an ordered
 * map of action values and hands it, with an event id and page class, to event2Gson. event2Gson
 * wraps these in a TrackEventLog, turns it into JSON with Gson and starts TrackingEventService
 * with that JSON as an Intent extra.
 */
package com.fensatro.en.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.britenor.library.video.utils.SpKeyConst;

import com.google.gson.Gson;
import com.fensatro.en.common.bean.TrackEventLog;
import com.fensatro.en.service.TrackingEventService;
import com.zenmero.en.base_module.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

public class TrackEventLogHelper {
    /**
     * Shared instance, created lazily inside the class-level lock in getInstance.
     */
    private static TrackEventLogHelper mTrackEventLogHelper = null;
    /**
     * Holds the application context, so starting the service later does not keep whatever Activity
     * was passed to getInstance alive.
     */
    Context context;
    /**
     * Static gate checked by every public method and again in event2Gson. It starts false, so
     * nothing is sent until getInstance has read a true preference value.
     */
    private static boolean isNeedTrack = false;

    /**
     * Blocks construction from outside the class; getInstance uses the Context constructor
     * instead.
     */
    private TrackEventLogHelper(){}

    /**
     * Only the Context passed on the first call is kept; later contexts are ignored. The tracking
     * flag is re-read on every call, so a changed preference takes effect the next time any caller
     * asks for the instance.
     */
    public static TrackEventLogHelper getInstance(final Context mContext){
        synchronized (TrackEventLogHelper.class){
            if (mTrackEventLogHelper ==null){
                mTrackEventLogHelper = new TrackEventLogHelper(mContext);
            }
            // Reads the preference with false as the default, so a device without the key stays
            // untracked.
            isNeedTrack = (boolean) SPUtil.get(SpKeyConst.DEVICE_TYPE_EDITOR_IN_CHIEFS,false);
        }
        return mTrackEventLogHelper;
    }
    private TrackEventLogHelper(final Context mContext){
        context = mContext.getApplicationContext();
    }

    /**
     * App主页_频道列表_频道曝光
     *
     * @param channelList 频道列表
     */
    public void AppHomePageChannelListExpo(final Class pageName,final Object... channelList) {
        // Returns before building any maps when tracking is off.
        if(!isNeedTrack)
            return;
         Map<String, Object> action =new LinkedHashMap<>();
        // The varargs arrive as one Object[] stored under a single key, so all channels travel
        // together as one value, e.g. ("News", "Sports") becomes a two-element array.
        action.put("channel_list_name",channelList);

        LinkedHashMap<String, String > actionDes=new LinkedHashMap<>();
        actionDes.put("channel_list_name","频道列表内容");
        // The event id groups follow one pattern across this class: home page events start with
        // 100 and channel page events with 101.
        event2Gson(pageName,"100 00 00", action,actionDes,"AppHomePageChannelListExpo","App首页频道曝光","首页_频道列表_频道曝光");
    }

    /**
     * App主页_频道列表_频道点击
     *
     * @param channelName 点击的频道名称
     * @param channelId   点击的频道id
     */
    public void AppHomePageChannelListClick(final Class pageName,final String channelId,final String channelName) {
        if(!isNeedTrack)
            return;

        // LinkedHashMap keeps insertion order, so the keys are serialized in the order they are
        // put here.
        LinkedHashMap<String, Object> action=new LinkedHashMap<>();
        action.put("channel_name", channelName);
        action.put("channel_id", channelId);

        LinkedHashMap<String, String> actionDes=new LinkedHashMap<>();
        actionDes.put("channel_name","点击的频道名称");
        actionDes.put("channel_id","点击的频道Id");
        event2Gson(pageName,"100 00 01", action,actionDes,"AppHomePageChannelListClick","App首页频道点击","首页_频道列表_频道点击（滑动）");
    }

    /**
     * App主页_新闻列表_新闻列表曝光
     */
    public void AppHomePageNewsListExpo(final Class pageName,final String channelId,final String channelName,final Object newsList,final String operation,final String channel_index) {
        if(!isNeedTrack){
            return;
        }

        LinkedHashMap<String, Object> action=new LinkedHashMap<>();
        action.put("channel_index", channel_index);
        action.put("channel_id", channelId);
        action.put("channel_name", channelName);
        // The news list is stored as whatever object the caller passes, and Gson serializes it in
        // that form.
        action.put("news_list", newsList);
        action.put("operation", operation);

        LinkedHashMap<String, String> actionDesc=new LinkedHashMap<>();
        actionDesc.put("channel_index", "频道列表中的位置");
        actionDesc.put("channel_id", "查看的频道Id");
        actionDesc.put("channel_name", "查看的频道名字");
        actionDesc.put("news_list", "新闻列表");
        actionDesc.put("operation", "操作方式");

        event2Gson(pageName,"100 01 00", action,actionDesc,"AppHomePageNewsListExpo","App首页新闻曝光","首页_新闻列表_新闻列表曝光");
    }

    /**
     * App主页_新闻列表_新闻列表点击
     *
     * @param newsId 文章id
     */
    public void AppHomePageNewsListClick(final Class pageName,final Object... newsId) {
        if(!isNeedTrack){
            return;
        }

        LinkedHashMap<String, Object> action=new LinkedHashMap<>();
        // As with channel lists, all ids from the varargs are stored together as one array value.
        action.put("news_id", newsId);
        LinkedHashMap<String, String> actionDes=new LinkedHashMap<>();
        actionDes.put("news_id", "文章id");

        event2Gson(pageName,"100 01 01", action,actionDes,"AppHomePageNewsListClick","App首页新闻点击","首页_新闻列表_新闻列表点击");
    }

    /**
     * App频道页_频道列表_频道曝光
     *
     * @param channelList 频道列表
     */
    public void AppChannelPageChannelListExpo(final Class pageName,final Object... channelList) {
        if(!isNeedTrack){
            return;
        }

        LinkedHashMap<String, Object> action=new LinkedHashMap<>();
        action.put("channel_list_name", channelList);

        LinkedHashMap<String, String> actionDes=new LinkedHashMap<>();
        actionDes.put("channel_list_name", "频道列表内容");
        event2Gson(pageName,"101 00 00", action,actionDes,"AppChannelPageChannelListExpo","App频道页频道曝光","频道页_频道列表_频道曝光");
    }

    /**
     * App频道页_频道列表_频道点击
     *
     * @param channel_name 点击的频道名称
     */
    public void AppChannelPageChannelListClick(final Class pageName,final String channel_id,final String channel_name) {
        if(!isNeedTrack){
            return;
        }
        LinkedHashMap<String, Object> action=new LinkedHashMap<>();
        action.put("channel_name", channel_name);
        action.put("channel_id", channel_id);

        LinkedHashMap<String, String> actionDes=new LinkedHashMap<>();
        actionDes.put("channel_name", "点击的频道名称");
        actionDes.put("channel_id", "点击的频道Id");
        event2Gson(pageName,"101 00 01", action,actionDes,"AppChannelPageChannelListClick","App频道页频道点击","频道页_频道列表_频道点击");
    }

    /**
     * App频道页_频道列表_频道保存
     *
     * @param channel_list 频道列表
     * @param operation    操作方式
     */
    public void AppChannelPageChannelSave(final Class pageName,final String operation, final Object... channel_list) {
        if(!isNeedTrack){
            return;
        }

        LinkedHashMap<String, Object> action=new LinkedHashMap<>();
        // The operation string is put after the channel array, so it comes after the array in the
        // serialized action.
        action.put("channel_list", channel_list);
        action.put("operation", operation);

        LinkedHashMap<String, String> actionDes=new LinkedHashMap<>();
        actionDes.put("channel_list", "新闻列表");
        actionDes.put("operation", "操作方式");
        event2Gson(pageName,"101 00 02", action,actionDes,"AppChannelPageChannelSave","App频道页频道保存","频道页_频道列表_频道保存");
    }

    /**
     * Builds the log record, serializes it and hands it off. The work happens on the caller's
     * thread, and the service call returns without waiting for the service to handle the event.
     */
    private void event2Gson(final Class pageName,final String evtId, final Map<String, Object> action,final Map<String, String> actionDesc,final String key,final String title,final String name) {
        Log.d("isInWhiteList","isNeedTrack: "+isNeedTrack);
        // Repeats the flag check so this path also stops when tracking is off.
        if (!isNeedTrack) {
            return;
        }
        TrackEventLog trackEventLog = new TrackEventLog();
        // Uses the page class's simple name as the tag; an anonymous class would give an empty
        // tag.
        trackEventLog.setPageTag(pageName.getSimpleName());
        // A fresh formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        // It uses the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        trackEventLog.setEvtID(evtId);
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // long timestamp can be passed directly.
        trackEventLog.setTime(formatter.format(System.currentTimeMillis()));
        trackEventLog.setAction(action);
        trackEventLog.setEventName(name);


        Gson gson = new Gson();
        String logEvent = gson.toJson(trackEventLog);
        Intent intent = new Intent();
        intent.setClass(context, TrackingEventService.class);
        // The whole event travels as one JSON string under the "tracklog" extra.
        intent.putExtra("tracklog",logEvent);
        context.startService(intent);
    }
}
