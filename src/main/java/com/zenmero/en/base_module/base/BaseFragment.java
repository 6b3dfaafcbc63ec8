/*
 * Base fragment that inflates the subclass layout, attaches the presenter to this view, and then
 * runs the subclass setup hooks in a fixed order. It also provides shared UI states built from
 * ViewStubs in that layout: an inline loading overlay, a progress dialog, a skeleton placeholder,
 * and two error panels with retry. Calls that may arrive off the main thread (toast,
 * showErrorView) are reposted through a lazily created main-looper handler that holds the fragment
 * weakly. onDestroy detaches the presenter and drops pending messages. Lifecycle callbacks are
 * wrapped in tracing-session begin/end calls, and Rx streams bound through bindRxLifeCycle end on
 * detach.
 */
package com.zenmero.en.base_module.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.HandleBackUtil;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.EasyProgress;
import com.zenmero.en.base_module.view.LProgressDialog;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.norlavan.en.base_module.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

public abstract class BaseFragment extends RxFragment implements BaseContract.BaseView, HandleBackUtil.HandleBackInterface {

  /**
   * Stays null when getLayoutId returns 0, and every ViewStub lookup below searches inside it.
   */
  protected View mContentView; // Fragment 视图
  private View mLoadingView;
  private EasyProgress mProgressView;
  // 加载数据对话框
  private LProgressDialog progressDialog;
  /**
   * Returning 0 skips inflation, so initView receives null and onCreateView returns no view.
   */
  protected abstract int getLayoutId();

  protected abstract void initView(View view);

  /**
   * Receives the saved state when restoring, otherwise the fragment arguments, which may be null;
   * it runs before the no-argument initData.
   */
  protected void initData(Bundle savedInstanceState) {
  }

  protected abstract void initData();

  protected abstract void configView();

  /**
   * What-codes for messages sent to BaseFragmentHandler; a code with no case in its switch is
   * ignored when delivered.
   */
  private static final int MSG_TOAST = 0x0003;
  private static final int MSG_SHOW_ERROR = 0x0004;
  private static final int MSG_SHOW_ERROR_VIEW = 0x0005;
  private static final int MSG_SUBMIT_ERROR_CANCLE = 0x0006;
  private static final int MSG_SHOW_DIALOG_ERROR = 0x0007;
  private static final int MSG_DISMISS_LOADING = 10;
  private static final int MSG_COMPLETE = 0x0002;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Opens the tracing span for view creation; it is closed just before the view is returned.
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.zenmero.en.base_module.base.BaseFragment", container);
    View view = null;
    if (getLayoutId() != 0) {
      view = inflater.inflate(getLayoutId(), container, false);
      mContentView = view;
    }
    // The presenter is attached before any hook runs, so initView, initData and configView can
    // already call into it with this view bound.
    if (getPresenter() != null) {
      ((BaseContract.BasePresenter) getPresenter()).attachView(this);
    }

