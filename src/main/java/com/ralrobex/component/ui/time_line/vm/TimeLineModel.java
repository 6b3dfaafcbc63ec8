/*
 * Exposes the timeline requests to the screen and holds the two lifecycle-bound listeners. One
 * TimeLineFetcher, created on first use, is shared between the group and page requests. Each
 * request pushes the current listener into that fetcher before sending. release cancels the
 * fetcher without discarding it.
 */
package com.ralrobex.component.ui.time_line.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.component.ui.time_line.listener.TimeCompInfoListener;
import com.ralrobex.component.ui.time_line.listener.TimePageInfoListener;
import com.ralrobex.entity.custom.comp.PageBean;

public class TimeLineModel extends UIViewModel {
    private TimeLineFetcher fetcher;

    private TimePageInfoListener timePageInfoListener;
    private TimeCompInfoListener timeCompInfoListener;

    public void getCompInfo(CompParameterBean compParameterBean) {
        if (fetcher == null) {
            fetcher = new TimeLineFetcher();
        }
        fetcher.setCompInfoListener(timeCompInfoListener);
        fetcher.getCompInfoData(compParameterBean);
    }

    public void getPageInfo(String pageId, PageBean pageBean) {
        if (fetcher == null) {
            fetcher = new TimeLineFetcher();
        }
        fetcher.setPageInfoListener(timePageInfoListener);

        // A non-null pageBean skips the network and goes straight to the page listener, so
        // observePageInfoListener must have been called first.
        if (pageBean == null) {
            fetcher.getPageData(pageId);
        } else {
            timePageInfoListener.onPageInfoSuccess(pageBean);
        }
    }

    /**
     * The first call stores what observe returns, and later calls pass the new callback and that
     * stored object to observeRepeat. Page listener registration below works the same way.
     */
    public void observeCompInfoListener(LifecycleOwner lifecycleOwner, TimeCompInfoListener iCallback) {
        if (timeCompInfoListener == null) {
            timeCompInfoListener = observe(lifecycleOwner, iCallback, TimeCompInfoListener.class);
        } else {
            observeRepeat(lifecycleOwner, iCallback, timeCompInfoListener);
        }
    }

    public void observePageInfoListener(LifecycleOwner lifecycleOwner, TimePageInfoListener iCallback) {
        if (timePageInfoListener == null) {
            timePageInfoListener = observe(lifecycleOwner, iCallback, TimePageInfoListener.class);
        } else {
            observeRepeat(lifecycleOwner, iCallback, timePageInfoListener);
        }
    }

    /**
     * The cancelled fetcher is kept, so getCompInfo after release sends nothing, while getPageInfo
     * still sends its request.
     */
    public void release(){
        if(fetcher != null){
            fetcher.cancel();
        }
    }
}
