/*
 * Hosts the home news page: a sliding tab bar over a paging view with one NewsFragment per
 * subscribed channel. A presenter (NewsTabPresentImpl) supplies channel lists through
 * showInitLocalData, showChannelNetData and queryLocalUpdate. Each of these stores the subscribed
 * and unsubscribed lists and rebuilds the pages through initTabs. initTabs keeps fragmentList,
 * titleList and mAlreadyAddChannelList index-aligned in subscribed order, and reuses existing
 * fragments by channel unique ID. EventBus events from the channel editor and the home screen then
 * reload channels, switch tabs or scroll the current page to the top. Skin modes restyle the
 * header and the tab bar.
 */
package com.fensatro.en.news.newstab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.britenor.library.core.utils.AppLog;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.build100.BuildHundredHelper;
import com.fensatro.en.build100.Skin;
import com.fensatro.en.common.BasePagerAdapter;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.bean.SortNewsChannelBean;
import com.fensatro.en.common.search.CommonSearchTitle;
import com.fensatro.en.news.channel.ChannelEvent;
import com.fensatro.en.news.channel.NewsChannelActivity;
import com.fensatro.en.news.newslist.NewsFragment;
import com.fensatro.en.news.newslist.event.NewsRefreshToTopEvent;
import com.fensatro.en.statistics.business.HomePageExposureManager;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.statistics.business.ShowAndHideListener;
import com.fensatro.en.util.GestureHelper;
import com.fensatro.en.util.OnMultiClickListener;
import com.fensatro.en.util.TrackEventLogHelper;
import com.fensatro.en.view.CustomViewPager;
import com.zenmero.en.base_module.base.BaseFragment;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.util.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 新闻页
 */
public class NewsTabLayout extends BaseFragment implements NewsTabContract.NewsTabView, ShowAndHideListener {

    public static final String TAG = "NewsTabLayout";
    public static final String CURRENT_TAB = "currentTab";
    /**
     * Shared instance returned by getInstance. It is created lazily on the first call and set back
     * to null in onDestroy, so the next call after a destroy builds a fresh fragment.
     */
    private static NewsTabLayout instance;
    /**
     * Static flag shared by all instances, written only through setIsShown from
     * setNavigatorVisible.
     */
    public static boolean isShown = true;
    private View rl_home_channel_layer;
    private View add_channel_hint;
    private WeakReference<LinearLayout> ll_layout_tab_news;
    private WeakReference<RelativeLayout> mHeadLinearLayout;
    private WeakReference<ImageView> iv_title_app;
    private ImageView add_channel_iv;
    private WeakReference<Activity> activityWeakReference;

    /**
     * Its callback returns false for every message. It is used only to post the delayed tab switch
     * in onMessageEvent, and its pending posts are removed in onDestroy.
     */
    WeakHandler weakHandler;

    /**
     * Pages in tab order. After initTabs, index i holds the fragment for titleList[i] and for
     * mAlreadyAddChannelList[i]. It is refilled in place, so the list object handed to
     * BasePagerAdapter stays the same.
     */
    private List<Fragment> fragmentList;
    /**
     * Reassigned in queryLocalUpdate to hold the kept fragments; initTabs uses its own local list
     * of the same name instead.
     */
    @Deprecated
    private List<Fragment> tempFragmentList;
    private List<String> titleList;
    private BasePagerAdapter basePagerAdapter;
    private NewsTabPresentImpl mNewsTabPresentImp;
    /**
     * Unique IDs in the same order as fragmentList. initTabs uses indexOf on this list to find the
     * reusable fragment for a channel.
     */
    private List<String> mAlreadyAddChannelList;
    /**
     * Unique IDs of unsubscribed channels, rebuilt in queryLocalUpdate to decide which fragments
     * to drop.
     */
    private List<String> mDisAddChannelList;
    private WeakReference<CustomViewPager> customViewPager;
    private SlidingTabLayout tab_layout_news;
    CommonSearchTitle commonSearchTitle;


    /**
     * Subscribed channels; their order is the tab order. The presenter callbacks replace the
     * contents, but only when they receive a non-empty list.
     */
    private List<SortNewsChannelBean> mSubscribedChannels = new ArrayList<>();//频道
    private List<SortNewsChannelBean> mUnSubscribedChannels = new ArrayList<>();

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static NewsTabLayout getInstance() {

        if (instance == null) {

            instance = new NewsTabLayout();
        }
        return instance;
    }

