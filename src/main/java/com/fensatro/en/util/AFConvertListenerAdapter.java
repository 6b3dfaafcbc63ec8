/*
 * Implements the AppsFlyer conversion callbacks so an instance can be registered as the listener;
 * as written, each callback returns without storing or forwarding the data it receives.
 */
package com.fensatro.en.util;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public class AFConvertListenerAdapter implements AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        for (String attrName : conversionData.keySet()) {
        }
    }

    @Override
    public void onConversionDataFail(String s) {
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        for (String attrName : attributionData.keySet()) {
        }
    }

    @Override
    public void onAttributionFailure(String s) {
    }
}
