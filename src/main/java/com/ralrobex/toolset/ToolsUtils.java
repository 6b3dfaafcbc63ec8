package com.ralrobex.toolset;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * App-store links.
 */
public class ToolsUtils {

    /**
     * Opens this app's page in an app market. Returns true when no market could open it, so the
     * caller falls back to the download page in a browser.
     */
    public static boolean toMarket(Context context) {
        if (context == null) {
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Opens the app's market page for rating; the store's web page when there is no market app.
     */
    public static void rateApp(Context context) {
        if (toMarket(context) && context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception ignore) {
            }
        }
    }
}
