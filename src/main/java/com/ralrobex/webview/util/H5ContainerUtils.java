/*
 * Opens an article screen or a web container screen on top of whichever activity the application's
 * lifecycle callbacks report as current, and does nothing when there is none.
 */
package com.ralrobex.webview.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.webview.custom.MyH5PermissionImpl;
import com.ralrobex.webview.ui.ArticleDetailActivity;
import com.ralrobex.webview.ui.H5Activity;

public class H5ContainerUtils {


    public static void startArticleDetail(String contentId) {
        Activity topActivity = BaseApplication.getInstance().getLifecycleCallbacks().current();
        if (topActivity == null) {
            return;
        }
        Intent intent = new Intent(topActivity, ArticleDetailActivity.class);
        intent.putExtra("contentId", contentId);
        topActivity.startActivity(intent);
    }

    /**
     * A non-empty url must pass the MyH5PermissionImpl whitelist or nothing opens; an empty url
     * skips the check, so a page can be shown from richText alone.
     */
    public static void startWeb(String url, String richText) {
        if (!TextUtils.isEmpty(url)) {
            if (!MyH5PermissionImpl.getInstance().isWhiteUrl(url)) {
                return;
            }
        }
        Activity topActivity = BaseApplication.getInstance().getLifecycleCallbacks().current();
        if (topActivity == null) {
            return;
        }
        Intent intent = new Intent(topActivity, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("richText", richText);
        topActivity.startActivity(intent);
    }
}
