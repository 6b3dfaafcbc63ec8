/*
 * Fetches a channel's floating window from the server and shows it through a FloatingViewManager,
 * tied to an owner lifecycle that this object observes. Callers chain the setters and register
 * this object as an observer. On each ON_START, getFloating() requests the data. The callback
 * shows it through changeFloating() only while the owner is still at least STARTED and the window
 * id is not flagged in FloatingConstant. ON_DESTROY cancels the view. Dismissing a window writes
 * its id into the shared FloatingConstant map, so every manager in the process then skips that
 * window.
 */
package com.fensatro.en.common.floating;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.britenor.kernel.floating.FloatingBean;
import cn.britenor.kernel.floating.FloatingViewManager;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.bean.ChannelNewsBean;

import java.lang.ref.WeakReference;

/**
 * 浮窗功能工具类
 */
public class FloatingDataManager implements LifecycleObserver {

    String TAG = FloatingDataManager.class.getSimpleName();

    Fragment fragment;

    FloatingViewManager floatingViewManager = new FloatingViewManager();

    String channelId;

    Lifecycle lifecycle;
    boolean isVisibleToUser;
    /**
     * Only a weak reference to the activity is kept, so that a manager outliving its screen does
     * not hold it in memory. Navigation reads it back at click time.
     */
    WeakReference<Activity> weakReference;

    /**
     * Click handler supplied by the caller. When it is null, changeFloating installs its own
     * navigation handler instead.
     */
    FloatingViewManager.FloatingClickListener listener;

    public FloatingDataManager() {
    }

    public FloatingDataManager setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }


    public FloatingDataManager setActivity(Activity activity) {
        AppLog.d(TAG, "activity" + activity);
        floatingViewManager.setActivity(activity);
        weakReference = new WeakReference<>(activity);
        return this;
    }

    public FloatingDataManager setRoot(ViewGroup root) {
        AppLog.d(TAG, "root" + root);
        floatingViewManager.setRoot(root);
        return this;
    }

    public FloatingDataManager setCallback(FloatingViewManager.FloatingClickListener listener) {
        this.listener = listener;
        floatingViewManager.setFloatingClickListener(listener);
        return this;
    }


    public FloatingDataManager setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public FloatingDataManager setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }


    /**
     * 拉取浮窗接口
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void getFloating() {

        // Without a channel id no request is made, so setChannelId must run before the owner
        // reaches ON_START.
        if (TextUtils.isEmpty(channelId)) {
            AppLog.e(TAG, "非法参数：channelId? " + channelId);
            return;
        }

        FloatingModel.getFloatingData(channelId, new Callback() {
            @Override
            public void onResponse(Response response) {

                if (!(response instanceof FloatingModel)) return;

                // The reply arrives asynchronously; if the owner has stopped in the meantime,
                // nothing is shown. The lifecycle from setLifecycle is read here, so it must be
                // set before the first ON_START.
                if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;

                final FloatingBean floatingBean = ((FloatingModel) response).data;
                // The server has no window for this channel, so any window still showing from an
                // earlier fetch is cancelled.
                if (floatingBean == null) {
                    release();
                    return;
                }

                //已经被用户关闭的
                if (FloatingConstant.getInstance().isWindowClosed(floatingBean.getWindowId())) {
                    AppLog.i(TAG, "当前浮窗已关闭" + floatingBean.getWindowId());
                    return;
                }
                changeFloating(floatingBean);

            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                AppLog.e(TAG, "e" + e.getMessage());
            }
        });


    }

    /**
     * 销毁
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        // Also called from the fetch callback when the server returns no window.
        if (floatingViewManager != null) floatingViewManager.cancel();

    }

    /**
     * 修改浮窗数据，实时操作，动态显示浮窗
     */
    public void changeFloating(final FloatingBean floatingBean) {
        if (floatingViewManager == null) return;
        // changeClose receives true when showBtn is 0, and false for any other value.
        floatingViewManager.showFloating()
                .setImage(floatingBean.getWinIcon())
                .changeClose(floatingBean.getShowBtn() == 0);

        // The default handler is installed only when no caller listener was set. Each call
        // installs a new handler that captures that call's floatingBean.
        if (listener == null) {
            floatingViewManager.setFloatingClickListener(new FloatingViewManager.FloatingClickListener() {
                @Override
                public void onClick() {

                    // Content type 7 opens the bri detail page, using the content id as both the
                    // news id and the topic id. Every other type goes to the topic-or-detail page
                    // in the else branch.
                    if (floatingBean.getContentType() == 7) {
                        NewsBean newsBean = new NewsBean();
                        newsBean.setNewsId(floatingBean.getContentId());
                        newsBean.setContentType(floatingBean.getContentType());
                        newsBean.setTopicId(floatingBean.getContentId());
                        newsBean.setCover(floatingBean.getShareIcon());
                        newsBean.setIntroduction(floatingBean.getIntroduction());

                        //外链模式
                        if (!TextUtils.isEmpty(floatingBean.getLink())) {
                            newsBean.setLink(floatingBean.getLink());
                            // A non-empty link overrides the content type with 12; for example,
                            // type 7 with a link is sent as type 12.
                            newsBean.setContentType(12);
                        }
                        NavigatorManager.gotoBriDetailPage(weakReference.get(), newsBean);
                    } else {
                        ChannelNewsBean newsBean = new ChannelNewsBean();
                        if (floatingBean.getContentType() == 7) {
                            newsBean.setIsTopic(1);
                        }
                        newsBean.setNewsId(floatingBean.getContentId());
                        newsBean.setDataMode(floatingBean.getContentType());
                        newsBean.setTopicUniqueId(floatingBean.getContentId());
                        newsBean.setNewsTitle(floatingBean.getTitle());
                        //外链模式
                        if (!TextUtils.isEmpty(floatingBean.getLink())) {
                            // With a link, the data mode becomes 12, and the title, summary and
                            // image come from the H5 title, the introduction and the share icon
                            // instead of the plain title.
                            newsBean.setDataMode(12);
                            newsBean.setLink(floatingBean.getLink());
                            newsBean.setNewsTitle(floatingBean.getH5title());
                            newsBean.setNewsSummary(floatingBean.getIntroduction());
                            newsBean.setFullColumnImgUrl(floatingBean.getShareIcon());
                        }
                        NavigatorManager.gotoTopicOrDetailPage(weakReference.get(), newsBean);
                    }

                    // The click is reported for this window id after navigation, with no callback,
                    // so its result is not observed here.
                    FloatingCountModel.sentFloatingCount(floatingBean.getWindowId(), null);
                }

                @Override
                public void onCancel() {
                    // Dismissal stores true under the window id, which isWindowClosed reads back.
                    // Later fetches in this process skip this window until
                    // FloatingConstant.release() clears the map.
                    FloatingConstant.getInstance().setChannelOpen(floatingBean.getWindowId(), true);
                }
            });
        }

    }

}
