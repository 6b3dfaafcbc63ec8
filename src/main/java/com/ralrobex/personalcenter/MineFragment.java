/*
 * Runs the personal-center tab. It shows either a logged-in header with name and blurred avatar or
 * a row of third-party login buttons, plus entries for feedback, messages, cache clearing,
 * settings, favorites and history. initView binds the views, wires the login view model, then
 * subscribes to LiveDataBus keys that trigger profile reloads, switching between the logged-in and
 * logged-out layouts, and unread-count refreshes. Queried profile data is written to SpUtils and
 * the Room user table, and the header is always redrawn from SpUtils by loadName. Unread counts
 * and cache clearing run off the main thread and post their results back to their text views.
 */
package com.ralrobex.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.bean.MobAuthUserInfoBean;
import com.ralrobex.base_mob.callback.LoginResultCallback;
import com.ralrobex.base_mob.login.vm.IQueryUserDetailListener;
import com.ralrobex.base_mob.login.vm.LoginViewModel;
import com.ralrobex.base_mob.utils.ApplicationUtils;
import com.ralrobex.base_mob.utils.ShareUtils;
import com.ralrobex.base_mob.utils.SingleLoginTools;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.fetcher.PushListDataFetcher;
import com.ralrobex.common.listener.IPushListDataListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.TwitterLoginUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.auth.MobAuthLoginBean;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.personalcenter.adapter.MeAuthLoginAdapter;
import com.ralrobex.room.RoomUtils;
import com.ralrobex.room.dao.UserDao;
import com.ralrobex.room.entity.UserEntity;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.cache.CacheDataManager;
import com.ralrobex.toolset.cache.ClearCache;
import com.ralrobex.toolset.image.GlideApp;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.jetbrains.annotations.NotNull;

/**
 * Registered with ARouter so other modules can create it by this path; its arguments may carry a
 * serialized MenuBean under "page_obj".
 */
@Route(path = "/personal/minefragment")
public class MineFragment extends BaseLazyFragment implements OnRefreshListener {

    /**
     * Tab entry read from the arguments; when absent, navId stays null and lazyLoadData skips the
     * tab click report.
     */
    private MenuBean menuBean;

    private RegularTextView cacheSizeText;
    private RegularTextView messagesNumText;
    private ImageView imgMore;
    private LinearLayout feedbackLayout;
    private LinearLayout messagesLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout settingLayout;
    private BoldTextView userNameText;
    private ImageView avatar;
    private ImageView notificationSwitch;
    private RecyclerView authLoginList;
    private LinearLayout noLoginLayout;
    private RelativeLayout loginLayout;
    /**
     * lightView and nightView are complementary: exactly one is made visible in initView, chosen
     * by the night mode flag.
     */
    private View lightView;
    private View nightView;
    private LinearLayout favoritesLayout;
    private LinearLayout historyLayout;
    private ImageView avatarBg;

    /**
     * Created anew on each Twitter button tap and null until the first one; onActivityResult
     * forwards results only while it is set.
     */
    private TwitterLoginUtils twitterLoginUtils;

    /**
     * Appended to the "home_tab_refresh" bus key so this fragment reacts only to its own tab; a
     * null navId yields the key "home_tab_refreshnull" by string concatenation.
     */
    private String navId;

    private UserDao userDao;

    private LoginViewModel loginViewModel;

