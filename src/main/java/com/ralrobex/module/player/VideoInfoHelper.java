/*
 * Picks one VideoInfo entry from a NewsDetailBean by the device's current network type.
 * Higher-bandwidth networks take earlier entries in the list, and each case falls back to the
 * first entry when the list is too short. It returns null when the list is null or empty.
 */
package com.ralrobex.module.player;

import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.network.NetworkUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

/**
 * @desc   : 视频链接、壁纸1/2/3等信息帮助类
 */
public class VideoInfoHelper {
    public static final int NET_WIFI = 1;
    public static final int NET_4G = 4;
    public static final int NET_5G = 5;

    /**
     * 根据当前用户网络 获取不同的源 and 视频壁纸图片
     *
     * @param newsDetailBean
     * @return
     */
    public static VideoInfo getVideoInfoByNetwork(NewsDetailBean newsDetailBean) {
        if (newsDetailBean.getVideoInfo() == null || newsDetailBean.getVideoInfo().isEmpty())
            return null;
        List<VideoInfo> videoInfo = newsDetailBean.getVideoInfo();
        VideoInfo info = null;
        // The code from getAPNType is matched against NET_WIFI, NET_4G and NET_5G; any other value
        // goes to the default branch.
        switch (NetworkUtils.getAPNType(AppContext.getContext())) {
            case NET_WIFI:
            case NET_5G:
                // Both branches take index 0, which the empty check above ensures exists.
                if (videoInfo.size() >= 1) {
                    info = videoInfo.get(0);
                } else {
                    info = videoInfo.get(0);
                }
                break;
            case NET_4G:
                if (videoInfo.size() >= 2) {
                    info = videoInfo.get(1);
                } else {
                    info = videoInfo.get(0);
                }
                break;
            // Any other network type takes the third entry, or else the first; with two entries,
            // index 0 is chosen, not index 1.
            default:
                if (videoInfo.size() >= 3) info = videoInfo.get(2);
                else info = videoInfo.get(0);
                break;
        }
        return info;
    }

}
