/*
 * Creates one fetcher on first use and, before each request, hands it the listener registered
 * through observeNewsDetailListener. Register the listener first, or the fetcher receives null and
 * drops results.
 */
package com.ralrobex.displayui.main.detail.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.displayui.main.detail.model.NewsDetailFetcher;

public class NewsDetailViewModel extends UIViewModel {
    private NewsDetailFetcher newsDetailFetcher;
    private INewsDetailListener newsDetailListener;

    public void getNewsDetail(String contentId) {
        if (newsDetailFetcher == null) {
            newsDetailFetcher = new NewsDetailFetcher();
        }
        newsDetailFetcher.setNewsDetailListener(newsDetailListener);
        newsDetailFetcher.getNewsDetail(contentId);
    }

    public void observeNewsDetailListener(LifecycleOwner owner, INewsDetailListener listener) {
        if (newsDetailListener == null) {
            // The first registration stores the object returned by observe and uses it as the
            // listener; later registrations go through observeRepeat with that stored object.
            newsDetailListener = observe(owner, listener, INewsDetailListener.class);
        } else {
            observeRepeat(owner, listener, newsDetailListener);
        }
    }
}
