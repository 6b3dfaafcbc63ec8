/*
 * Requests album lists through a lazily created fetcher that reports results to a listener
 * registered with a lifecycle owner. The listener must be observed before the first album request,
 * because the fetcher takes the listener value when it is created.
 */
package com.ralrobex.module.player.viewmodel.impl;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.module.player.listener.IAlbumListDataListener;
import com.ralrobex.module.player.model.AlbumListDataFetcher;

public class AlbumListViewModel extends UIViewModel {

    /**
     * Set by the first observation; later observations pass this same value to observeRepeat.
     */
    private IAlbumListDataListener mDataListener;

    private AlbumListDataFetcher mAlbumFetcher;


    public void getAlbumList(String contentId, String keyword, int mPageType, int mPageNum) {
        if (mAlbumFetcher == null) {
            mAlbumFetcher = new AlbumListDataFetcher(mDataListener);
        }
        mAlbumFetcher.getAlbumList(contentId, keyword, mPageType, mPageNum);
    }

    public void observeAlbumListener(LifecycleOwner owner, IAlbumListDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, IAlbumListDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }
}