    /**
     * Written on a pool thread in setPushMsgNums and read by the runnable posted to
     * messagesNumText.
     */
    private int unreadCount;
    private int pushType;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // The DAO is fetched before any observer is registered, because the profile observer
        // inserts through it.
        userDao = RoomUtils.getInstance().getUserDao(getContext());
        userNameText = ViewUtils.findViewById(view, R.id.user_name);
        avatar = ViewUtils.findViewById(view, R.id.iv_avatar);
        avatarBg = ViewUtils.findViewById(view,R.id.iv_avatar_bg);
        loginLayout = ViewUtils.findViewById(view, R.id.ll_user_login);
        noLoginLayout = ViewUtils.findViewById(view, R.id.ll_user_no_login);
        authLoginList = ViewUtils.findViewById(view,R.id.me_rvAuthLogin);
        cacheSizeText = ViewUtils.findViewById(view, R.id.tv_cache_size);
        imgMore = ViewUtils.findViewById(view, R.id.img_more);
        favoritesLayout = ViewUtils.findViewById(view,R.id.ll_my_favorites);
        historyLayout = ViewUtils.findViewById(view,R.id.ll_my_history);
        lightView = ViewUtils.findViewById(view, R.id.light_view);
        nightView = ViewUtils.findViewById(view, R.id.night_view);
        notificationSwitch = ViewUtils.findViewById(view, R.id.rightswitch);
        feedbackLayout = ViewUtils.findViewById(view, R.id.ll_feedback);
        messagesLayout = ViewUtils.findViewById(view, R.id.ll_Messages);
        messagesNumText = ViewUtils.findViewById(view, R.id.Messages_num);
        clearCacheLayout = ViewUtils.findViewById(view, R.id.ll_clear_cachedata);
        settingLayout = ViewUtils.findViewById(view, R.id.ll_setting);

        // All these views share one BaseClickListener, which routes by view id in onNoDoubleClick.
        avatar.setOnClickListener(clickListener);
        userNameText.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        messagesLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        imgMore.setOnClickListener(clickListener);
        favoritesLayout.setOnClickListener(clickListener);
        historyLayout.setOnClickListener(clickListener);

