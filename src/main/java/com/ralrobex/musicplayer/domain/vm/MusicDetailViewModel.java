/*
 * Holds the observed detail listener and forwards news detail requests to a lazily made
 * MusicDetailFetcher.
 */
package com.ralrobex.musicplayer.domain.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.musicplayer.domain.model.MusicDetailFetcher;

public class MusicDetailViewModel extends UIViewModel {

    private IMusicDetailListener newsDetailListener;

    private MusicDetailFetcher newsDetailFetcher;

    public MusicDetailViewModel() {
    }

    public void getNewsDetail(String newsId) {
        if (newsDetailFetcher == null) {
            newsDetailFetcher = new MusicDetailFetcher();
        }
        // The listener is handed over again on every call, so the fetcher uses whichever listener
        // is current; before any observe it is null and results are lost.
        newsDetailFetcher.setNewsDetailListener(newsDetailListener);
        newsDetailFetcher.getNewsDetail(newsId);
    }

    public void observeNewsDetailListener(LifecycleOwner owner, IMusicDetailListener listener) {
        if (newsDetailListener == null) {
            // The first listener is kept as observe returns it, and later ones are attached to it
            // through observeRepeat.
            newsDetailListener = observe(owner, listener, IMusicDetailListener.class);
        } else {
            observeRepeat(owner, listener, newsDetailListener);
        }
    }
}
