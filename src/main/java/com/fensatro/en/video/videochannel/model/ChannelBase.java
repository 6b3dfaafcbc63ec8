/*
 * Static entry points for the channel video list, the second-level video list and the live list.
 * Each one builds a request, copies its arguments in with chained setters, and hands the callback
 * to listen.
 */
package com.fensatro.en.video.videochannel.model;

import cn.britenor.network.model.Callback;

import com.fensatro.en.video.videochannel.request.ChannelBaseRequest;
import com.fensatro.en.video.videochannel.request.LiveRequest;
import com.fensatro.en.video.videochannel.request.VideoLevel2Request;

public class ChannelBase extends ChannelBaseData {

    /**
     * Page 1 makes the request send a pull-down refresh keyed by lastUpdateTime. Any other page
     * sends a pull-up load keyed by lastNewsId, with lastUpdateTime sent as the last publish time.
     */
    public static void getTopVideo(int page, String channelId, long lastUpdateTime, String lastNewsId, long refreshTimeStamp, Callback callback) {
        new ChannelBaseRequest().setPage(page).setChannelId(channelId).setLastUpdateTime(lastUpdateTime).setLastNewsId(lastNewsId).setRefreshTimeStamp(refreshTimeStamp).listen(callback);
    }

    public static void getVideoLevel2List(String channelId, long refreshTimeStamp, Callback callback) {
        new VideoLevel2Request().setChannelId(channelId).setRefreshTimeStamp(refreshTimeStamp).listen(callback);
    }

    public static void getLiveList(String channelId, long lastRefreshTime, long lastPublishTime, int page, Callback callback) {
        new LiveRequest().setChannelId(channelId).setLastRefreshTime(lastRefreshTime).setLastPublishTime(lastPublishTime).setPage(page).listen(callback);
    }
}
