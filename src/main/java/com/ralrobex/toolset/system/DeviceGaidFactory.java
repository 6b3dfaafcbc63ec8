/*
 * Loads the Google advertising ID and hands it to SensorsAnalyticsSDKHelper. A value already saved
 * through SpUtils is passed on at once; otherwise the ID is fetched on the thread pool, then saved
 * and passed on. The singleton is created lazily under the class lock.
 */
package com.ralrobex.toolset.system;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.sensorsdata.SensorsAnalyticsSDKHelper;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public class DeviceGaidFactory {

    private static DeviceGaidFactory instance;

    public static synchronized DeviceGaidFactory getInstance() {
        if (instance == null) {
            instance = new DeviceGaidFactory();
        }
        return instance;
    }


    /**
     * 初始化GAID，第一次获取用异步，以后用保存的不需要异步
     */
    public void initGAID(Context context) {
        // The saved value wins, so context is needed only for the first fetch, and a null context
        // then just skips the fetch.
        if (!StringUtils.isBlank(SpUtils.getGAID())) {
            SensorsAnalyticsSDKHelper.setGAID(SpUtils.getGAID());
            return;
        }
        if (null == context) {
            return;
        }
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not run on the main thread,
        // hence the background task.
        ThreadPoolUtils.submit(new Runnable() {
            // The NBS handler field and the pre/suf calls bracket run for the instrumentation
            // agent; sufRunMethod is reached even when fetching fails, because the catch swallows
            // the error.
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (null != info) {
                        String googleId = info.getId();
                        SpUtils.saveGAID(info.getId());
                        SensorsAnalyticsSDKHelper.setGAID(googleId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

    }
}
