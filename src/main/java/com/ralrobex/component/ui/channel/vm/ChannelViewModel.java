/*
 * Requests channel navigation, page and page-info data through one shared fetcher and fans its
 * callbacks out to up to three listeners. The fetcher is created on the first request, with an
 * InnerListener, and every later request reuses it. Each listener field stays null until its
 * observe method is called, and from then on it holds whatever the base class's observe returned.
 * Results go only to the listeners whose interface declares them, while a whole-page failure
 * reaches all three.
 */
package com.ralrobex.component.ui.channel.vm;

import android.view.KeyEvent;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.ui.channel.model.ChannelDataFetcherNews;
import com.ralrobex.component.ui.channel.model.CompRequestParameterBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.ability.tools.StringUtils;

public class ChannelViewModel extends UIViewModel {

    private static final String TAG = "ChannelViewModel";

    private ChannelDataFetcherNews mDataFetcher;

    private IChannelDataListener mDataListener;
    private IPageDataListener mPageDataListener;
    private IPageInforDataListener mPageInforDataListener;
    public static final String NAV_STORE_MAP_NAME = "main_top_nav";

    /**
     * Forwards each fetcher callback to the registered listeners. The null checks skip any
     * listener kind that no screen has observed yet.
     */
    private class InnerListener implements IChannelVMListener {

        @Override
        public void onPageDataFailed(String message) {
            // A whole-page failure reaches all three listeners; the page-info listener gets it as
            // onPageInforDataFailed.
            if (mDataListener != null) {
                mDataListener.onPageDataFailed(message);
            }
            if (mPageDataListener != null) {
                mPageDataListener.onPageDataFailed(message);
            }
            if (mPageInforDataListener != null) {
                mPageInforDataListener.onPageInforDataFailed(message);
            }
        }

        @Override
        public void onPageDataSuccess(Page data, PageBean pageBean) {
            // The Page overload reaches the channel listener with both arguments, but the
            // page-info listener only gets the PageBean.
            if (mDataListener != null) {
                mDataListener.onPageDataSuccess(data, pageBean);
            }
            if (mPageInforDataListener != null) {
                mPageInforDataListener.onPageInforDataSuccess(pageBean);
            }
        }

        @Override
        public void onPartialDataFailed(String message) {
            // Partial section results and failures go to the channel listener only.
            if (mDataListener != null) {
                mDataListener.onPartialDataFailed(message);
            }
        }

        @Override
        public void onPartialDataSuccess(AbsSection layoutData) {
            if (mDataListener != null) {
                mDataListener.onPartialDataSuccess(layoutData);
            }
        }

        @Override
        public void onPageDataSuccess(SimpleTabBean data) {
            if (mPageDataListener != null) {
                mPageDataListener.onPageDataSuccess(data);
            }

        }
    }

    /**
     * 清空email订阅状态数据
     */
    public void clearEmailStatusData() {
        // This does nothing until one of the request methods has created the fetcher.
        if (mDataFetcher != null) {
            mDataFetcher.clearEmailStatusData();
        }
    }



    /**
     * 获取导航数据
     */
    public void getNavData(String navId, boolean fromPush) {

        Logger.t(TAG).i("getNavData " + navId);

        // A null or empty navId returns before the fetcher is created, so no listener is called
        // for that request.
        if (StringUtils.isEmpty(navId)) {
            return;
        }

        // The fetcher is created lazily and kept, so all three request methods share one instance
        // and one InnerListener.
        if (mDataFetcher == null) {
            mDataFetcher = new ChannelDataFetcherNews(new ChannelViewModel.InnerListener());
        }
        mDataFetcher.getPageTopNavData(navId);
    }

    public void getPageData(boolean fromPush, boolean isGroup, CompRequestParameterBean vm) {

        if (mDataFetcher == null) {
            mDataFetcher = new ChannelDataFetcherNews(new InnerListener());
        }
       // Group mode reads vm.group, so vm must be non-null there, and fromPush is not passed on.
       if(isGroup) {
       	mDataFetcher.loadGroupData(vm.group,false,isGroup);
       }else{
		mDataFetcher.getPageData(fromPush, vm);
	}

    }

    public void getPageInfor(String pageId, boolean fromPush) {

        if (mDataFetcher == null) {
            mDataFetcher = new ChannelDataFetcherNews(new InnerListener());
        }
        mDataFetcher.getPageInfor(pageId);
    }

    public void observeChannelListener(LifecycleOwner lifecycleOwner, IChannelDataListener dataListener) {
        // The first call stores the object returned by observe; later calls hand the new listener
        // to observeRepeat together with the stored one.
        if (mDataListener == null) {
            mDataListener = observe(lifecycleOwner, dataListener, IChannelDataListener.class);
        } else {
            observeRepeat(lifecycleOwner, dataListener, mDataListener);
        }
    }

    public void observePageDataListener(LifecycleOwner lifecycleOwner, IPageDataListener dataListener) {
        if (mPageDataListener == null) {
            mPageDataListener = observe(lifecycleOwner, dataListener, IPageDataListener.class);
        } else {
            observeRepeat(lifecycleOwner, dataListener, mPageDataListener);
        }
    }

    public void observePageInforDataListener(LifecycleOwner lifecycleOwner, IPageInforDataListener dataListener) {
        if (mPageInforDataListener == null) {
            mPageInforDataListener = observe(lifecycleOwner, dataListener, IPageInforDataListener.class);
        } else {
            observeRepeat(lifecycleOwner, dataListener, mPageInforDataListener);
        }
    }

    public void release() {
        // This only cancels the fetcher. The field keeps it, so a later request calls the same
        // instance again.
        if (mDataFetcher != null)
            mDataFetcher.cancel();
    }

    /**
     * 处理返回按键事件
     *
     * @param event 事件
     * @return 是否已经处理该事件。true - 已处理；false - 未处理
     */
    public boolean handleBackEvent(KeyEvent event) {
        // The back key is never consumed here.
        return false;
    }
}