    // Hook order is initView, then initData(Bundle), then initData(), then configView, so data
    // hooks can rely on views found in initView.
    initView(view);
    if (savedInstanceState != null) {
      initData(savedInstanceState);
    } else {
      initData(getArguments());
    }
    initData();
    configView();
    // A clickable root consumes touches, so taps on empty areas do not reach views lying
    // underneath this fragment.
    if (view != null) {
      view.setClickable(true);
    }
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.zenmero.en.base_module.base.BaseFragment");
    return view;
  }



  public NBSTraceUnit _nbs_trace;

  @Override
  public void onCreate(Bundle savedInstanceState) {
  // Tracing starts before super.onCreate so the framework's own create work falls inside the
  // traced span.
  NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }



  @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }
    

  @Override
    public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.zenmero.en.base_module.base.BaseFragment");
        super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd("com.zenmero.en.base_module.base.BaseFragment");
    }


  @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.zenmero.en.base_module.base.BaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.zenmero.en.base_module.base.BaseFragment");

    }

  protected boolean isNeedBaseStatusColor() {
    return true;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    if (getPresenter() != null) {
      getPresenter().detachView();
    }
    // The handler is created only on demand, so it may be null here; clearing it stops queued
    // toasts, error views or a delayed dismiss from running after destroy.
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
  }

  protected abstract BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter();

  /**
   * With no listener, tapping the left title area finishes the host activity.
   */
  protected void initTopBar(String text) {
    initTopBar(text, null);
  }

  protected void initTopBar(String text, View.OnClickListener clickListener) {
    // The views are looked up in the host activity, not in this fragment's layout; if either is
    // absent, that part is skipped.
    RelativeLayout rlLeft = (RelativeLayout) V.$(getActivity(), R.id.title_left_rl);
    TextView tvTitle = (TextView) V.$(getActivity(), R.id.title_center_text);
    if (rlLeft != null) {
      if (clickListener != null) {
        rlLeft.setOnClickListener(clickListener);
      } else {
        rlLeft.setOnClickListener(v -> {
          getActivity().finish();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
      }
    }
    if (tvTitle != null) {
      tvTitle.setText(text);
    }
  }


  @Override
  public void toast(String msg) {
    // Null or empty messages are dropped without showing anything.
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    // 判断是否是UI线程
    if (Looper.myLooper() != Looper.getMainLooper()) {
      ensureBaseHandler();
      Message msgNet = Message.obtain();
      msgNet.what = MSG_TOAST;
      msgNet.obj = msg;
      mHandler.sendMessage(msgNet);
    } else {
      ToastManager.showDefault(msg);
    }

  }

  @Override
  public void showLoading() {
    // The first call inflates the stub and caches the result, because a ViewStub can be inflated
    // only once and later lookups by its id would fail.
    if (mLoadingView == null) {
      ViewStub viewStub = (ViewStub) V.$(mContentView, R.id.base_view_stub_loading);
      if (viewStub == null) return;
      mLoadingView = viewStub.inflate();
      mLoadingView.setBackgroundColor(getResources().getColor(R.color.base_white));
      if (mProgressView == null) {
        mProgressView = (EasyProgress) V.$(mContentView, R.id.progressView);
      }
      mLoadingView.setVisibility(View.VISIBLE);
      mProgressView.setVisibility(View.VISIBLE);
      mLoadingView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
    } else {
      mLoadingView.setVisibility(View.VISIBLE);
      // dismissLoading clears mProgressView, so it is looked up again on each later show.
      if (mProgressView == null) {
        mProgressView = (EasyProgress) V.$(mContentView, R.id.progressView);
      }
      if (mProgressView != null) {
        mProgressView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void showLoadingDialog(String text) {
    // Any dialog already showing is dismissed first, so the new text replaces it rather than being
    // skipped by the isShowing check below.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    if (progressDialog == null) {
      progressDialog = new LProgressDialog(getActivity());
    }

    // Showing a window for a finishing or destroyed activity fails with BadTokenException; both
    // the state check and the catch keep that from crashing.
    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
      try {
        if (!progressDialog.isShowing()) {
          progressDialog.showWith(text);
        }
      } catch (WindowManager.BadTokenException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void dismissLoading() {
    // Hides the overlay, stops the progress animation, and clears the cached progress view for the
    // next showLoading.
    if (mLoadingView != null) {
      mLoadingView.setVisibility(View.GONE);
      if (mProgressView != null) {
        mProgressView.cancelAnimation();
        mProgressView.setVisibility(View.GONE);
        mProgressView = null;
      }
    }
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * For example, delayMillis 500 runs dismissLoading on the main thread about 500 ms later, unless
   * onDestroy removes the message first.
   */
  public void dismissLoadingDelay(long delayMillis) {
    ensureBaseHandler();
    Message message = Message.obtain();
    message.what = MSG_DISMISS_LOADING;
    mHandler.sendMessageDelayed(message, delayMillis);
  }

  @Override
  public void dismissLoadingDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  private View mErrorView;

  @Override
  public void showErrorView(Throwable throwable) {
    // The skeleton is hidden only on the main thread; a call from a worker thread hides it when
    // the reposted call runs.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      hideSkeletonScreen();
    }
    try {
      if (Looper.myLooper() != Looper.getMainLooper()) {
        ensureBaseHandler();
        Message msgNet = Message.obtain();
        msgNet.what = MSG_SHOW_ERROR_VIEW;
        msgNet.obj = throwable;
        mHandler.sendMessage(msgNet);
      } else {

        dismissLoading();
        dismissLoadingDialog();

        // The error stub is inflated only on the first call, and the message is chosen then: no
        // connection gives the no-network text, a SocketTimeoutException gives the timeout text,
        // and anything else gives the generic error. Later calls only re-show the panel, so its
        // text stays from the first error.
        if (mErrorView == null && mContentView != null) {

          ViewStub viewStub = (ViewStub) mContentView.findViewById(R.id.base_view_stub_error);
          if (viewStub == null) return;
          mErrorView = viewStub.inflate();
          if (mErrorView == null) return;
          mErrorView.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          });



          if (!NetworkUtils.isConnected()) {
            ((TextView) V.$(mErrorView, R.id.tv_no_network)).setText(getResources().getString(R.string.no_net_error));
          } else if (throwable instanceof SocketTimeoutException) {
            //连接超时，服务器宕机
            ((TextView) V.$(mErrorView, R.id.tv_no_network)).setText(getResources().getString(R.string.system_timeout));
          } else {
            ((TextView) V.$(mErrorView, R.id.tv_no_network)).setText(getResources().getString(R.string.network_error));
          }
          mErrorView.setVisibility(View.VISIBLE);
          // Tapping the container hides the panel and calls retryNetwork.
          V.$(mErrorView, R.id.rl_no_net_container).setOnClickListener(v -> {
            mErrorView.setVisibility(View.GONE);
            retryNetwork();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          });
        } else if (mErrorView != null && getActivity() != null) {

          mErrorView.setVisibility(View.VISIBLE);

        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Does nothing by default; subclasses override it to reload after an error panel is tapped.
   */
  protected void retryNetwork() {

  }

  @Override
  public <T> LifecycleTransformer<T> bindRxLifeCycle() {
    // Subscriptions composed with this transformer are ended when the fragment reaches DETACH.
    return this.<T>bindUntilEvent(FragmentEvent.DETACH);
  }

  private BaseFragmentHandler mHandler;

  /**
   * The handler is always bound to the main looper, whichever thread makes the first call.
   */
  private void ensureBaseHandler() {
    if (mHandler == null) {
      mHandler = new BaseFragmentHandler(Looper.getMainLooper(), this);
    }
  }

  private static class BaseFragmentHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep a destroyed fragment reachable; if it has been
     * collected, handleMessage returns early.
     */
    private WeakReference<BaseFragment> weakReference;

    public BaseFragmentHandler(Looper looper, BaseFragment fragment) {
      super(looper);
      weakReference = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      BaseFragment fragment = weakReference.get();
      if (fragment == null) return;
      switch (msg.what) {
        case MSG_SHOW_ERROR_VIEW:
          fragment.showErrorView((Throwable) msg.obj);
          break;
        case MSG_TOAST:
          fragment.toast((String) msg.obj);
          break;
        case MSG_SHOW_ERROR:
          fragment.showError((Throwable) msg.obj);
          break;
        case MSG_DISMISS_LOADING:
          fragment.dismissLoading();
          break;
      }
    }
  }

  /**
   * Does nothing when the fragment is not attached to an activity.
   */
  public void guideToActivity(Class classes) {
    if (this.getActivity() != null) {
      Intent mIntent = new Intent(this.getActivity(), classes);
      startActivity(mIntent);
    }
  }

  private SkeletonScreen commonSkeletonScreen;

  @Override
  public void showSkeletonScreen() {
    // The first call inflates the skeleton stub and binds a skeleton over skeletonView with a 1000
    // ms shimmer at angle 0; later calls re-show the same screen.
    if (commonSkeletonScreen == null) {
      ViewStub viewStub = (ViewStub) V.$(mContentView, R.id.base_view_stub_skeleton);
      if (viewStub == null) return;
      viewStub.inflate();
      View skeletonView = V.$(mContentView, R.id.skeletonView);
        commonSkeletonScreen = Skeleton.bind(skeletonView)
                .load(R.layout.base_view_skeleton_detail)
                .duration(1000)
                .color(R.color.base_half_transparent_white)
                .angle(0)
                .show();
    } else {
      commonSkeletonScreen.show();
    }
  }

  public void showSkeletonScreen(int layout) {
    // The layout argument takes effect only on the first bind; later calls re-show whichever
    // layout was bound first.
    if (commonSkeletonScreen == null) {
      ViewStub viewStub = (ViewStub) V.$(mContentView, R.id.base_view_stub_skeleton);
      if (viewStub == null) return;
      viewStub.inflate();
      View skeletonView = V.$(mContentView, R.id.skeletonView);
      commonSkeletonScreen = Skeleton.bind(skeletonView)
              .load(layout)
              .duration(1000)
              .color(R.color.base_half_transparent_white)
              .angle(0)
              .show();
    } else {
      commonSkeletonScreen.show();
    }
  }

  @Override
  public void hideSkeletonScreen() {
    if (commonSkeletonScreen != null) commonSkeletonScreen.hide();
  }

  @Override
  public boolean onBackPressed() {
    return HandleBackUtil.handleBackPress(this);
  }

  View homeErrorView;

  /**
   * Uses a separate home error stub with no message selection and no thread check, so it must run
   * on the main thread. After the first inflation, tapping either the status view or the panel
   * hides it and calls retryNetwork.
   */
  public void showErrorView() {
    hideSkeletonScreen();
    if (this.homeErrorView == null) {
      ViewStub viewStub = (ViewStub) mContentView.findViewById(R.id.base_view_stub_error_home);
      if (viewStub == null) return;
      homeErrorView = viewStub.inflate();
      if (homeErrorView == null) return;
      StatusView statusView = homeErrorView.findViewById(R.id.status_view);
      statusView.setStatusClickListener(new StatusClickListener() {
        @Override
        public void onStatusClick(int status) {
          homeErrorView.setVisibility(View.GONE);
          retryNetwork();
        }
      });
      homeErrorView.setOnClickListener(v -> {
        homeErrorView.setVisibility(View.GONE);
        retryNetwork();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });
    } else {
      homeErrorView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides only the home error panel and leaves the throwable-based error view unchanged.
   */
  public void hideErrorView() {
    if (this.homeErrorView != null) {
      this.homeErrorView.setVisibility(View.GONE);
    }
  }

}
