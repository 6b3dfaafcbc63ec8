/*
 * Request body that the channel requests serialize to JSON. Each request fills only the fields its
 * endpoint uses and leaves the rest at their defaults.
 */
package com.fensatro.en.video.videochannel.model;

import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.video.BaseSignModel;

public class ChannelBaseSignModel extends BaseSignModel {

    public int page = 1;
    /**
     * Read from the app info when the model is constructed, so every body carries it.
     */
    public String appVersion = String.valueOf(AppInfo.getInstance().getInterfaceCode());
    public int pageSize;
    public String channelId;
    public String lastNewsId;
    public String pullDirection;
    public long lastPublishTime;
    public long lastRefreshTime;
}
