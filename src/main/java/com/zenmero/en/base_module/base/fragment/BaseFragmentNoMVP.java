/*
 * Base fragment without a presenter that shows loading, error and skeleton overlays by inflating
 * view stubs from its root view on first use and toggling their visibility afterwards. Subclasses
 * must pass their inflated layout through onCreateView(View) before any show method, because every
 * stub lookup goes through rootView. Error views hide themselves and call retryNetwork when
 * tapped. Lifecycle and visibility callbacks are forwarded to the analytics helper, and back
 * presses are delegated to HandleBackUtil.
 */
package com.zenmero.en.base_module.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.zenmero.en.base_module.util.HandleBackUtil;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.EasyProgress;
import com.zenmero.en.base_module.view.LProgressDialog;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.norlavan.en.base_module.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.SocketTimeoutException;

public abstract class BaseFragmentNoMVP extends Fragment implements HandleBackUtil.HandleBackInterface {


    /**
     * Set by onCreateView(View). Every stub lookup below searches this view, so it must be set
     * before any show or error method runs.
     */
    protected View rootView;
    View homeErrorView;
    private View mLoadingView;
    private View loadErrorView;
    private LProgressDialog progressDialog;
    private SkeletonScreen skeletonScreen;
    private EasyProgress mProgressView;


    /**
     * This is not the framework callback: a subclass calls it with its inflated layout and returns
     * the result, so the base class can find its stubs.
     */
    protected View onCreateView(View contentView) {

        rootView = contentView;

        return contentView;
    }

    public void showLoading() {
        //  首次加载显示loadingview
        if (mLoadingView == null) {
            // The stub is inflated only once; a layout without this stub id makes the call a
            // silent no-op.
            ViewStub stub = (ViewStub) V.$(rootView, R.id.base_view_stub_loading);
            if (stub == null) {
                return;
            }
            mLoadingView = stub.inflate();
            // mProgressView is assigned together with mLoadingView, which lets dismissLoading use
            // it whenever mLoadingView is non-null.
            mProgressView = (EasyProgress) V.$(rootView, R.id.progressView);
            mLoadingView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            // Setting a click listener makes the loading view clickable, so taps on it are
            // consumed instead of reaching the views underneath.
            mLoadingView.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
        }
    }


    public void showLoadingDialog(String msg) {
        // A dialog that is already showing is dismissed first and the same instance is reused, so
        // the fragment has at most one dialog and showWith shows the new message.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (progressDialog == null) {
            progressDialog = new LProgressDialog(getActivity());
        }
        progressDialog.showWith(msg);

    }

    public void dismissLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showErrorView(Throwable throwable) {
        // Skipped when the fragment is not attached, because getResources below needs an attached
        // fragment.
        if (!isAdded()) {
            return;
        }
        hideSkeletonScreen();
        dismissLoadingDialog();
        //是否已加载资源
        if (loadErrorView == null) {
            ViewStub stub = (ViewStub) rootView
                    .findViewById(R.id.base_view_stub_error);
            if (stub == null) {
                return;
            }
            loadErrorView = stub.inflate();
            if (loadErrorView == null) {
                return;
            }
            loadErrorView.setOnClickListener(v -> {
                //防止点击事件穿透
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The message is chosen only at first inflation: no connection wins over everything,
            // then a SocketTimeoutException, otherwise the generic network error. Later calls only
            // make the view visible again and keep the earlier text.
            if (!NetworkUtils.isConnected()) {
                ((TextView) V.$(loadErrorView, R.id.tv_no_network))
                        .setText(getResources().getString(R.string.no_net_error));
            } else if (throwable instanceof SocketTimeoutException) {
                ((TextView) V.$(loadErrorView, R.id.tv_no_network))
                        .setText(getResources().getString(R.string.system_timeout));
            } else {
                ((TextView) V.$(loadErrorView, R.id.tv_no_network))
                        .setText(getResources().getString(R.string.network_error));
            }
            //添加重新加载数据按钮的监听
            View container = V.$(loadErrorView, R.id.rl_no_net_container);
            container.setOnClickListener(v -> {
                // The error view is hidden before the retry, so a failed retry has to call
                // showErrorView again to bring it back.
                loadErrorView.setVisibility(View.GONE);
                retryNetwork();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            loadErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideSkeletonScreen() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //  首页网络错误视图，点击后重试
    public void showErrorView() {


        // Unlike the Throwable overload, this home variant does not check isAdded or dismiss the
        // loading dialog, and it uses its own stub.
        hideSkeletonScreen();


        //是否已加载资源
        if (homeErrorView == null) {
            ViewStub stub = (ViewStub) rootView
                    .findViewById(R.id.base_view_stub_error_home);
            if (stub == null) {
                return;
            }
            homeErrorView = stub.inflate();
            if (homeErrorView == null) {
                return;
            }
            StatusView statusView = homeErrorView.findViewById(R.id.status_view);
            // Both a status click and a tap anywhere on the view hide it and call retryNetwork.
            statusView.setStatusClickListener(new StatusClickListener() {
                @Override
                public void onStatusClick(int i) {
                    homeErrorView.setVisibility(View.GONE);
                    retryNetwork();
                }
            });

            homeErrorView.setOnClickListener(l -> {
                homeErrorView.setVisibility(View.GONE);
                retryNetwork();
                SensorsDataAutoTrackHelper.trackViewOnClick(l);
            });


        } else {
            homeErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void showSkeletonScreen() {
        if (skeletonScreen == null) {
            ViewStub stub = V.$(rootView, R.id.base_view_stub_skeleton);
            if (stub == null) {
                return;
            }
            stub.inflate();
            // Binds a skeleton placeholder of the news item layout onto skeletonView with a 1000
            // ms duration. Later calls reuse the same screen and only show it again.
            skeletonScreen = Skeleton.bind((View) V.$(rootView, R.id.skeletonView))
                    .load(R.layout.base_item_skeleton_news)
                    .duration(1000)
                    .color(R.color.base_half_transparent_white)
                    .angle(0)
                    .show();
        } else {
            skeletonScreen.show();
        }
    }

    /**
     * Called after an error view is tapped. It is empty here, so subclasses override it to reload
     * their data.
     */
    protected void retryNetwork() {
    }

    @Override
    public boolean onBackPressed() {
        return HandleBackUtil.handleBackPress(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each of these lifecycle overrides calls super first and then reports the event to the
        // analytics helper.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
}