        // A missing or unreadable "page_obj" entry is covered by the null check below, leaving
        // navId null.
        menuBean = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), "page_obj");
        if (menuBean != null) {
            navId = menuBean.getNavId();
        }

        // An already logged-in user gets the header at once; otherwise both layouts keep their
        // inflated visibility until a login event arrives.
        if (PDUtils.isLogin()) {
            showLoginState();
        }

        // Must run before observeLiveData, whose observers call loginViewModel.queryUserDetail().
        initViewModel();

        observeLiveData();

        initSettings();

        setPushMsgNums();

        observeUserLoginHead();
        if (SpUtils.isNightMode()) {
            lightView.setVisibility(View.GONE);
            nightView.setVisibility(View.VISIBLE);
        } else {
            lightView.setVisibility(View.VISIBLE);
            nightView.setVisibility(View.GONE);
        }

        // Measures the cache size synchronously while the view is being built.
        refreshCacheSize();
    }

    @Override
    protected void lazyLoadData() {
        // Reports the tab click once lazy loading happens, and only when a MenuBean came in the
        // arguments.
        if (menuBean != null) {
            GeneralTrack.getInstance().barClick(menuBean.getTitle(), menuBean.getNavId());
        }
    }

    /**
     * Any exception while measuring is printed and the text keeps its previous value.
     */
    private void refreshCacheSize() {
        try {
            String cacheSize = CacheDataManager.getTotalCacheSize(getActivity());
            cacheSizeText.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the clear-cache callback, which posts here to reach the UI thread.
     */
    private void showCacheSize(String cacheSize) {
        try {
            cacheSizeText.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void observeUserLoginHead() {
        // Only a true value shows the logged-in header; false is ignored, logout is handled by
        // "action_user_already_login".
        LiveDataBus.getInstance().with("action_user_login_head", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                showLoginState();
            }
        });
    }

    private void doAuthLogin(int authType) {
        // Both callbacks hop to the UI thread with runOnUiThread before toasting or touching
        // views, so they work whichever thread SingleLoginTools calls them on.
        SingleLoginTools.getInstance(getActivity()).doAuth(authType, new LoginResultCallback() {
            @Override
            public void onFailed(String failedMsg) {
                getActivity().runOnUiThread(() -> ToastNightUtil.showShort(failedMsg));
            }

            @Override
            public void onSuccess(String successMsg) {
                getActivity().runOnUiThread(() -> {
                    ToastNightUtil.showShort(successMsg);
                    showLoginState();
                });
            }
        });
    }

    /**
     * Each branch sends btnClickTrack with page "my_page" and a per-entry label. Feedback and
     * favorites check login and open the login activity when logged out; messages, history and
     * profile editing do not check.
     */
    private final BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (v.getId() == R.id.ll_feedback) {
                if (PDUtils.isLogin()){
                    ProcessUtils.goFeekBackPage();
                }else {
                 ProcessUtils.goLoginActivity();
                }

                GeneralTrack.getInstance().btnClickTrack(
                        "my_page",
                        "my_page",
                        "feedback");
            } else if (v.getId() == R.id.ll_Messages) {
                ProcessUtils.goMailGroupPage();
                GeneralTrack.getInstance().btnClickTrack(
                        "my_page",
                        "my_page",
                        "notification");
            } else if (v.getId() == R.id.ll_clear_cachedata) {
                // The click is tracked before the confirmation dialog appears, so it is recorded
                // even if the user cancels.
                GeneralTrack.getInstance().btnClickTrack(
                        "my_page",
                        "my_page",
                        "clear_cache");
                clearCache();
            } else if (v.getId() == R.id.ll_setting) {
                ProcessUtils.goSettingPage();
                GeneralTrack.getInstance().btnClickTrack(
                        "my_page",
                        "my_page",
                        "setting");
            } else if (v.getId() == R.id.img_more) {
                // The more icon is visible only when initAuthLoginList has cut the button row.
                ProcessUtils.goLoginActivity();
                GeneralTrack.getInstance().btnClickTrack(
                        "my_page",
                        "my_page",
                        "more");
            } else if(v.getId() == R.id.ll_my_favorites){
                if (PDUtils.isLogin()){
                    // Favorites opens the shared history/favorite editor with 1, while the history
                    // entry below passes 0.
                    ProcessUtils.goHistoryFavoriteEditActivity(1);
                }else {
                    ProcessUtils.goLoginActivity();
                }

                GeneralTrack.getInstance().btnClickTrack(
                        "my_page",
                        "my_page",
                        "collection");
            }else if (v.getId() == R.id.ll_my_history){
                ProcessUtils.goHistoryFavoriteEditActivity(0);
                GeneralTrack.getInstance().btnClickTrack(
                        "my_page",
                        "my_page",
                        "history");
            }else if (v.getId() == R.id.iv_avatar||v.getId() == R.id.user_name){
                ProcessUtils.goEditProfilePage();
                GeneralTrack.getInstance().btnClickTrack(
                        "my_page",
                        "my_page",
                        "edit_information");
            }
        }
    };

    /**
     * Called from LiveData observers, runOnUiThread blocks and initView, all on the main thread,
     * because it changes view visibility.
     */
    private void showLoginState() {
        loginLayout.setVisibility(View.VISIBLE);
        noLoginLayout.setVisibility(View.GONE);
        loadName();
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {}

    /**
     * Reads name and photo URL from SpUtils, so the header shows whatever was last saved there. An
     * empty name leaves the previous text; a 30-character name is cut to its first 24 characters.
     */
    public void loadName() {
        String userName = SpUtils.getUserName();
        if(!TextUtils.isEmpty(userName)){
            if (userName.length() > 24) {
                userName = userName.substring(0, 24);
            }
            userNameText.setText(userName);
        }

        String img = SpUtils.getHeadPhotoUrl();
        ImageUtils.getInstance().loadImageCircle(avatar, img, R.mipmap.icon_head_default);
        // URLs containing ".gif" load unblurred into the background through ImageUtils; every
        // other value, blank included, goes through Glide with a radius-25 BlurTransformation and
        // falls back to the default head icon on error.
        if(StringUtils.isNotBlank(img) && img.contains(".gif")){
            ImageUtils.getInstance().loadImage(avatarBg, img,R.mipmap.icon_head_default);
        }else{
            // Glide is bound to the application context, so this request is not tied to the
            // fragment's lifecycle.
            GlideApp.with(AppContext.getContext())
                    .load(img)
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation(new BlurTransformation(25))))
                    .error(com.ralrobex.component.R.mipmap.icon_head_default)
                    .into(avatarBg);
        }
    }

    private void initSettings() {
        initAuthLoginList();

        notificationSwitch.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GeneralTrack.getInstance().btnClickTrack(
                        "my_page",
                        "my_page",
                        "notice_setting");
                // Tapping opens the system settings instead of flipping the toggle; the real state
                // is re-read by updateNotificationSwitch on every onResume.
                CommonUtil.goToSetting(getActivity());
            }
        });
        updateNotificationSwitch();
    }

    private void initViewModel() {
        loginViewModel = getViewModel(LoginViewModel.class);
        // The observer uses this fragment as lifecycle owner, so results arrive only while its
        // lifecycle allows LiveData delivery.
        loginViewModel.observeQueryUserDetailListener(this, new IQueryUserDetailListener() {
            @Override
            public void onQueryUserDetailSuccess(LoginUserData userData) {
                try {
                    UserEntity userEntity = LoginDataChangeUtils.loginDataParse(userData);
                    // A null entity saves nothing and leaves the header as it was.
                    if (userEntity != null) {
                        SpUtils.saveCreatorId(String.valueOf(userEntity.creatorId));
                        // Blank photo URLs and null names are stored as empty strings; phone, sex
                        // and birthday have no such check and are stored as String.valueOf renders
                        // them.
                        SpUtils.saveHeadPhotoUrl(StringUtils.isBlank(userEntity.headPhotoUrl) ? "" : userEntity.headPhotoUrl);
                        SpUtils.saveUserName(userEntity.userName == null ? "" : String.valueOf(userEntity.userName));
                        SpUtils.saveUserPhone(String.valueOf(userEntity.phone));
                        SpUtils.saveSex(String.valueOf(userEntity.sex));
                        SpUtils.saveBirthday(String.valueOf(userEntity.birthday));

                        // Room rejects main-thread writes by default, so the insert goes to the
                        // pool; showLoginState runs without waiting for it because the header
                        // reads SpUtils, already saved above.
                        ThreadPoolUtils.submit(new Runnable() {
                            @Override
                            public void run() {
                                userDao.insertAll(userEntity);
                            }
                        });

                        showLoginState();
                    }
                } catch (Exception e) {
                    // Any failure in parsing or saving is only logged; no toast is shown and the
                    // header stays unchanged.
                    Logger.d(getLogTag(),"保存用户信息失败");
                }
            }

            @Override
            public void onQueryUserDetailFailed(String message) {}
        });
    }

    private void initAuthLoginList() {
        List authLists = buildAuthLoginList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        authLoginList.setLayoutManager(layoutManager);
        authLoginList.setHasFixedSize(true);
        MeAuthLoginAdapter authLoginAdapter = new MeAuthLoginAdapter();
        // With four or more entries, only indices 0 to 2 are shown and the more icon appears; for
        // example, five entries show the first three. With two or three, all are shown and the
        // icon is hidden.
        if(authLists.size() >= 4){
            imgMore.setVisibility(View.VISIBLE);
            authLoginAdapter.setNewData(authLists.subList(0,3));
        }else{
            imgMore.setVisibility(View.GONE);
            authLoginAdapter.setNewData(authLists);
        }
        authLoginAdapter.setHasStableIds(true);
        authLoginList.setAdapter(authLoginAdapter);

        // Positions index into the full authLists; because the shown sublist starts at index 0,
        // adapter position p and list entry p are the same.
        authLoginAdapter.setOnItemClickListener((adapter, view, position) -> {
            int authType = ((MobAuthLoginBean) authLists.get(position)).getType();
            // type 6 is the Twitter login, handled through its own SDK flow
            if(authType != 6){
                doAuthLogin(authType);
            }else{
                // Each tap replaces the previous helper, so onActivityResult forwards to the
                // latest one.
                twitterLoginUtils = new TwitterLoginUtils(getActivity());
                setupTwitterLogin();
            }
            // The login attempt is tracked on every tap, before any auth result is known.
            ShareUtils.loginTrack("1", ((MobAuthLoginBean) authLists.get(position)).getType());
        });
    }

    private void setupTwitterLogin() {
        // On success the session's user id and name are packed into a MobAuthUserInfoBean and
        // handed to doAuthTwitter on the UI thread; on failure a localized toast is shown.
        twitterLoginUtils.setOnLoginByTwitterClick(new Callback() {
            @Override
            public void failure(TwitterException exception) {
                Logger.d("MineFragment","twitter==>"+exception.getMessage());
                ToastNightUtil.showShort(getString(com.ralrobex.base_mob.R.string.login_authorize_failure));
            }

            @Override
            public void success(Result result) {
                TwitterSession session = (TwitterSession) result.data;
                // The numeric user id is turned into a string by concatenation with an empty
                // string.
                String openId = session.getUserId()+"";
                String userName = session.getUserName();
                MobAuthUserInfoBean mobAuthUserBean = new MobAuthUserInfoBean();
                mobAuthUserBean.setOpenId(openId);
                // The bean's login type is set to 3 for the Twitter path.
                mobAuthUserBean.setLoginType(Integer.parseInt("3"));
                mobAuthUserBean.setNickName(userName);
                getActivity().runOnUiThread(()->{
                    SingleLoginTools.getInstance(getActivity()).doAuthTwitter(mobAuthUserBean, new LoginResultCallback() {
                        @Override
                        public void onFailed(String failedMsg) {
                            getActivity().runOnUiThread(() -> ToastNightUtil.showShort(failedMsg));
                        }

                        @Override
                        public void onSuccess(String successMsg) {
                            getActivity().runOnUiThread(() -> {
                                ToastNightUtil.showShort(successMsg);
                                showLoginState();
                            });
                        }
                    });
                });
            }
        });
    }

    /**
     * Twitter and Google are always added, while Facebook, WeChat and Sina depend on the app being
     * installed, so the list holds 2 to 5 entries; the more icon appears only when at least two of
     * the three optional apps are present.
     */
    private List buildAuthLoginList() {
        List authLists = new ArrayList();
        if(ApplicationUtils.isFacebookExisted(getContext())){
            authLists.add(new MobAuthLoginBean(1,R.mipmap.ic_share_facebook,""));
        }
        authLists.add(new MobAuthLoginBean(6,R.mipmap.ic_share_twitter,""));
        authLists.add(new MobAuthLoginBean(9,R.mipmap.ic_share_google,""));
        if(ApplicationUtils.isWeChatExisted(getContext())){
            authLists.add(new MobAuthLoginBean(7,R.mipmap.ic_share_wechat,""));
        }
        if(ApplicationUtils.isSinaExisted(getContext())){
            authLists.add(new MobAuthLoginBean(4,R.mipmap.ic_share_sina,""));
        }
        return authLists;
    }

    private void observeLiveData() {
        // Tab refresh events re-query the profile only for logged-in users; every event is logged.
        LiveDataBus.getInstance().with("home_tab_refresh"+navId, Boolean.class).observe(this, new Observer<Boolean>(){
            @Override
            public void onChanged(Boolean aBoolean) {
                if (PDUtils.isLogin()) {
                    loginViewModel.queryUserDetail();
                }
                Logger.d(getLogTag(),"HOME_TAB_REFRESH==============>"+aBoolean);
            }
        });
        // True refreshes the booking live list and then the unread count, without changing
        // layouts; false switches to the logged-out layout and refreshes the count directly.
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(this, aBoolean -> {
            if(aBoolean){
                new PushListDataFetcher().setDataListener(new IPushListDataListener() {
                    @Override
                    public void after(List<ContentBean> list) {
                        setPushMsgNums();
                    }
                }).sendBookingliveListRequest(false);
            }else{
                loginLayout.setVisibility(View.GONE);
                noLoginLayout.setVisibility(View.VISIBLE);
                setPushMsgNums();
            }
        });

        // A true value re-queries the profile so edits made elsewhere reach the header; every
        // event is logged.
        LiveDataBus.getInstance().with("edit_user_detail", Boolean.class).observe(this, aBoolean -> {

            if(aBoolean) {
                loginViewModel.queryUserDetail();
            }

            Logger.d(getLogTag(),"EDIT_USER_DETAIL=======修改用户资料=======>");
        });

        LiveDataBus.getInstance().with("received_online_push", Boolean.class).observe(this, aBoolean -> {
            // pushType is set before the FastClickUtil check, so it changes even when a push
            // arriving too soon after the last one is dropped.
            pushType = 1;
            if (FastClickUtil.isFastClick()){
                return;
            }
            // Throttled pushes never reach this fetch, so the badge waits for a later push or
            // another refresh path.
            new PushListDataFetcher().setDataListener(new IPushListDataListener() {
                @Override
                public void after(List<ContentBean> list) {
                    setPushMsgNums();
                }
            }).sendPushListDataRequest(false);
        });
    }

    private void updateNotificationSwitch() {
        // The toggle's selected state mirrors whether the system allows notifications for this
        // app.
        if (CommonUtil.isNotificationEnabled(getActivity())) {
            notificationSwitch.setSelected(true);
        } else {
            notificationSwitch.setSelected(false);
        }
    }

    @Override
    protected String getLogTag() {
        return "MineFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("MineFragment","requestCode==>"+requestCode);
        // Only request code 140 is forwarded, and only after a Twitter button tap has created the
        // helper.
        if(requestCode == 140 && twitterLoginUtils != null){
            twitterLoginUtils.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // needrefreshmsg is a shared one-shot flag: it is cleared before refreshing, so each set
        // causes exactly one count reload.
        if (Constants.needrefreshmsg) {
            Constants.needrefreshmsg = false;
            setPushMsgNums();
        }
        updateNotificationSwitch();
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("my_page");
        trackContentBean.setPage_id("my_page");
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
        // Posts false on the shared theme key each time this tab resumes.
        LiveDataBus.getInstance().with("home_tab_background_theme").postValue(false);
        // Reloads the header on every resume to pick up profile edits already saved in SpUtils.
        loadName();
    }

    public void setPushMsgNums() {
        // Returns early if called before initView has bound the badge view, as this public method
        // may be.
        if (messagesNumText == null) {
            return;
        }

        ThreadPoolUtils.submit(new Runnable() {
            @Override
            public void run() {
                // getUnReadNum runs on a pool thread, and the result is posted back to the badge's
                // UI thread.
                unreadCount = new PushListDataFetcher().getUnReadNum();
                messagesNumText.post(new Runnable() {
                    @Override
                    public void run() {
                        // Zero shows empty text, hiding the badge number; for example, 3 unread
                        // shows "3".
                        messagesNumText.setText(unreadCount != 0 ? (unreadCount + "") : "");
                    }
                });
            }
        });
    }

    /** * 弹出清缓存对话框 */
    private void clearCache() {
        // The Yes button runs ClearCache on a new thread; its cleanOver callback posts "0B" to the
        // size text instead of re-measuring the cache.
        AlertDialog alertDialog = new AlertDialog(getActivity()).builder();
        alertDialog.setTitle(ResUtils.getString(R.string.sure_clear_cache))
                .setPositiveButton(ResUtils.getString(R.string.yes_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Thread thread = new Thread(new ClearCache(getActivity(), new ClearCache.CacheNotificationListener() {
                            @Override
                            public void cleanOver() {
                                cacheSizeText.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCacheSize("0B");
                                    }
                                });
                            }
                        }));
                        thread.start();
                    }
                })
                .setNegativeButton(ResUtils.getString(R.string.Cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

}
