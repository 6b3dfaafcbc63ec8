/*
 * Shows the "Me" tab. It switches between a logged-in panel with avatar and nickname and a
 * not-logged-in panel with social login buttons. It also holds option rows that open other
 * activities. The base fragment obtains MePresentImpl through getPresenter, and initData asks it
 * for initial data and then registers for EventBus events. The same views are updated from two
 * sources: presenter callbacks from the MeView contract, and login, logout and notification
 * events. onDestroy unregisters the events and clears the cached static instance.
 */
package com.fensatro.en.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.fensatro.en.R;
import com.fensatro.en.build100.BuildHundredHelper;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.me.activity.CommentsActivity;
import com.fensatro.en.me.activity.FavoritesActivity;
import com.fensatro.en.me.activity.FeedBackActivity;
import com.fensatro.en.me.activity.NotificationsActivity;
import com.fensatro.en.me.activity.SettingsActivity;
import com.fensatro.en.me.bean.AccountInfoBean;
import com.fensatro.en.me.contract.MeContract;
import com.fensatro.en.me.event.LoginEvent;
import com.fensatro.en.me.event.LogoutEvent;
import com.fensatro.en.me.event.NotificationEvent;
import com.fensatro.en.view.MeOptionView;
import com.zenmero.en.base_module.base.BaseFragment;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment implements MeContract.MeView {

    private MePresentImpl mPresenter;

    private LinearLayout ll_user_login;
    private LinearLayout ll_user_no_login;
    private ImageView iv_avatar;
    private TextView tv_user_nickname;

    private View iv_facebook_login;
    private View iv_twitter_login;
    private View iv_wechat_login;

    private MeOptionView movFavorites;
    private MeOptionView movComments;
    private MeOptionView movNotifications;
    private MeOptionView movFeedback;
    private MeOptionView movSettings;

    /**
     * Cached instance handed out by getInstance until onDestroy clears it.
     */
    private static MeFragment instance;

    /**
     * Once created, the same fragment is returned on every call until it is destroyed.
     */
    public static MeFragment getInstance() {
        if (instance == null) {
            instance = new MeFragment();
        }
        return instance;
    }

    
    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // A new presenter is made on each call, and mPresenter keeps the latest one for initData
        // and the click handlers.
        mPresenter = new MePresentImpl();
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View rootView) {
        ll_user_login = V.$(rootView, R.id.ll_user_login);
        ll_user_no_login = V.$(rootView, R.id.ll_user_no_login);
        iv_avatar = V.$(rootView, R.id.iv_avatar);

        iv_facebook_login = V.$(rootView, R.id.iv_facebook_login);
        iv_twitter_login = V.$(rootView, R.id.iv_twitter_login);
        iv_wechat_login = V.$(rootView, R.id.iv_wechat_login);

        tv_user_nickname = V.$(rootView, R.id.tv_user_nickname);
        movFavorites = V.$(rootView, R.id.mov_favorites);
        movComments = V.$(rootView, R.id.mov_comments);
        movNotifications = V.$(rootView, R.id.mov_notifications);
        movFeedback = V.$(rootView, R.id.mov_feedback);
        movSettings = V.$(rootView, R.id.mov_settings);

        BuildHundredHelper.setMarginTop(getActivity(),V.$(rootView, R.id.newspage_refreshLayout_container));
    }

    @Override
    public void showInitData(UserInfo data) {
        // Visibility follows the global login flag, not the data argument. When logged out,
        // nothing changes and the panels keep their layout defaults.
        if (UserInfo.getInstance().isLogin()) {
            ll_user_login.setVisibility(View.VISIBLE);
            ll_user_no_login.setVisibility(View.GONE);
            // Glide loading is skipped while the host activity is missing or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                PDGlideLoader.loadAvatar(getActivity(),data.getPhotoUrl(), iv_avatar);
            }
            // An empty nickname leaves the text shown before unchanged.
            if (!TextUtils.isEmpty(data.getNickName())) {
                tv_user_nickname.setText(data.getNickName());
            }
        }
    }

    @Override
    protected void initData() {
        // Initial data is requested before registering, so events posted from here on also update
        // the views.
        mPresenter.getInitData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void configView() {
        // Each login button starts the presenter login for its platform, then reports the click to
        // Sensors Data.
        iv_facebook_login.setOnClickListener(v-> {
            //facebook
            mPresenter.login(getActivity(), SHARE_MEDIA.FACEBOOK);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_twitter_login.setOnClickListener(v -> {
            //twitter
            mPresenter.login(getActivity(), SHARE_MEDIA.TWITTER);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_wechat_login.setOnClickListener(v -> {
            //wechat
            mPresenter.login(getActivity(), SHARE_MEDIA.WEIXIN);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        movFavorites.setOnClickListener(v -> {
            guideToActivity(FavoritesActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        movComments.setOnClickListener(v -> {
            guideToActivity(CommentsActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        movNotifications.setOnClickListener(v -> {
            guideToActivity(NotificationsActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        movSettings.setOnClickListener(v -> {
            guideToActivity(SettingsActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        movFeedback.setOnClickListener(v -> {
            guideToActivity(FeedBackActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The comments row is hidden even though it has a click listener, so it cannot be tapped.
        movComments.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static field is cleared only if it still points to this fragment, so a newer
        // instance stays cached.
        if (instance == this) {
            instance = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogout(LogoutEvent logoutEvent) {
        ll_user_login.setVisibility(View.GONE);
        ll_user_no_login.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNotification(NotificationEvent notificationEvent) {
        String title = getResources().getString(R.string.notifications_title);
        // With 3 unread the title becomes "title(3)", and with 0 the plain title is used.
        if (notificationEvent.getUnReadNumber() > 0) {
            title = title + "(" + notificationEvent.getUnReadNumber() + ")";
        }
        movNotifications.setTitle(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogin(LoginEvent loginEvent) {
        // A null event is ignored.
        if (loginEvent != null) {
            doLogin(loginEvent.getAccountInfoBean());
        }
    }


    private void doLogin(AccountInfoBean accountInfoBean) {
        // The panels switch before the data check, so the logged-in panel shows even when the
        // account data is null.
        ll_user_login.setVisibility(View.VISIBLE);
        ll_user_no_login.setVisibility(View.GONE);
        AccountInfoBean.DataBean data = accountInfoBean.getData();

        if (data == null) {
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            PDGlideLoader.loadAvatar(getActivity(),data.getPhotoUrl(), iv_avatar);
        }
        if (!TextUtils.isEmpty(data.getNickName())) {
            tv_user_nickname.setText(data.getNickName());
        }
    }

    @Override
    public void showNotification(int notification) {
        // Formats the count the same way as handleNotification, so both paths give the same title.
        String title = getResources().getString(R.string.notifications_title);
        if (notification > 0) {
            title = title + "(" + notification + ")";
        }
        movNotifications.setTitle(title);
    }

    @Override
    public void showError(Throwable error) {

    }


    @Override
    public void loginStart() {
        // The loading dialog stays until a success, cancel or failure callback, or back press,
        // dismisses it.
        showLoadingDialog(getActivity().getResources().getString(R.string.login));
    }

    @Override
    public void loginSuccess(AccountInfoBean accountInfoBean) {
        dismissLoadingDialog();
        toast(getActivity().getResources().getString(R.string.login_success));
        doLogin(accountInfoBean);
    }

    @Override
    public void loginCancel() {
        dismissLoadingDialog();
        toast(getActivity().getResources().getString(R.string.login_cancel));
    }

    @Override
    public void loginFailed() {
        dismissLoadingDialog();
        toast(getActivity().getResources().getString(R.string.login_failed));
    }

    @Override
    public boolean onBackPressed() {
        // The dialog is closed before the base class handles back, so it cannot outlive the press.
        dismissLoadingDialog();
        return super.onBackPressed();
    }
}
