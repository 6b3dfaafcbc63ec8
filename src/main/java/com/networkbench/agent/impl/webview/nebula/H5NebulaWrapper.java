/*
 * Holds one lazily created instance that records whether the H5Activity class can be loaded, and
 * offers package-level helpers that overwrite an H5PageImpl's client fields by reflection. The
 * instance is built on the first getInstance call through the holder class, so the class check
 * runs once. FragmentPollTask calls both setters before it sets the same clients on the web view.
 * Each setter logs and swallows any failure.
 */
package com.networkbench.agent.impl.webview.nebula;

import android.app.Activity;

import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.web.H5WebChromeClient;
import com.alipay.mobile.nebulacore.web.H5WebViewClient;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.ReflectionUtil;

import java.lang.reflect.Field;

public class H5NebulaWrapper {

    private static final String LOG_TAG = "NBSH5NebulaWrapper";
    private boolean mpaasAvailable = false;

    private H5NebulaWrapper() {
        mpaasAvailable = isMpaasProject();
    }

    public static H5NebulaWrapper getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        static final H5NebulaWrapper INSTANCE = new H5NebulaWrapper();
    }

    /**
     * Returns false only when loading the class throws. Any Throwable counts, whether the class is
     * missing or linking it fails.
     */
    private boolean isMpaasProject() {
        boolean ret = true;
        try {
            Class.forName("com.alipay.mobile.nebulacore.ui.H5Activity");
        } catch (Throwable e){
            Logger.debug(LOG_TAG, "not find H5Activity class, so not mpaas project");
            ret = false;
        }
        return ret;
    }

    public void onActivity(Activity activity) {
    }

    private void pollFragmentManager(final Activity activity, final String tag, final int intervalMs){
    }

    // Replaces the page's web chrome client, stored in H5PageImpl's field "j"
    void setWebChromeClientField(H5PageImpl page, H5WebChromeClient webChromeClient){
        try{
            Field field = H5PageImpl.class.getDeclaredField("j");
            field.setAccessible(true);

            ReflectionUtil.setFieldValue(field, page, webChromeClient);
        }catch (Throwable e){
            Logger.debug(LOG_TAG, "setValueForWebChromeClient failed" + e);
        }
    }

    // Replaces the page's web view client, stored in H5PageImpl's field "k"
    void setWebViewClientField(H5PageImpl page, H5WebViewClient webViewClient){
        try{
            Field field = H5PageImpl.class.getDeclaredField("k");
            field.setAccessible(true);

            ReflectionUtil.setFieldValue(field, page, webViewClient);
        }catch (Throwable e){
            Logger.debug(LOG_TAG, "setValueForWebViewClient failed" + e);
        }
    }

}
