/*
 * Base fragment for presenter-driven screens: onCreateView inflates the layout from getLayoutId,
 * attaches the presenter, and then runs initView, initData and configView in that order; onDestroy
 * detaches the presenter. It implements the view contract with mostly empty loading and dialog
 * methods and a skeleton overlay. Its toast may be called from any thread, because calls made off
 * the main thread are routed through a main-looper handler. Rx streams bound with bindRxLifeCycle
 * end at detach, and the create, start, resume and pause callbacks are bracketed by
 * performance-trace session calls.
 */
package com.zenmero.en.base_module.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.V;
import com.norlavan.en.base_module.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.ref.WeakReference;

public abstract class BaseLazyFragment extends RxFragment implements BaseContract.BaseView {

    private static final int MSG_COMPLETE = 2;
    private static final int MSG_TOAST = 3;
    private static final int MSG_SHOW_ERROR = 4;
    private static final int MSG_SHOW_ERROR_VIEW = 5;
    private static final int MSG_SUBMIT_ERROR_CANCLE = 6;
    private static final int MSG_SHOW_DIALOG_ERROR = 7;

    public NBSTraceUnit _nbs_trace;

    protected View mContentView;
    /**
     * Created lazily on the first toast from a background thread. It holds the fragment only
     * weakly, so pending messages do not keep a destroyed fragment alive.
     */
    private BaseFragmentHandler mHandler;

    protected WeakReference<Activity> activityWeakReference;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Holds the host activity weakly; callers must handle get() returning null.
        this.activityWeakReference = new WeakReference<>(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.zenmero.en.base_module.base.fragment.BaseLazyFragment",container);
        // On first creation, a layout id of 0 leaves mContentView null, so initView receives null
        // and the method returns no view.
        if (getLayoutId() != 0) {
            mContentView = inflater.inflate(getLayoutId(), container, false);
        }

        // The presenter is attached before initView and initData, so those hooks can already call
        // it. The raw cast is needed because getPresenter returns a wildcard type that cannot
        // accept this.
        if (getPresenter() != null) {
            ((BaseContract.BasePresenter) getPresenter()).attachView(this);
        }

        initView(mContentView);

        initData();

        configView();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.zenmero.en.base_module.base.fragment.BaseLazyFragment");
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The detach reaches the attached presenter only if getPresenter returns the same instance
        // on every call.
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        if (mHandler != null) {
            // Clears any queued toast messages so none are handled after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 初始化视图
     */
    protected abstract void initView(View rootView);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 配置布局
     */
    protected abstract void configView();

    /**
     * 加载布局id
     */
    protected abstract int getLayoutId();

    /**
     * presenter
     */
    protected abstract BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter();


    /**
     * Uses the default back action, which finishes the host activity.
     */
    protected void initTopBar(String title) {
        initTopBar(title, null);
    }

    protected void initTopBar(String title, View.OnClickListener onClickListener) {
        // Looks up the title bar in the activity's view hierarchy, not in the fragment's layout,
        // and skips whichever part is absent.
        RelativeLayout backLayout = V.$(getActivity(), R.id.title_left_rl);
        TextView centerTitle = V.$(getActivity(), R.id.title_center_text);
        if (backLayout != null) {
            if (onClickListener != null) {
                backLayout.setOnClickListener(onClickListener);
            } else {
                backLayout.setOnClickListener(v -> {
                    getActivity().finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
        if (centerTitle != null) {
            centerTitle.setText(title);
        }
    }

    /**
     * The loading and dialog methods are no-ops at this level; subclasses override them when they
     * need that UI.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showLoadingDialog(String msg) {

    }


    @Override
    public void toast(String msg) {
        // Null or empty messages are dropped.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Off the main thread, the message is posted to a main-looper handler. Its MSG_TOAST case
        // calls toast again on the main thread, where the message reaches ToastManager.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ensureBaseHandler();
            Message message = Message.obtain();
            message.what = MSG_TOAST;
            message.obj = msg;
            if (mHandler == null) {
                mHandler = new BaseFragmentHandler(Looper.getMainLooper(), this);
            }
            mHandler.sendMessage(message);
        } else {
            ToastManager.showDefault(msg);
        }
    }

    protected void retryNetwork() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.zenmero.en.base_module.base.fragment.BaseLazyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.zenmero.en.base_module.base.fragment.BaseLazyFragment");
    }

    @Override
    public <T> LifecycleTransformer<T> bindRxLifeCycle() {
        // Streams composed with this transformer are terminated when the fragment emits DETACH.
        return this.bindUntilEvent(FragmentEvent.DETACH);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.zenmero.en.base_module.base.fragment.BaseLazyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.zenmero.en.base_module.base.fragment.BaseLazyFragment");
    }

    // ---------------------------------------------------------------------------------------------------
    private static class BaseFragmentHandler extends Handler {
        private WeakReference<BaseLazyFragment> weakReference;

        public BaseFragmentHandler(Looper looper, BaseLazyFragment lazyFragment) {
            super(looper);
            this.weakReference = new WeakReference<>(lazyFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages for a fragment that has already been garbage collected are dropped.
            BaseLazyFragment reference = weakReference.get();
            if (reference == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TOAST:
                    reference.toast((String) msg.obj);
                    break;

                case MSG_SHOW_ERROR:
                    // showError is part of the view contract but is not implemented in this class,
                    // so concrete subclasses must provide it.
                    reference.showError((Throwable) msg.obj);
                    break;

                case MSG_SHOW_ERROR_VIEW:
                    reference.showErrorView((Throwable) msg.obj);
                    break;
            }
        }
    }

    // 非主线程的消息需投递到主线程处理
    private void ensureBaseHandler() {
        if (mHandler == null) {
            mHandler = new BaseFragmentHandler(Looper.getMainLooper(), this);
        }
    }

    @Override
    public void showErrorView(Throwable t) {
        // Only hides the skeleton; no error view is shown at this level.
        hideSkeletonScreen();
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showSkeletonScreen() {
        if (skeletonScreen == null) {
            // The stub is inflated once and is searched for in mContentView; a layout without it
            // makes this method a no-op.
            ViewStub stub = V.$(mContentView, R.id.base_view_stub_skeleton);
            if (stub == null) {
                return;
            }
            stub.inflate();
            // Shows a placeholder of the news item layout over skeletonView, animated with a 1000
            // ms duration at angle 0.
            skeletonScreen = Skeleton.bind((View) V.$(mContentView, R.id.skeletonView))
                    .load(R.layout.base_item_skeleton_news)
                    .duration(1000)
                    .color(R.color.base_half_transparent_white)
                    .angle(0)
                    .show();
        } else {
            skeletonScreen.show();
        }

    }

    @Override
    public void hideSkeletonScreen() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    /**
     * Created by the first successful showSkeletonScreen and reused by later show and hide calls.
     */
    private SkeletonScreen skeletonScreen;

}
