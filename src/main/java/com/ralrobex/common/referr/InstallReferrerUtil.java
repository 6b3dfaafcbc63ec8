/*
 * Reads the Google Play install referrer once through InstallReferrerClient and splits its
 * query-style string into key/value pairs. setup opens an asynchronous connection. On a successful
 * response the listener fetches the referrer details, passes the referrer string through
 * parseInstallReferrer, and then ends the connection.
 */
package com.ralrobex.common.referr;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class InstallReferrerUtil {
    private static final String INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    private static final String TAG = "InstallReferrerUtil";

    /**
     * Package-private entry point to parse. It returns an empty map when the referrer is null or
     * empty.
     */
    static Map<String, String> parseInstallReferrer(String str) {
        return parse(str);
    }

    /**
     * 将参数解析为一个Map
     */
    private static Map<String, String> parse(String str) {
        if (TextUtils.isEmpty(str)) return Collections.emptyMap();
        try {
            // Splits on every '&'. For "a=1&&b=2" the empty middle piece is skipped by the check
            // below, which gives {a=1, b=2}.
            String[] paramsKeyList = str.split("&");
            Map<String, String> mapping = new HashMap<>();
            for (int i = 0; i < paramsKeyList.length; i++) {
                String pa = paramsKeyList[i];
                if (TextUtils.isEmpty(pa)) continue;
                String[] paParams = pa.split("=");
                // A piece is kept only when it splits into exactly two parts. "a=" splits into one
                // part because split drops trailing empty strings, and "a=b=c" splits into three,
                // so both are skipped. "=1" is kept with an empty key.
                if (paParams == null || paParams.length != 2) continue;
                // A repeated key keeps its last value. No URL decoding is done, so %xx sequences
                // stay as written.
                mapping.put(paParams[0], paParams[1]);
            }
            return mapping;
        } catch (Exception e) {
            // Any runtime failure while splitting gives an empty map instead of a partly filled
            // one.
            return Collections.emptyMap();
        }
    }

    public static void setup(Context activity) {
        // startConnection is asynchronous and the result arrives in the listener. Only
        // InstallReferrerResponse.OK is handled; every other response code falls through and does
        // nothing beyond ending the connection.
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(activity).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerResponse.OK:
                        //连接成功
                        try {
                            // getInstallReferrer is a remote call that can throw RemoteException.
                            // That exception is only printed, and the connection is still ended
                            // below.
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String installReferrer = response.getInstallReferrer();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            Map<String, String> parseInstallReferrerMap = parseInstallReferrer(installReferrer);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Runs for every response code, including after a RemoteException, so the service
                // connection is released once the single query is done.
                referrerClient.endConnection();
            }

            // Disconnects are ignored and no reconnect is attempted.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }


}
