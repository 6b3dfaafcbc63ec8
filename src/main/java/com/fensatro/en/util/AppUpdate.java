/*
 * Holds one shared update helper that hands download and notification queries to an UpdateImpl,
 * and can query the update-check endpoint in pgyerUrl for the latest build. requestAppInfo makes a
 * blocking form POST, reads the body and passes it to parseResult, which maps the response's data
 * object into a PGYAppInfo. Both methods return null on failure. A single reused LProgressDialog
 * is shown and dismissed through the two dialog helpers.
 */
package com.fensatro.en.util;

import android.app.Activity;
import android.os.Looper;

import cn.britenor.library.core.update.UpdateInterface;
import cn.britenor.library.update.UpdateImpl;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.fensatro.en.app.main.AppUpdataResult;
import com.fensatro.en.view.CustomDialog;
import com.zenmero.en.base_module.view.LProgressDialog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that wraps the britenor update library and a Pgyer update-check request.
 */
public class AppUpdate {
    /**
     * Created lazily by getInstance and, being static, kept for the life of the process.
     */
    private static AppUpdate instance;

    /**
     * Created on the first showLoadingDialog call with that call's activity, then reused.
     */
    private LProgressDialog progressDialog;
    private CustomDialog customDialog;

    private static final String pgyerUrl = "https://www.pgyer.com/apiv2/app/check";
    private final static String api_key = "YOUR_PGYER_API_KEY";
    private final static String app_key = "YOUR_PGYER_APP_KEY";

    /**
     * Every download and notification query below is delegated to this object.
     */
    private UpdateInterface updateInterface = new UpdateImpl();

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static AppUpdate getInstance() {
        if (instance == null) {
            synchronized (AppUpdate.class) {
                instance = new AppUpdate();
            }
        }
        return instance;
    }

    private AppUpdate() {
    }

    public void checkUpdate(Activity activity) {
    }

    /**
     * Passes on the download URL from the result's data; a null result or null data throws
     * NullPointerException to the caller.
     */
    public void download(AppUpdataResult upDataResult) {
        if (updateInterface != null) {
            updateInterface.download(upDataResult.getData().getDownloadUrl());
        }
    }

    public boolean isUpdate() {
        return updateInterface.isUpdate();
    }

    public int getNotificationId() {
        return updateInterface.getNotificationId();
    }

    public String getNotificationChannelId() {
        return updateInterface.getNotificationChannelId();
    }

    /**
     * Plain holder filled field by field in parseResult; toString prints every field.
     */
    private static class PGYAppInfo {

        private String buildVersion;
        private String buildVersionNo;
        private String buildBuildVersion;
        private String buildUpdateDescription;
        private String buildShortcutUrl;
        private boolean buildHaveNewVersion;
        private String downloadURL;

        @Override
        public String toString() {
            return "AppInfo{" +
                    "buildVersion='" + buildVersion + '\'' +
                    ", buildVersionNo='" + buildVersionNo + '\'' +
                    ", buildBuildVersion='" + buildBuildVersion + '\'' +
                    ", buildUpdateDescription='" + buildUpdateDescription + '\'' +
                    ", buildShortcutUrl='" + buildShortcutUrl + '\'' +
                    ", buildHaveNewVersion=" + buildHaveNewVersion +
                    ", downloadURL='" + downloadURL + '\'' +
                    '}';
        }
    }

    /**
     * Does blocking network I/O and should be called off the main thread. Returns null for any
     * non-200 status or any exception. In every case the finally block closes the reader and
     * disconnects.
     */
    private PGYAppInfo requestAppInfo() {
        URL pgyurl = null;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        String result = null;

        try {
            pgyurl = new URL(pgyerUrl);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(pgyurl.openConnection());
            conn.setReadTimeout(10 * 1000);
            // Allows 15 seconds to connect and 10 seconds between reads.
            conn.setConnectTimeout(15 * 1000);
            conn.setRequestMethod("POST");

            // Encoding stops characters such as & or = in a key from splitting the form body.
            String apiKeyUrlEncoder = URLEncoder.encode(api_key, "UTF-8");
            String appKeyUrlEncoder = URLEncoder.encode(app_key, "UTF-8");

            String queryString = "_api_key=" + apiKeyUrlEncoder + "&appKey=" + appKeyUrlEncoder;

            conn.setRequestProperty("Accept-Language", "UTF-8");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));

            writer.write(queryString);

            //clear the buffer and Release the system resources related to it.
            writer.flush();
            // Closing the writer also closes os, so the whole body is written before the response
            // is requested.
            writer.close();
            os.close();

            //the actively connect or reusing an existing connection
            conn.connect();

            int code = conn.getResponseCode();
            // Only an exact 200 counts; any other status, including other 2xx codes, returns null
            // without reading the body.
            if (code == 200) {
                // 從輸入流讀取返回內容
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String line = null;
                // readLine drops line breaks, so the lines are joined with none between them; JSON
                // parsing is not affected.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                result = builder.toString();
            } else {
                return null;
            }
            return parseResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Missing string fields become empty strings, and a missing flag becomes false. A missing data
     * object leaves data null, so the first optString throws NullPointerException; that escapes
     * this catch and requestAppInfo turns it into null.
     */
    private PGYAppInfo parseResult(String result) {
        try {
            JSONObject data = NBSJSONObjectInstrumentation.init(result).optJSONObject("data");
            PGYAppInfo myApp = new PGYAppInfo();
            myApp.buildVersion = data.optString("buildVersion");
            myApp.buildVersionNo = data.optString("buildVersionNo");
            myApp.buildBuildVersion = data.optString("buildBuildVersion");
            myApp.buildUpdateDescription = data.optString("buildUpdateDescription");
            myApp.buildShortcutUrl = data.optString("buildShortcutUrl");
            myApp.buildHaveNewVersion = data.optBoolean("buildHaveNewVersion");
            myApp.downloadURL = data.optString("downloadURL");
            return myApp;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null or empty arrays are ignored and null entries are skipped. An IOException on one stream
     * is printed without stopping the rest.
     */
    private static void closeQuietly(Closeable... closeables) {
        if (closeables == null || closeables.length == 0) return;
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any visible dialog is dismissed before the new message is shown. The activity argument is
     * used only when the dialog does not exist yet.
     */
    private void showLoadingDialog(Activity activity, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (progressDialog == null) {
            progressDialog = new LProgressDialog(activity);
        }
        progressDialog.showWith(message);
    }

    private void dismissLoadingDialog() {
        // Does nothing when called off the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }
}
