/*
 * Hosts a web page's full-screen video view over the whole fragment, using the view and
 * WebChromeClient callback handed in by setVideoView. configView attaches that view to the root
 * layout, then hides the floating audio player, sets the window to full screen and forces
 * landscape. While resumed, the fragment listens on EventBus for OnNewsVideoPlayEvent, and the
 * exit-full-screen event undoes those window changes and asks the host to pop it. onDestroy tells
 * the web client, through the stored callback, that the custom view is hidden.
 */
package com.fensatro.en.news.newsdetail.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.britenor.kernel.floating.audio.SingleFloatManager;

import com.fensatro.en.R;
import com.fensatro.en.bri.newsdetail.ui.NormalDetailActivity;
import com.fensatro.en.news.newsdetail.NewsDetailActivity;
import com.fensatro.en.news.newsdetail.event.OnNewsVideoPlayEvent;
import com.fensatro.en.view.web.NativeWebView;
import com.zenmero.en.base_module.base.BaseFragment;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.util.V;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NormalVideoFullScreenFragment extends BaseFragment {
    /**
     * One shared instance that fills the parent in both dimensions.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private View mVideoView;
    private RelativeLayout root;
    /**
     * Set only by setVideoView. onDestroy calls it without a null check, so setVideoView must run
     * before the fragment is destroyed.
     */
    private WebChromeClient.CustomViewCallback mVideoCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.news_detail_video_fragment;
    }

    @Override
    protected void initView(View view) {
        root = (RelativeLayout) V.$(view, R.id.video_root);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public void setVideoView(View view, WebChromeClient.CustomViewCallback callback) {
        mVideoView = view;
        mVideoCallback = callback;
    }

    @Override
    protected void configView() {
        try {
            // Removes the video view from root first when root already has children, so the
            // addView below does not meet a child that is already attached.
            if (mVideoView != null && root != null && root.getChildCount() > 0) {
                root.removeView(mVideoView);
            }
            //显示全屏 全覆盖VideoView
            root.addView(mVideoView, COVER_SCREEN_PARAMS);
        }catch (Exception e) {
            // Any failure while attaching is only printed. The full-screen switch below runs
            // either way.
            e.printStackTrace();
        }
        //隐藏状态栏
        setStatusBarVisibility(false);
    }

    @Override
    protected void initData() {

    }

    /**
     * 切换全屏状态、屏幕方向及悬浮播放窗
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void setStatusBarVisibility(boolean visible) {
        if (visible) {
            // 显示悬浮播放窗
            SingleFloatManager.getInstance().show();
        } else {
            // 隐藏悬浮播放窗
            SingleFloatManager.getInstance().hide();
        }
        // With FLAG_FULLSCREEN as the mask, a value of 0 clears the flag and FLAG_FULLSCREEN sets
        // it. Other window flags are untouched.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Portrait when leaving full screen, landscape when entering.
        getActivity().setRequestedOrientation(visible ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayEvent(OnNewsVideoPlayEvent event) {
        // ACTION_VIDEO_EXIT_FULL_SCREEN ends full screen: the bar, orientation and floating player
        // are restored before the fragment is popped.
        if(event.type == NativeWebView.ACTION_VIDEO_EXIT_FULL_SCREEN){
            setStatusBarVisibility(true);
            if (getActivity() instanceof NewsDetailActivity) {
                ((NewsDetailActivity) getActivity()).popupFragment();
            } else if(getActivity() instanceof NormalDetailActivity){
                ((NormalDetailActivity) getActivity()).popupFragment();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and unregistered on pause, so only a resumed fragment receives
        // events. ThreadMode.MAIN delivers them on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Tells the WebChromeClient its custom view is gone, whatever path led to destruction.
        mVideoCallback.onCustomViewHidden();
        super.onDestroy();
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        return null;
    }

    @Override
    public void showError(Throwable e) {
        // Errors are only printed.
        e.printStackTrace();
    }
}
