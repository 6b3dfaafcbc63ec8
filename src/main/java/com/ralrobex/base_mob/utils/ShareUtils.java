/*
 * Static helpers for the share feature: mapping the numeric share codes used by ShareSingleTools
 * to tracking names, building the list of share-panel entries, checking whether an image path is a
 * network URL, sending login-button tracking, and copying news fields into a TransparentBean. The
 * share codes must stay the same across conversionTrackType, generateShareData and
 * ShareSingleTools.dispatchShare.
 */
package com.ralrobex.base_mob.utils;

import com.ralrobex.base_mob.R;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.share.MobShareBean;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具
 */
public class ShareUtils {

    /**
     * 转换跟踪类型.
     *
     * @param shareId 分享id
     * @return {@link String}
     */
    public static String conversionTrackType(int shareId) {
        String str;
        // Any code without a case, including 11 (the system chooser), maps to "more".
        switch (shareId) {
            case 1:
                str = "facebook";
                break;
            case 6:
                str = "X";
                break;
            case 7:
                str = "wechat";
                break;
            case 12:
                str = "moments";
                break;
            case 4:
                str = "sina";
                break;
            case 10:
                str = "copy_link";
                break;
            case 13:
                str = "collection";
                break;
            case 14:
                str = "like";
                break;
            default:
                str = "more";
                break;
        }
        return str;
    }


    /**
     * 生成分享数据
     *
     * @param types    例外
     * @param isSaved; 0:未收藏,1:已收藏
     * @return {@link List}<{@link MobShareBean}>
     */
    public static List<MobShareBean> generateShareData(Integer[] types, int isSaved) {
        // Entries are added in a fixed order, which is the panel order.
        List<MobShareBean> shareBeans = new ArrayList<>();
        shareBeans.add(new MobShareBean(1, R.mipmap.ic_share_facebook, AppContext.getContext().getString(R.string.share_to_facebook)));
        shareBeans.add(new MobShareBean(6, R.mipmap.ic_share_twitter, AppContext.getContext().getString(R.string.share_to_twitter)));

        shareBeans.add(new MobShareBean(4, R.mipmap.ic_share_sina, AppContext.getContext().getString(R.string.share_to_sina)));
        shareBeans.add(new MobShareBean(7, R.mipmap.ic_share_wechat, AppContext.getContext().getString(R.string.share_to_wechat)));
        shareBeans.add(new MobShareBean(12, R.mipmap.ic_share_wechat_moments, AppContext.getContext().getString(R.string.share_to_moments)));
        shareBeans.add(new MobShareBean(10, R.mipmap.ic_share_link, AppContext.getContext().getString(R.string.share_to_copy_link)));
        shareBeans.add(new MobShareBean(11, R.mipmap.ic_share_more, AppContext.getContext().getString(R.string.share_to_more)));
        // The collection entry (code 13) is added only for isSaved 0 or 1, with a different icon
        // for each. Any other value leaves it out, giving 7 entries instead of 8.
        if (isSaved == 0) {
            shareBeans.add(new MobShareBean(13, R.mipmap.icon_share_collection, AppContext.getContext().getString(R.string.share_to_collection), isSaved));
        } else if (isSaved == 1) {
            shareBeans.add(new MobShareBean(13, R.mipmap.icon_share_collected, AppContext.getContext().getString(R.string.share_to_collection), isSaved));
        }


        // Each listed type removes its matching entry, and null keeps the full list. For example,
        // isSaved 0 with types {6, 13} drops Twitter and collection, leaving 6 of the 8 entries.
        if (types != null) {
            for (Integer type : types) {
                for (int i = 0; i < shareBeans.size(); i++) {
                    if (shareBeans.get(i).getType() == type) {
                        shareBeans.remove(shareBeans.get(i));
                    }
                }
            }
        }
        return shareBeans;
    }

    /**
     * 判断图片路径及是不是网络路径
     *
     * @param str 输入路径
     */
    public static boolean isNetUrl(String str) {
        // Null or empty input returns false.
        if (StringUtils.isEmpty(str)) return false;
        boolean reat = false;
        if (str != null) {
            if (str.toLowerCase().startsWith("http")
                    || str.toLowerCase().startsWith("rtsp")
                    || str.toLowerCase().startsWith("mms")
                    || str.toLowerCase().startsWith("https")) {
                reat = true;
            }
        }
        return reat;
    }

    /**
     * 登录追踪
     *
     * @param isMy   我的页面跳转或者登录窗跳转
     * @param loginType 登录类型
     */
    public static void loginTrack(String isMy, int loginType) {
        // Login codes 1, 6, 7, 4 and 9 get a name. Any other code sends the event with an empty
        // type.
        String type = "";
        if (loginType == 1) {
            type = "facebook";
        } else if (loginType == 6) {
            type = "X";
        } else if (loginType == 7) {
            type = "Wechat";
        } else if (loginType == 4) {
            type = "Weibo";
        } else if (loginType == 9) {
            type = "Google Account";
        }

        // Tracking is sent only when isMy is "1" (my page) or "2" (common dialog). Any other value
        // sends nothing.
        if ("1".equals(isMy)) {
            GeneralTrack.getInstance().btnLoginClickTrack("my_page", "my_page", "login", type);
        }
        if ("2".equals(isMy)) {
            GeneralTrack.getInstance().btnLoginClickTrack("common_dialog", "common_dialog", "login", type);
        }
    }


    public static void setTransparentBean(TransparentBean transparentBean, NewsDetailBean newsDetail) {
        // If either argument is null, nothing happens. Otherwise the news id, type and title are
        // copied across.
        if (transparentBean == null || newsDetail == null) return;
        transparentBean.setContentId(newsDetail.getNewsId());
        transparentBean.setContentType(newsDetail.getNewsType());
        transparentBean.setContentTitle(newsDetail.getNewsTitle());
    }
}
