/*
 * Keeps an application context set by init and reads files with it. isExist checks a local path.
 * getBitmap opens an http(s) uri over HttpURLConnection, or any other uri through the content
 * resolver, decodes the stream with BitmapFactory, and closes the stream and connection on every
 * path.
 */
package com.ralrobex.toolset.file;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File helpers.
 */
public class MyFileUtils {

    /**
     * Null until init runs; getBitmap uses it when the caller passes a null context.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Decodes the image at the uri (http(s), content or file); null when it can't be read. Blocks,
     * so it runs off the main thread.
     */
    public static Object getBitmap(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // With both contexts null, a non-http uri gets no stream, so the method returns null.
        Context ctx = context != null ? context : sContext;
        String scheme = uri.getScheme();
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                // Ten-second connect and read limits make a stalled server end in an exception and
                // a null result instead of blocking forever.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                in = connection.getInputStream();
            } else if (ctx != null) {
                in = ctx.getContentResolver().openInputStream(uri);
            }
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after success and failure alike; a failing close is swallowed so it cannot
            // replace the value already returned.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignore) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
