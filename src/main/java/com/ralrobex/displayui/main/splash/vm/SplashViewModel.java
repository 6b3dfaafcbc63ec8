/*
 * Holds splash and main data listeners registered per lifecycle owner, and downloads the splash ad
 * image through a lazily created SplashDataFetcher that reports to the splash listener.
 */
package com.ralrobex.displayui.main.splash.vm;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.displayui.main.splash.model.SplashDataFetcher;
import com.ralrobex.toolset.network.IDownloadListener;

/**
 * <p>闪屏页的ViewModel</p>
 */
public class SplashViewModel extends UIViewModel {

    private static final String TAG = "SplashViewModel";
    private ISplashListener splashListener;
    private IMainDataListener mainDataListener;
    private SplashDataFetcher splashDataFetcher;

    public void observeSplashListener(LifecycleOwner owner, ISplashListener splashListener) {
        // Only the first registration keeps the value returned by observe; later owners go to
        // observeRepeat together with that stored listener, so the field is never replaced.
        if (this.splashListener == null) {
            this.splashListener = observe(owner, splashListener, ISplashListener.class);
        } else {
            observeRepeat(owner, splashListener, this.splashListener);
        }
    }

    public void observMainDataListener(LifecycleOwner owner,IMainDataListener mainDataListener){
        if (this.mainDataListener == null) {
            this.mainDataListener = observe(owner, mainDataListener, IMainDataListener.class);
        } else {
            observeRepeat(owner, mainDataListener, this.mainDataListener);
        }
    }
    
    public void downLoadAdData(Context context, String imgUrl, IDownloadListener iDownloadListener) {
        if (splashDataFetcher == null) {
            splashDataFetcher = new SplashDataFetcher(splashListener);
        } else {
            // An existing fetcher gets the current splash listener on every call, so a listener
            // registered after the first download is still used.
            splashDataFetcher.setmListener(splashListener);
        }
        splashDataFetcher.downloadAdData(context, imgUrl, iDownloadListener);
    }
}
