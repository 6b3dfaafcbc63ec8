/*
 * Caches the OAID that DeviceIdentifier returns in a lazily created singleton. initOaIdSdk hands
 * the application to the library for a non-null application.
 */
package com.ralrobex.toolset.system;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;

public class DeviceOaidFactory {

    private static DeviceOaidFactory instance;

    public static synchronized DeviceOaidFactory getInstance(){
        if(instance == null){
            instance = new DeviceOaidFactory();
        }
        return instance;
    }


    private String oaid;

    /**
     * Synchronized on the instance; an empty or failed lookup is not cached, so the next call asks
     * again.
     */
    public synchronized String getOaidId(Context context) {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        try {
            oaid = DeviceIdentifier.getOAID(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaid;
    }


    public void initOaIdSdk(Application application) {
        if (application == null) {
            return;
        }
        DeviceIdentifier.register(application);
        DeviceID.supportedOAID(application);
    }

}
