/*
 * Forwards bottom navigation bar requests to a MainDataFetcher that is created on first use. The
 * fetcher receives mDataListener when it is created, so observeMainListener must run before the
 * first data call, or the fetcher is built with null.
 */
package com.ralrobex.displayui.main.vm;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.displayui.main.model.MainDataFetcher;

/**
 * 底部切换界面时 全局逻辑处理
 */
public class MainViewModel extends UIViewModel {

    private static final String TAG = "MainViewModel";

    private IMainDataListener mDataListener;
    private MainDataFetcher mDataFetcher;

    public boolean getBottomBarData(){
        Logger.t(TAG).i( "getBottomBarData" );
        if ( mDataFetcher == null ) {
            mDataFetcher = new MainDataFetcher( mDataListener );
        }
        return mDataFetcher.getBottomBarData();
    }

    public void loadBottomBarData( boolean isUseCache) {
        Logger.t( TAG ).i( "getBottomBarData" );
        if ( mDataFetcher == null ) {
            mDataFetcher = new MainDataFetcher( mDataListener );
        }
        mDataFetcher.loadBottomBarData( isUseCache );
    }

    /**
     * Only the first call stores a listener. Later calls pass the stored one to observeRepeat, and
     * the fetcher keeps using the listener it was created with.
     */
    public void observeMainListener(LifecycleOwner owner, IMainDataListener mainListener) {
        if ( mDataListener == null ) {
            mDataListener = observe( owner, mainListener, IMainDataListener.class );
        } else {
            observeRepeat( owner, mainListener, mDataListener );
        }
    }

}
