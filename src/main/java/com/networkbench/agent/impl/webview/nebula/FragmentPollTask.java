/*
 * Waits on a background loop until an H5Activity's current fragment page has both its chrome and
 * view clients, then swaps those clients for monitoring wrappers. tryCatchRun reads the fragment
 * manager and calls getCurrentFragment by reflection. For an H5Fragment whose page has both
 * clients, it builds a ChromeClientWrapper and a WebViewClientWrapper and writes them into the
 * page's fields through H5NebulaWrapper. It then, on the UI thread, attaches two JavaScript
 * bridges once per web view and sets both wrappers on that web view. The activity must be an
 * H5Activity; otherwise every pass fails its cast and the loop retries without end.
 */
package com.networkbench.agent.impl.webview.nebula;

import android.app.Activity;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.alipay.mobile.nebulacore.ui.H5Fragment;
import com.alipay.mobile.nebulacore.ui.H5FragmentManager;
import com.alipay.mobile.nebulacore.ui.H5ViewHolder;
import com.alipay.mobile.nebulacore.web.H5WebChromeClient;
import com.alipay.mobile.nebulacore.web.H5WebViewClient;
import com.networkbench.agent.impl.logging.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSBridgeDom;
import com.networkbench.agent.impl.instrumentation.nebula.NBSNebulaJsBridge;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.SafeRunnable;
import com.networkbench.agent.impl.util.WebViewBridgeRegistry;

import java.lang.reflect.Method;

class FragmentPollTask extends SafeRunnable {

    private static final String LOG_TAG = "NBSH5NebulaWrapper";

    final H5NebulaWrapper wrapper;
    final Activity activity;
    /**
     * Prefix placed before every debug message this task logs.
     */
    final String tag;
    /**
     * Pause between attempts, in milliseconds. There is no attempt limit, so the loop ends only
     * when the exit condition in tryCatchRun holds.
     */
    final int intervalMs;

    FragmentPollTask(H5NebulaWrapper wrapper, Activity activity, String tag, int intervalMs) {
        this.wrapper = wrapper;
        this.activity = activity;
        this.tag = tag;
        this.intervalMs = intervalMs;
    }

    @Override
    public void tryCatchRun() {
        // The loop ends once a non-null fragment manager is seen with a current fragment, unless
        // that fragment is an H5Fragment whose page clients are not set yet. Until then, and after
        // any thrown error, it sleeps intervalMs and tries again.
        while (true){
            try {
                // When the activity is not an H5Activity, the ClassCastException lands in the
                // outer catch and the loop retries after the sleep.
                H5FragmentManager fragmentManager = ((H5Activity) activity).getH5FragmentManager();
                if (fragmentManager != null) {
                    Logger.debug(LOG_TAG, tag + "fragmentManager != null");
                    // Looked up by name at run time with getMethod, which finds only public
                    // methods, and made accessible before the call.
                    Method getCurrentFragment =  fragmentManager.getClass().getMethod("getCurrentFragment");
                    getCurrentFragment.setAccessible(true);
                    Object fragment = getCurrentFragment.invoke(fragmentManager);
                    // pending starts true only for a missing fragment. A current fragment that is
                    // not an H5Fragment leaves it false, so the loop ends without wrapping
                    // anything.
                    boolean pending = fragment == null;
                    if (fragment != null) {
                        Logger.debug(LOG_TAG, tag + "fragmentManager fragment is " + fragment.getClass().getName());
                        if (fragment instanceof H5Fragment) {
                            // If getRootViewHolder or getH5Page returns null, the resulting
                            // NullPointerException is caught below and the loop retries.
                            final H5ViewHolder viewHolder = ((H5Fragment) fragment).getRootViewHolder();
                            H5WebChromeClient h5WebChromeClient = viewHolder.getH5Page().getWebChromeClient();
                            H5WebViewClient h5WebViewClient = viewHolder.getH5Page().getWebViewClient();
                            pending = h5WebChromeClient == null || h5WebViewClient == null;
                            // Both clients must exist, otherwise nothing is wrapped and the loop
                            // tries again.
                            if (h5WebChromeClient != null && h5WebViewClient != null) {
                                final ChromeClientWrapper nbshChrome = new ChromeClientWrapper(h5WebChromeClient);
                                final WebViewClientWrapper nbshClient = new WebViewClientWrapper(h5WebViewClient);
                                // The page's own fields are replaced here on the worker thread,
                                // before the UI task that updates the web view is posted.
                                wrapper.setWebChromeClientField(viewHolder.getH5Page(), nbshChrome);
                                wrapper.setWebViewClientField(viewHolder.getH5Page(), nbshClient);
                                // Web view calls are posted to the UI thread. The loop breaks
                                // right after posting without waiting for this task to run, and
                                // any error inside it is only logged.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The registry keeps the bridges from being added
                                            // twice to one web view. Each name is removed before
                                            // it is added, so any interface already under that
                                            // name is replaced.
                                            if (!WebViewBridgeRegistry.getInstance().isRegistered(viewHolder.getH5Page().getWebView())) {
                                                NBSNebulaJsBridge jsBridge = new NBSNebulaJsBridge();
                                                viewHolder.getH5Page().getWebView().removeJavascriptInterface("nbsJsBridge");
                                                viewHolder.getH5Page().getWebView().addJavascriptInterface(jsBridge,"nbsJsBridge");
                                                NBSJSBridgeDom nbsBridgeDom = new NBSJSBridgeDom();
                                                viewHolder.getH5Page().getWebView().removeJavascriptInterface("nbsDOMChanged");
                                                viewHolder.getH5Page().getWebView().addJavascriptInterface(nbsBridgeDom,"nbsDOMChanged");
                                                WebViewBridgeRegistry.getInstance().register(viewHolder.getH5Page().getWebView());
                                            }
                                            // Runs whether or not the bridges were just added, so
                                            // an already registered web view still gets the new
                                            // wrappers.
                                            viewHolder.getH5Page().getWebView().setWebChromeClient(nbshChrome);
                                            viewHolder.getH5Page().getWebView().setWebViewClient(nbshClient);
                                        } catch (Throwable e) {
                                            LogUtil.error("  activity.runOnUiThread  has an error : " +  e.getMessage());
                                        }
                                    }
                                });

                            }
                        }
                    } else {
                        Logger.debug(LOG_TAG, tag + "fragmentManager fragment == null");
                    }
                    // Reached only when the manager is non-null. With pending false the loop ends;
                    // otherwise it falls through to the sleep.
                    if (!pending) {
                        break;
                    }
                } else {
                    Logger.debug(LOG_TAG, tag + "fragmentManager == null");
                }
            } catch (Throwable e){
                Logger.debug(LOG_TAG, tag + "error in get param" + e);
            }
            try {
                // An interruption or other error while sleeping is only logged, and the loop
                // starts its next attempt at once, so an interrupt does not stop it.
                Thread.sleep(intervalMs);
            }catch (Throwable e){
                Logger.debug(LOG_TAG, tag + "error in thread sleep" + e);
            }
        }
    }
}
