/*
 * Requests the mourning mode setting through a MourningDataFetcher built on the first
 * getMourningMode call. That fetcher captures dataListener at creation, so
 * observeMourningDataListener should run first.
 */
package com.ralrobex.displayui.main.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.displayui.main.model.MourningDataFetcher;

/**
 * 获取黑白灰模式
 *
 */
public class MourningViewModel extends UIViewModel {

    private static final String TAG = "MourningViewModel";


    private IMourningDataListener dataListener;

    private MourningDataFetcher dataFetcher;

    public void getMourningMode() {
        if (dataFetcher == null) {
            dataFetcher = new MourningDataFetcher(dataListener);
        }
        dataFetcher.mourningMode();
    }

    /**
     * The first call keeps what observe returns. Later calls hand the kept listener to
     * observeRepeat instead of replacing it.
     */
    public void observeMourningDataListener(LifecycleOwner owner, IMourningDataListener mourningDataListener) {
        if (dataListener == null){
            dataListener = observe( owner, mourningDataListener, IMourningDataListener.class );
        }else {
           observeRepeat( owner,mourningDataListener,dataListener );
        }
    }
}