    public NewsTabLayout() {
        // The handler callback handles nothing itself; only posted Runnables do work.
        weakHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                return false;
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps a weak reference to the host activity and hands it, plus the context, to the
        // CommonSearchTitle singleton, which drives the search header.
        activityWeakReference = new WeakReference<>(getActivity());
        CommonSearchTitle.getInstance().setActivityWeakReference(activityWeakReference)
                .setContext(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with HomePageExposureManager as the news ShowAndHideListener.
        HomePageExposureManager.INSTANCE.setNewsShowAndHideListener(this);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonSearchTitle.getInstance().onActivityCreated(true);
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // Creates the presenter and keeps it in mNewsTabPresentImp. initData, retryNetwork and
        // onMessageEvent all use that field, so they depend on this having run.
        mNewsTabPresentImp = new NewsTabPresentImpl();
        return mNewsTabPresentImp;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, the search header is told false, where onActivityCreated told it true.
        CommonSearchTitle.getInstance().onActivityCreated(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        CommonSearchTitle.getInstance().onHiddenChanged(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_tab;
    }

    @Override
    protected void initView(View rootView) {
        // Registered here but unregistered in onDestroy, not in onDestroyView.
        EventBus.getDefault().register(this);
        customViewPager = new WeakReference<>(rootView.findViewById(R.id.view_pager_news));
        // The tab bar comes from a ViewStub, so its views are looked up in the inflated view, not
        // in rootView.
        View view = ((ViewStub) rootView.findViewById(R.id.vs_tab_channel)).inflate();
        tab_layout_news = view.findViewById(R.id.tab_layout_news);
        add_channel_iv = view.findViewById(R.id.add_channel_iv);
        add_channel_hint = view.findViewById(R.id.add_channel_hint);
        ll_layout_tab_news = new WeakReference(rootView.findViewById(R.id.ll_layout_tab_news));
        mHeadLinearLayout = new WeakReference<>(rootView.findViewById(R.id.home_header_layout));
        iv_title_app = new WeakReference(rootView.findViewById(R.id.iv_title_app));
        // listener is an instance field initializer, so it is already set before initView runs.
        customViewPager.get().addOnPageChangeListener(listener);

        CommonSearchTitle.getInstance().onCreateView(rootView);

        // Selecting and reselecting a tab both report a click with the tab title. The bounds check
        // skips reporting when titleList is shorter than the tab count.
        tab_layout_news.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (titleList != null && position < titleList.size()) {
                    ListStatisticsHelper.appClick(titleList.get(position));
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (titleList != null && position < titleList.size()) {
                    ListStatisticsHelper.appClick(titleList.get(position));
                }
            }
        });

        rl_home_channel_layer = rootView.findViewById(R.id.rl_home_channel_layer);
        // Top padding equal to the status bar height keeps the tab bar below the status bar.
        ll_layout_tab_news.get().setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
        BuildHundredHelper.setMarginTop(getActivity(), customViewPager.get());
        buildHundred();
    }

    private void buildHundred() {
        // Only the BUILD_HUNDRED and WINTER_SPORT skins change anything; any other mode keeps the
        // layout's own drawables and colours.
        switch (Skin.getSkinMode()) {
            case BUILD_HUNDRED:
                if (ll_layout_tab_news.get() != null) {
                    ll_layout_tab_news.get().setBackgroundResource(R.drawable.build_hundred_home_top_bg);
                }
                if (iv_title_app.get() != null) {
                    iv_title_app.get().setImageResource(R.drawable.build_hundred_top_logo);
                }

                add_channel_iv.setImageResource(R.drawable.res_3icon_220_build_hundred);
                rl_home_channel_layer.setBackgroundResource(R.drawable.res_icon_channel_mask_build_hundred);
                add_channel_hint.setBackgroundResource(R.drawable.c10_round_build_hundred);
                tab_layout_news.setIndicatorColor(Color.parseColor("#FFEA94"));
                tab_layout_news.setTextUnselectColor(Color.parseColor("#FFFFFF"));
                tab_layout_news.setTextSelectColor(Color.parseColor("#FFEA94"));
                break;
            case WINTER_SPORT:
                if (ll_layout_tab_news.get() != null) {
                    ll_layout_tab_news.get().setBackgroundResource(R.drawable.winter_sport_home_top_bg);
                }
                if (iv_title_app.get() != null) {
                    iv_title_app.get().setImageResource(R.drawable.winter_sport_top_logo);
                }

                // In WINTER_SPORT the add-channel icon is hidden, and the indicator, selected and
                // unselected text are all white.
                add_channel_iv.setVisibility(View.GONE);
                rl_home_channel_layer.setBackgroundResource(R.drawable.res_icon_channel_mask_winter_sport);
                add_channel_hint.setBackgroundResource(R.drawable.c10_round_build_hundred);
                tab_layout_news.setIndicatorColor(Color.parseColor("#FFFFFF"));
                tab_layout_news.setTextUnselectColor(Color.parseColor("#FFFFFF"));
                tab_layout_news.setTextSelectColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }

    /**
     * Shows the small hint badge on the add-channel entry when any channel is flagged new.
     */
    public void setChannelNew(boolean isNew) {
        if (isNew) {
            add_channel_hint.setVisibility(View.VISIBLE);
        } else {
            add_channel_hint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The lists are created before the presenter is asked for data. Local data is requested
        // first; the network request follows, and its result arrives in showChannelData.
        fragmentList = new ArrayList<>();
        tempFragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        mAlreadyAddChannelList = new ArrayList<>();
        mDisAddChannelList = new ArrayList<>();
        mSubscribedChannels = new ArrayList<>();
        mUnSubscribedChannels = new ArrayList<>();
        mNewsTabPresentImp.getInitLocalChannelData();
        mNewsTabPresentImp.getChannelNetData();
    }

    /**
     * 重试时也会调用
     */
    @Override
    protected void retryNetwork() {
        super.retryNetwork();
        // A retry asks only for network channel data; the local lists already shown are kept.
        mNewsTabPresentImp.getChannelNetData();
    }

    @Override
    protected void configView() {
        if (rl_home_channel_layer != null) {
            // Opens the channel editor with the current tab index under CURRENT_TAB. Any exception
            // while starting it is printed, and the click is still tracked afterwards.
            rl_home_channel_layer.setOnClickListener((v) -> {
                try {
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        Intent intent = new Intent(activityWeakReference.get(), NewsChannelActivity.class);
                        intent.putExtra(CURRENT_TAB, tab_layout_news.getCurrentTab());
                        startActivity(intent);
                        activityWeakReference.get().overridePendingTransition(R.anim.channel_transition, R.anim.channel_transition_no);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (iv_title_app != null) {
            if (iv_title_app.get() != null) {
                // Tapping the app logo reloads the current channel page through refreshNewsList.
                iv_title_app.get().setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        refreshNewsList();
                    }
                });
            }
        }
    }

    /**
     * Builds the new page list in subscribed order. For a channel whose ID is not yet in
     * mAlreadyAddChannelList, it creates a NewsFragment with that channel's index; for a known ID,
     * it reuses the fragment at the same index in fragmentList. Example: fragmentList [A, B], IDs
     * [a, b], subscribed [b, c, a]. Here B is reused from index 1, C is created with position 1,
     * and A is reused from index 0, giving [B, C, A] with IDs [b, c, a].
     */
    private void initTabs() {
        List<Fragment> tempFragmentList = new ArrayList<>();
        int position = 0;
        for (SortNewsChannelBean newsBean : mSubscribedChannels) {
            // The listed case labels share the default branch, so every channel takes the same
            // path.
            switch (newsBean.getUniqueID()) {
                case "F4B9EC30AD9F68F89B29639786CB62EF":
                case "":
                default:
                    if (!mAlreadyAddChannelList.contains(newsBean.getUniqueID())) {
                        try {
                            NewsFragment fragment = NewsFragment.newInstance(new NewsChannelBean(newsBean.getChannelId(),
                                    newsBean.getChannelName(), newsBean.getSort(), newsBean.getUniqueID()), position);
                            // A freshly created fragment is added, and its ID recorded, only if
                            // the list does not already hold it.
                            if (!tempFragmentList.contains(fragment)) {
                                tempFragmentList.add(fragment);
                                mAlreadyAddChannelList.add(newsBean.getUniqueID());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // This lookup relies on mAlreadyAddChannelList and fragmentList sharing
                        // order, which the previous initTabs or queryLocalUpdate set up.
                        int indexOf = mAlreadyAddChannelList.indexOf(newsBean.getUniqueID());
                        Fragment fragment = this.fragmentList.get(indexOf);
                        if (!tempFragmentList.contains(fragment)) {
                            tempFragmentList.add(fragment);
                        }
                    }
                    break;
            }
            position++;
        }

        titleList = new ArrayList<>();
        // The IDs and titles are rebuilt from the subscribed list, so the next lookup lines up
        // with the fragment order just produced.
        mAlreadyAddChannelList.clear();
        for (SortNewsChannelBean newsBean : mSubscribedChannels) {
            mAlreadyAddChannelList.add(newsBean.getUniqueID());
            titleList.add(newsBean.getChannelName());
        }

        fragmentList.clear();
        // Filling the existing list instead of assigning a new one keeps the reference already
        // passed to the adapter.
        fragmentList.addAll(tempFragmentList);
        // The exposure manager receives the same subscribed list that defines the tab order.
        HomePageExposureManager.INSTANCE.setNewsChannelList(mSubscribedChannels);
    }

    public String findChannelName(String uniqueId) {
        String name = "";
        // The whole list is scanned, so the last channel with a matching ID wins; it returns ""
        // when nothing matches.
        for (SortNewsChannelBean homeBeanDatas : mSubscribedChannels) {
            if (TextUtils.equals(homeBeanDatas.getUniqueID(), uniqueId)) {
                name = homeBeanDatas.getChannelName();
            }
        }
        return name;
    }

    @Override
    public void onDestroy() {
        // Clears the shared instance so getInstance builds a new fragment next time.
        if (instance != null) {
            instance = null;
        }
        if (fragmentList != null) {
            fragmentList.clear();
        }

        if (tempFragmentList != null) {
            tempFragmentList.clear();
        }


        if (titleList != null) {
            titleList.clear();
        }

        if (mAlreadyAddChannelList != null) {
            mAlreadyAddChannelList.clear();
        }
        if (mDisAddChannelList != null) {
            mDisAddChannelList.clear();
        }

        if (mSubscribedChannels != null) mSubscribedChannels.clear();
        if (mUnSubscribedChannels != null) mUnSubscribedChannels.clear();
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showChannelData(ArrayList<NewsChannelBean> result, boolean isFromNet) {
        // A non-empty network result is passed to the presenter to update the local store. A null
        // or empty result just reloads the local channel data.
        if (result != null && result.size() > 0) {
            //更新本地库
            mNewsTabPresentImp.addOrUpdateWithNetData(result);
        } else {
            //没有任何变化 则直接调用本地的初始化
            mNewsTabPresentImp.getInitLocalChannelData();
        }
    }

    /**
     * 初始的本地数据
     *
     * @param subscribedChannels
     * @param unSubscribedChannels
     */
    @Override
    public void showInitLocalData(ArrayList<SortNewsChannelBean> subscribedChannels, ArrayList<SortNewsChannelBean> unSubscribedChannels) {
        // Null or empty lists leave the previous contents in place, so a failed load never empties
        // the tabs.
        if (subscribedChannels != null && subscribedChannels.size() > 0) {
            if (mSubscribedChannels != null) mSubscribedChannels.clear();
            mSubscribedChannels.addAll(subscribedChannels);
        }
        if (unSubscribedChannels != null && unSubscribedChannels.size() > 0) {
            if (mUnSubscribedChannels != null) mUnSubscribedChannels.clear();
            mUnSubscribedChannels.addAll(unSubscribedChannels);
        }
        // The badge is shown if at least one channel in either list reports getIsNew.
        boolean isNew = false;
        for (SortNewsChannelBean channelBean : mSubscribedChannels) {
            if (channelBean.getIsNew()) {
                isNew = true;
                break;
            }
        }
        for (SortNewsChannelBean channelBean : mUnSubscribedChannels) {
            if (channelBean.getIsNew()) {
                isNew = true;
                break;
            }
        }
        setChannelNew(isNew);
        updateUI();
    }

    @Override
    public void showChannelNetData(@NotNull ArrayList<SortNewsChannelBean> subscribedChannels, @NotNull ArrayList<SortNewsChannelBean> unSubscribedChannels) {
        if (subscribedChannels != null && subscribedChannels.size() > 0) {
            if (mSubscribedChannels != null) mSubscribedChannels.clear();
            mSubscribedChannels.addAll(subscribedChannels);
        }
        if (unSubscribedChannels != null && unSubscribedChannels.size() > 0) {
            if (mUnSubscribedChannels != null) mUnSubscribedChannels.clear();
            mUnSubscribedChannels.addAll(unSubscribedChannels);
        }
        // After updating the tabs, showError(null) shows or hides the error view depending on
        // whether any subscribed channel exists.
        updateUI();
        showError(null);
    }

    /**
     * 首次加载时创建adapter，频道有更新的时候刷新adapter
     * 当前页两侧各缓存3个页面
     */
    private void updateUI() {
        // initTabs must run first so that fragmentList and titleList match the current channels.
        initTabs();
        if (basePagerAdapter == null) {
            basePagerAdapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList, titleList);
            customViewPager.get().setAdapter(basePagerAdapter);
            // Keeps three pages on each side of the current one alive, so nearby channels are not
            // rebuilt while swiping.
            customViewPager.get().setOffscreenPageLimit(3);

        } else {
            basePagerAdapter.updateFragments(fragmentList);
            basePagerAdapter.updateTitles(titleList);
            basePagerAdapter.notifyDataSetChanged();
        }

        // Rebinding the tab bar on every update makes it re-read the adapter's titles.
        tab_layout_news.setViewPager(customViewPager.get());
        if (titleList != null) {
            TrackEventLogHelper.getInstance(getContext()).AppHomePageChannelListExpo(
                    NewsTabLayout.class, titleList.toArray());
        }
    }


    @Override
    public void showErrorView(Throwable throwable) {
        super.showErrorView(throwable);
    }

    @Override
    public void showError(Throwable e) {
        // The throwable is ignored; the error view depends only on whether the subscribed list is
        // empty.
        AppLog.e("NewsTabPresentImpl", mSubscribedChannels.toString());
        if (mSubscribedChannels == null || mSubscribedChannels.size() == 0) {
            //数据异常 显示错误界面
            showErrorView();
        } else {
            hideErrorView();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ChannelEvent event) {
        if (event != null) {
            // A data-change event asks the presenter to reload local channels; the answer comes
            // back in queryLocalUpdate along with the event's tab.
            if (event.getEventType() == "channeltype_datachange") {
                if (mNewsTabPresentImp != null) {
                    mNewsTabPresentImp.queryLocalAndUpdate(event.getCurrentTab());
                }
            } else if (event.getEventType() == "channeltype_video_brnn") {
                // Tabs 1 and 2 here switch the home activity's bottom navigation and show the
                // target with the event message.
                if (event.getCurrentTab() == 1 || event.getCurrentTab() == 2) {
                    ((HomePageActivity) getActivity()).showFragment(event.getCurrentTab());
                    ((HomePageActivity) getActivity()).bottom_navigation.setCurrentTab(event.getCurrentTab());
                    ((HomePageActivity) getActivity()).showTarget(event.getCurrentTab(), event.getEventMsg());
                }
            } else if (event != null) {
                // Any other event selects a news tab. currentTab is 1-based and -1 means none.
                // Example: currentTab 2 selects tab index 1 after 400 ms, while currentTab 5 sets
                // pager item 4 immediately.
                if (event.getCurrentTab() != -1) {
                    if (event.getCurrentTab() <= 3) {
                        if (weakHandler != null) {
                            try {
                                weakHandler.postDelayed(() -> tab_layout_news.setCurrentTab(event.getCurrentTab() - 1), 400);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        customViewPager.get().setCurrentItem(event.getCurrentTab() - 1);
                    }
                }
            }

        }

    }

    @Override
    public void queryLocalUpdate(List<SortNewsChannelBean> subscribedChannels, List<SortNewsChannelBean> unSubscribedChannels, int currentTab) {
        // A null subscribed list leaves everything unchanged. Otherwise both channel lists are
        // replaced, and the unsubscribed IDs are collected for filtering.
        if (subscribedChannels != null) {
            mSubscribedChannels.clear();
            mSubscribedChannels.addAll(subscribedChannels);
            mUnSubscribedChannels.clear();
            mUnSubscribedChannels.addAll(unSubscribedChannels);
            mDisAddChannelList.clear();
            for (SortNewsChannelBean newsBean : mUnSubscribedChannels) {
                mDisAddChannelList.add(newsBean.getUniqueID());
            }

            // 保留仍订阅频道的fragment
            this.tempFragmentList = new ArrayList<>();
            mAlreadyAddChannelList.clear();
            // The cast assumes every page is a NewsFragment, which holds because initTabs only
            // ever creates NewsFragment pages. Fragments of unsubscribed channels are dropped, and
            // the IDs of the rest stay aligned with them.
            for (NewsFragment fragment : (List<NewsFragment>) (List<?>) fragmentList) {
                if (!mDisAddChannelList.contains(fragment.getmChannelUniqueId())) {
                    tempFragmentList.add(fragment);
                    mAlreadyAddChannelList.add(fragment.getmChannelUniqueId());
                }
            }
            fragmentList.clear();
            fragmentList.addAll(tempFragmentList);

            //放入之后对titledata更新

            initTabs();

            try {
                // The adapter is rebuilt only when pages and titles match in count. currentTab is
                // 1-based, so it is shifted to a pager index.
                if (fragmentList.size() == titleList.size()) {
                    basePagerAdapter.recreateItems(fragmentList, titleList);
                    tab_layout_news.setViewPager(customViewPager.get());
                    if (currentTab != -1) {
                        customViewPager.get().setCurrentItem(currentTab - 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.e(TAG, "throwable " + e.getMessage());
            }

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleRefreshToTop(NewsRefreshToTopEvent mEvent) {
        // Scrolls the page under the tab bar's current index back to the top.
        if (fragmentList != null && fragmentList.size() > 0) {
            ((NewsFragment) fragmentList.get(tab_layout_news.getCurrentTab())).smoothScrollToTop();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the page listener added in initView. The channel lists are emptied, but
        // fragmentList is kept for reuse.
        if (customViewPager.get() != null)
            customViewPager.get().removeOnPageChangeListener(listener);
        if (mSubscribedChannels != null) {
            mSubscribedChannels.clear();
        }
        if (mUnSubscribedChannels != null) {
            mUnSubscribedChannels.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Forwards visibility changes to the page under the current tab.
        if (null != fragmentList && fragmentList.size() > 0 && null != fragmentList.get(tab_layout_news.getCurrentTab())) {

            ((NewsFragment) fragmentList.get(tab_layout_news.getCurrentTab())).setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void enter(int currentTab) {
        // Entering the news section marks the given channel page as entered.
        enterChannel(currentTab);
    }

    /**
     * Leaving needs no action here.
     */
    @Override
    public void leave(int currentTab) {

    }

    public void refreshNewsList() {
        // Asks the current page to load its data again.
        if (fragmentList != null && fragmentList.size() > 0 && fragmentList.get(tab_layout_news.getCurrentTab()) != null) {
            ((NewsFragment) fragmentList.get(tab_layout_news.getCurrentTab())).autoLoadData();
        }
    }

    public void setNavigatorVisible(boolean isVisible) {
        setIsShown(isVisible);
        // Moves the tab bar and header by 45 when hidden and back when shown, then notifies the
        // current page.
        GestureHelper.pageTranslation(45, !isVisible, ll_layout_tab_news.get(), mHeadLinearLayout.get());
        if (fragmentList != null && fragmentList.size() > 0 && fragmentList.get(tab_layout_news.getCurrentTab()) != null) {
            ((NewsFragment) fragmentList.get(tab_layout_news.getCurrentTab())).onFloatingEvent();
        }
    }

    private void setIsShown(boolean isShow) {
        isShown = isShow;
    }

    public void onDoubleClick() {
    }

    public int getCurrentTab() {
        // Returns 0 before the tab bar exists.
        return tab_layout_news != null ? tab_layout_news.getCurrentTab() : 0;
    }

    /**
     * Handles page changes from the pager.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(final int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Reports the channel switch to the exposure manager, then logs the channel ID and
            // name when the position is within the subscribed list.
            HomePageExposureManager.INSTANCE.switchNewsChannel(position);
            try {
                if (mSubscribedChannels != null && position < mSubscribedChannels.size() && position >= 0) {
                    SortNewsChannelBean newsChannelBean = mSubscribedChannels.get(position);
                    TrackEventLogHelper.getInstance(getContext()).AppHomePageChannelListClick(NewsTabLayout.class, String.valueOf(newsChannelBean.getChannelId()), newsChannelBean.getChannelName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first channel uses the activity's own changed state for the navigation icon;
            // every other channel resets it to false.
            if (position == 0) {
                ((HomePageActivity) getActivity()).newsChangeNavigationIcon(
                        ((HomePageActivity) getActivity()).isChanged());
            } else if (getActivity() instanceof HomePageActivity) {
                ((HomePageActivity) getActivity()).newsChangeNavigationIcon(false);
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void enterChannel(int currentTab) {
        try {
            // An out-of-range tab or a missing list throws here, and the exception is caught and
            // printed.
            Fragment fragment = fragmentList.get(currentTab);
            if (fragment instanceof NewsFragment) {
                ((NewsFragment) fragment).enter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
