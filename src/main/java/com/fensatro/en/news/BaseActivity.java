/*
 * Base activity for the app's screens. onCreate sets the layout, attaches the presenter, styles
 * the status bar, then runs initViews, initData and configViews in that order. Loading and error
 * overlays are inflated lazily from ViewStubs. Dialog dismissal, toasts and error views requested
 * off the main thread are posted to a main-looper handler. On each resume the shared floating
 * audio widget is rebound to this activity, and the audio callbacks keep that widget's state in
 * step with playback.
 */
package com.fensatro.en.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.floating.audio.AudioCallback;
import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.kernel.floating.audio.SingleFloatManager;
import cn.britenor.kernel.floating.audio.SingleFloatViewManager;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.api.NewsVideoPlayerManager;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.gyf.immersionbar.ImmersionBar;
import com.fensatro.en.R;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.constants.Constant;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.HandleBackUtil;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.EasyProgress;
import com.zenmero.en.base_module.view.LProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the presenter's view, as the click listener of the floating audio widget, and as the
 * callback for audio playback events. Subclasses supply the layout id, the presenter and the three
 * init steps.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BaseContract.BaseView, SingleFloatViewManager.FloatingClickListener, AudioCallback {
    public ImmersionBar mImmersionBar;
    /**
     * Message codes handled by BaseHandler. Code 0 dismisses the loading dialog and code 1 shows a
     * toast. These two codes carry a Throwable in msg.obj.
     */
    private static final int MSG_SHOW_ERROR = 4;
    private static final int MSG_SHOW_ERROR_VIEW = 5;
    private EasyProgress mProgressView;
    private View mErrorView;
    /**
     * Created lazily, on the first request made from a background thread. onDestroy clears its
     * queue.
     */
    private BaseHandler mHandler;
    private LProgressDialog progressDialog;
    private View mLoadingView;
    private SkeletonScreen skeletonScreen;

    // Forwards UI work posted from background threads back to the activity.
    private static class BaseHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a finished activity reachable. Every
         * case skips its work once the referent is cleared.
         */
        private WeakReference<BaseActivity> weakReference;

        public BaseHandler(Looper looper, BaseActivity activity) {
            super(looper);
            weakReference = new WeakReference<>(activity);
        }

        /**
         * Each case casts msg.obj to the type its sender stored: a String for code 1 and a
         * Throwable for the error codes.
         */
        public void handleMessage(Message msg) {
            BaseActivity activity = weakReference.get();
            switch (msg.what) {
                case 0:
                    if (activity != null) {
                        activity.dismissLoadingDialog();
                        return;
                    }
                    return;
                case 1:
                    if (activity != null) {
                        activity.toast((String) msg.obj);
                        return;
                    }
                    return;
                case MSG_SHOW_ERROR:
                    if (activity != null) {
                        activity.showError((Throwable) msg.obj);
                    }
                    return;
                case MSG_SHOW_ERROR_VIEW:
                    if (activity != null) {
                        activity.showErrorView((Throwable) msg.obj);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void configViews();

    protected abstract BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter();

    protected boolean isCurrentAudio() {
        return false;
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, leaving content setup to the subclass.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // The presenter is attached before the init steps, so initData can already drive it.
        if (getPresenter() != null) {
            ((BaseContract.BasePresenter) getPresenter()).attachView(this);
        }
        mImmersionBar = ImmersionBar.with(this);
        // Subclasses returning false still get an ImmersionBar instance, but it is never
        // configured or initialised here.
        if (isNeedBaseStatusColor()) {
            mImmersionBar.statusBarColor(R.color.base_white);
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.init();
        }
        // Views are looked up first, then data is loaded, then the views are configured.
        initViews();
        initData();
        configViews();
    }

    protected boolean isNeedBaseStatusColor() {
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        // onDestroy runs on the main thread, so this dismisses the dialog directly. Removing all
        // handler messages then drops queued toasts and error views that would otherwise reach a
        // destroyed activity.
        dismissLoadingDialog();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    protected void initTopBar(String title) {
        initTopBar(title, null);
    }

    /**
     * With a null listener, tapping the left area finishes the activity. Either view is skipped
     * when the layout lacks its id.
     */
    protected void initTopBar(String title, View.OnClickListener backListener) {
        RelativeLayout left_rl = V.$(this, R.id.title_left_rl);
        TextView center_text = V.$(this, R.id.title_center_text);
        if (left_rl != null) {
            if (backListener != null) {
                left_rl.setOnClickListener(backListener);
            } else {
                left_rl.setOnClickListener(v -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
        if (center_text != null) {
            center_text.setText(title);
        }
    }

    /**
     * Called after the error view is hidden, when the user taps its container. Empty by default.
     */
    protected void retryNetwork() {
    }

    @Override
    public void showLoading() {
        // The first call inflates the stub. Later calls only show the existing overlay again.
        // mProgressView is re-fetched here because dismissLoading nulls it.
        if (mLoadingView == null) {
            ViewStub view_stub = V.$(this, R.id.base_view_stub_loading);
            if (view_stub == null) {
                return;
            }
            mLoadingView = view_stub.inflate();
            mLoadingView.setBackgroundColor(getResources().getColor(R.color.base_white));
            if (mProgressView == null) {
                mProgressView = V.$(this, R.id.progressView);
            }
            mLoadingView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            // The click listener makes the overlay clickable, so taps are absorbed instead of
            // reaching the views underneath. The lambda only records the click for analytics.
            mLoadingView.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            return;
        }
        mLoadingView.setVisibility(View.VISIBLE);
        if (mProgressView == null) {
            mProgressView = V.$(this, R.id.progressView);
        }
        if (mProgressView != null) {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingDialog(String message) {
        // A dialog already on screen is dismissed and the same instance is reused, so the activity
        // holds at most one LProgressDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (progressDialog == null) {
            progressDialog = new LProgressDialog(this);
        }

        progressDialog.showWith(message);
    }

    @Override
    public void dismissLoading() {
        // Only hides the overlay. The progress view's animation is cancelled and its reference
        // cleared; showLoading looks it up again.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            if (mProgressView != null) {
                mProgressView.cancelAnimation();
                mProgressView.setVisibility(View.GONE);
                mProgressView = null;
            }
        }
    }

    public void dismissLoadingDialog() {
        // Dialogs must be touched on the main thread. Other threads post code 0, and the handler
        // calls back here on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            ensureBaseHandler();
            Message msg = Message.obtain();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }

    private void ensureBaseHandler() {
        if (mHandler == null) {
            mHandler = new BaseHandler(Looper.getMainLooper(), this);
        }
    }

    @Override
    public void showErrorView(Throwable e) {

        // Off the main thread, the request is reposted with the Throwable. The handler calls back
        // on the main looper, where this check passes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ensureBaseHandler();
            Message msg = Message.obtain();
            msg.what = MSG_SHOW_ERROR_VIEW;
            msg.obj = e;
            mHandler.sendMessage(msg);
            return;
        }
        dismissLoadingDialog();
        // The message text is set only when the view is first inflated. Later calls make the
        // existing view visible again and leave its text unchanged.
        if (mErrorView == null) {
            ViewStub view_stub = (ViewStub) findViewById(R.id.base_view_stub_error);
            if (view_stub == null) {
                return;
            }

            mErrorView = view_stub.inflate();
            if (mErrorView == null) {
                return;
            }
            mErrorView.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Connectivity is checked first. A SocketTimeoutException raised while offline
            // therefore shows the no-network text, not the timeout text.
            if (!NetworkUtils.isConnected()) {
                ((TextView) V.$(mErrorView, R.id.tv_no_network)).setText(getResources().getString(R.string.no_net_error));

            } else if (e instanceof SocketTimeoutException) {
                ((TextView) V.$(mErrorView, R.id.tv_no_network)).setText(getResources().getString(R.string.system_timeout));
            } else {
                ((TextView) V.$(mErrorView, R.id.tv_no_network)).setText(getResources().getString(R.string.network_error));
            }
            // Tapping the container hides the error view before retryNetwork runs. A retry that
            // fails again calls showErrorView, which makes the view visible again.
            V.$(mErrorView, R.id.rl_no_net_container).setOnClickListener(v -> {
                mErrorView.setVisibility(View.GONE);
                retryNetwork();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toast(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastManager.showDefault(msg);
        } else {
            // Same lazy creation as ensureBaseHandler.
            if (mHandler == null) {
                mHandler = new BaseHandler(Looper.getMainLooper(), this);
            }
            Message message = Message.obtain();
            message.what = 1;
            message.obj = msg;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindRxLifeCycle() {
        // Streams composed with this transformer end at the next onPause rather than at onDestroy.
        return bindUntilEvent(ActivityEvent.PAUSE);
    }

    public void guideToActivity(Class<?> cls) {
        guideToActivity(cls, null);
    }

    /**
     * Each map entry becomes a String extra; a null map adds none. If no activity matches the
     * intent, the exception is swallowed and nothing opens.
     */
    public void guideToActivity(Class<?> cls, HashMap<String, String> map) {
        Intent intent = new Intent(this, cls);
        if (null != map) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics sessions are reported only after the privacy policy flag is set. onPause
        // applies the same check, so calls stay paired.
        if (Constant.isAgreePrivacyPolicy) {
            MobclickAgent.onResume(this);
        }
        AppLog.d("当前页面", getClass().getName());
        changeAudioStatus();
    }

    /**
     * The singleton widget is cancelled, its listeners cleared, then bound to this activity as
     * callback and shown. Screens that return false from isShowAudio also pause audio that is
     * currently playing.
     */
    public void changeAudioStatus() {
        SingleFloatManager.getInstance().cancel().clearListener().setCallback(this).setActivity(this).show();
        if (!isShowAudio() && isAudioPlaying()) {
            pauseAudio();
        }
    }

    protected void onPause() {
        super.onPause();
        if (Constant.isAgreePrivacyPolicy) {
            MobclickAgent.onPause(this);
        }
        // Cancelling and removing this listener keeps the shared widget from calling back into a
        // paused activity.
        SingleFloatManager.getInstance().cancel().removeListener(this);
    }

    public void showSkeletonScreen(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Only the first call binds, with 10 placeholder rows shimmering for 1200 ms at a 20
        // degree angle. Later calls re-show that screen and ignore their arguments.
        if (skeletonScreen == null) {
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(adapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(false)
                    .duration(1200)
                    .count(10)
                    .color(R.color.base_half_transparent_white)
                    .load(R.layout.base_item_skeleton_search)
                    .show();
        } else {
            skeletonScreen.show();
        }
    }

    public void hideSkeletonScreen() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    public void onBackPressed() {
        // HandleBackUtil gets the first chance at the back press. The default behaviour runs only
        // when it returns false.
        if (!HandleBackUtil.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    public boolean isShowAudio() {
        return true;
    }

    /**
     * True both while playing and while paused, unlike isAudioPlaying.
     */
    public boolean isAudioPlayed() {
        return PDAudio.getInstance().isPlaying() || PDAudio.getInstance().isPaused();
    }

    public boolean isAudioPlaying() {
        return PDAudio.getInstance().isPlaying();
    }

    public void resumeAudio() {
        PDAudio.getInstance().restart();
    }

    public void pauseAudio() {
        PDAudio.getInstance().pause();
    }

    @Override
    public void onFloatingClick() {
        // When this screen is not showing the current audio, a detail page is opened for it. Its
        // bean is built from the player's id and content type.
        if (!isCurrentAudio()) {
            ChannelNewsBean newsBean = new ChannelNewsBean();
            newsBean.setNewsId(PDAudio.getInstance().getId());
            newsBean.setDataMode(PDAudio.getInstance().getContentType());
            NavigatorManager.gotoDetailPage(this, newsBean);
        }
    }

    @Override
    public void onFloatingCancel() {
        // Closing the widget releases it with false, then destroys the player. onAudioCompleted
        // instead releases with true and leaves the player alone.
        SingleFloatManager.getInstance().release(false);
        PDAudio.getInstance().destroy();
    }

    @Override
    public void onFloatingSelect(boolean isSelected) {
        // Pauses only when selected and already playing. Every other combination, such as selected
        // while paused, calls restart.
        if (isSelected && isAudioPlaying()) {
            pauseAudio();
        } else {
            resumeAudio();
        }
    }

    @Override
    public void onAudioIdle() {

    }

    @Override
    public void onAudioPrepared() {

    }

    @Override
    public void onAudioStarted() {
        // Starting audio suspends the news video player, then rebuilds the widget on the content
        // root. If the widget was already in playing mode, it is shown with false and then
        // resumed. Otherwise it is shown with true.
        NewsVideoPlayerManager.instance().suspendNewsVideoPlayer(BaseActivity.class.getSimpleName());
        boolean flag = SingleFloatManager.getInstance().isPlayingMode();
        SingleFloatManager.getInstance().cancel().clearListener().setActivity(this).setRoot((ViewGroup) findViewById(android.R.id.content)).setCallback(this).setIsAudioPlaying(true).show(PDAudio.getInstance().getCover(), !flag);
        if (flag) {
            SingleFloatManager.getInstance().onResume();
        }
    }

    @Override
    public void onAudioResumed() {
        SingleFloatManager.getInstance().onResume();
    }

    @Override
    public void onAudioPaused() {
        SingleFloatManager.getInstance().onPause();
    }

    @Override
    public void onAudioCompleted() {
        SingleFloatManager.getInstance().release(true);
    }

    @Override
    public void onAudioStop() {
        SingleFloatManager.getInstance().clearListener();
    }

    @Override
    public void onAudioError() {

    }

    /**
     * Empty implementation of the no-argument contract method. The RecyclerView overload above
     * does the actual work.
     */
    @Override
    public void showSkeletonScreen() {

    }
}
