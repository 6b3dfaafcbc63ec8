/*
 * Turns a deep-link URL into an in-app page jump. parserUrl copies four query parameters into a
 * UriParams. jumpToDetail(Context, String) turns dataMode into an int and passes everything to the
 * five-argument jumpToDetail. That method first checks the support value against the app's
 * interface code, then maps dataMode to a PageNavigator type and optional live status. Nothing is
 * stored between calls.
 */
package com.fensatro.en.util.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;

import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.navigator.PageNavigator;

public class DeepLinkUtil {
    private final static String TAG = "DeepLinkUtil";

    /**
     * A null url yields a UriParams whose fields are all null. Otherwise every query parameter
     * name is scanned, and only link, id, dataMode and support are copied; keys that are absent
     * leave their field null.
     */
    public static UriParams parserUrl(String url) {
        if (url == null) {
            return new UriParams();
        }
        Uri uri = Uri.parse(url);
        UriParams uriParams = new UriParams();
        for (String key : uri.getQueryParameterNames()) {
            if (key.equals("link")) {
                uriParams.link = uri.getQueryParameter(key);
            }
            if (key.equals("id")) {
                uriParams.id = uri.getQueryParameter(key);
            }
            if (key.equals("dataMode")) {
                uriParams.dataMode = uri.getQueryParameter(key);
            }
            if (key.equals("support")) {
                uriParams.support = uri.getQueryParameter(key);
            }
        }

        return uriParams;
    }

    /**
     * Universal Link link跳转
     *
     * @param url 回调的URL
     */
    public static void jumpToDetail(Context context, String url) {
        UriParams uriParams = parserUrl(url);
        if (uriParams == null) {
            return;
        }
        // dataMode starts at 0, which the switch treats as "no jump". Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, such as a missing dataMode or "abc",
        // so those links fall back to 0 and open nothing.
        int dataMode = 0;
        try {
            dataMode = Integer.parseInt(uriParams.dataMode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        jumpToDetail(context, uriParams.id, uriParams.support, dataMode, uriParams.link);
    }

    /**
     * 页面跳转
     *
     * @param id       id
     * @param dataMode 跳转模式
     */
    public static void jumpToDetail(Context context, String id, String support, int dataMode, String link) {
        // The version gate runs before any navigation, so a blocked link only writes a log line
        // and never reaches PageNavigator.
        if (!isAllowJump(support)) {
            AppLog.d(TAG, "Jump Block, current interfaceCode is:" + getInterfaceCode());
            return;
        }

        AppLog.d(TAG, "ready jump, dataMode = " + dataMode);
        // dataMode 1 to 3 open the type with the same number. 4, 5 and 6 all open type 4, with
        // live status 3, 2 and 1 in that order. 7 opens type 5 and is the only case that passes
        // link. 8 to 13 open type dataMode minus 2, so 10 opens type 8. Any other value is only
        // logged.
        switch (dataMode) {
            case 0:
                AppLog.d(TAG, "Don't jump");
                break;
            case 1:
                //新闻－图文
                PageNavigator.with(context).setId(id).setType(1).into();
                break;
            case 2:
                //跳转新闻－视频
                PageNavigator.with(context).setId(id).setType(2).into();

                break;
            case 3:
                //新闻－音频
                PageNavigator.with(context).setId(id).setType(3).into();
                break;
            case 4:
                PageNavigator.with(context)
                        .setId(id)
                        .setType(4)
                        .setLiveStatus(3)
                        .into();

                break;
            case 5:
                PageNavigator.with(context)
                        .setId(id)
                        .setType(4)
                        .setLiveStatus(2)
                        .into();

                break;
            case 6:
                PageNavigator.with(context)
                        .setId(id)
                        .setType(4)
                        .setLiveStatus(1)
                        .into();

                break;

            case 7:
                //跳转H5链接
                PageNavigator.with(context)
                        .setId(id)
                        .setLink(link)
                        .setType(5)
                        .into();
                break;

            case 8:
                //跳转新闻专题页
                PageNavigator.with(context).setId(id).setType(6).into();
                break;

            case 9:
                //进入组图
                PageNavigator.with(context).setId(id).setType(7).into();
                break;
            case 10:
                //进入高清大图列表
                PageNavigator.with(context).setId(id).setType(8).into();
                break;
            case 11:
                //进入直播预告列表
                PageNavigator.with(context).setId(id).setType(9).into();
                break;
            case 12:
                //做征集
                PageNavigator.with(context).setId(id).setType(10).into();
                break;
            case 13:
                //跳转微调查
                PageNavigator.with(context).setId(id).setType(11).into();
                break;
            default:
                AppLog.d(TAG, "Mismatch，dataMode = " + dataMode);
                break;


        }

    }

    /**
     * An empty or null support allows the jump. Otherwise support is read as a minimum on the
     * interface-code-times-ten scale. For example, with interface code 3 the limit is 30, so
     * support "25" passes and "31" is blocked. Non-numeric support blocks the jump.
     */
    private static boolean isAllowJump(String support) {
        if (TextUtils.isEmpty(support)) {
            return true;
        }
        try {
            return getInterfaceCode() >= Integer.parseInt(support);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int getInterfaceCode() {
        //接口版本号乘以10
        return AppInfo.getInstance().getInterfaceCode() * 10;
    }
}
