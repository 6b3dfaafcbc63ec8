/*
 * Hosts the video tab: a tab strip over a ViewPager with one child page per video channel. On
 * activity creation it reads cached channels from the local database on an IO thread and requests
 * them from the network at the same time. Either result goes through updateVideoChannels, which
 * refills the shared title and page lists and rebinds the adapter and tabs. A non-empty network
 * list blocks any later cache result, and each network response replaces the stored rows. Calls to
 * enter made before any page exists are held until the network response, which then enters the
 * first page.
 */
package com.fensatro.en.video.videotab.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.thread.api.PDThreadPool;
import cn.britenor.library.thread.threadpool.AppExecutors;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.build100.BuildHundredHelper;
import com.fensatro.en.common.BasePagerAdapter;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.search.ui.SearchActivity;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.statistics.business.HomePageExposureManager;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.statistics.business.ShowAndHideListener;
import com.fensatro.en.video.videochannel.VideoChannelBaseFragment;
import com.fensatro.en.video.videochannel.ui.VideoAlbumFragment;
import com.fensatro.en.video.videochannel.ui.VideoLiveFragment;
import com.fensatro.en.video.videochannel.ui.VideoTopFragment;
import com.fensatro.en.video.videotab.model.VideoChannel;
import com.zenmero.en.base_module.base.fragment.BaseFragmentNoMVP;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragmentNoMVP implements Callback, ShowAndHideListener {
    /**
     * Only these three IDs get their own handling in updateVideoChannels, and they are the only
     * targets showTarget moves to.
     */
    public static String CHANNEL_ALBUM = "8D0EE70C59A34F828BE63F6C2E2D5B12";//视频专辑栏目ID
    public static String CHANNEL_LIVE = "B9A3AC7549484ABA8A8C323F1611A1D1";//直播栏目ID
    public static String CHANNEL_TOP_VIDEO = "7802928F6DA64AED8CC1AA7F25672346";//最热视频栏目ID
    /**
     * Set by getInstance and cleared in onDestroy only while it still points at the fragment being
     * destroyed, so an older instance's destruction cannot drop a newer one.
     */
    private static VideoFragment instance;
    public NBSTraceUnit _nbs_trace;
    private ImageView iv_search;
    private WeakReference<ViewPager> customViewPager;
    private WeakReference<RelativeLayout> mHeadLinearLayout;
    /**
     * Shared by reference with basePagerAdapter; updateVideoChannels refills these lists in place,
     * and they outlive the view until onDestroyView empties them.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;
    AppExecutors appExecutors = new AppExecutors();
    private SlidingTabLayout slidingTabLayout;
    private WeakReference<LinearLayout> ll_layout_tab_news;
    /**
     * Static, so the value set through setNavigatorVisible is shared by every VideoFragment and
     * outlasts this instance.
     */
    public static boolean isShown = true;
    //数据返回之前调用了enter时记录状态，数据返回后进入第一个频道
    private boolean isNotHaveData = false;
    // Set once the network channels are shown, so a later cache read does not replace them.
    private boolean isNetworkChannelsShown = false;
    // Channels behind the current pages, in page order.
    private List<NewsChannelBean> shownChannels;
    private BasePagerAdapter basePagerAdapter;
    /**
     * Last VideoTopFragment made by updateVideoChannels, which also builds one for any channel
     * with an unknown ID.
     */
    VideoTopFragment videoTopFragment;
    private WeakReference<Activity> activityWeakReference;

    /**
     * Returns the held instance, creating it on the first call or after onDestroy has cleared it.
     */
    public static VideoFragment getInstance() {
        if (instance == null) {
            instance = new VideoFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept weakly; the search click and tab listeners read it and cast it to HomePageActivity,
        // so the host must be that activity.
        activityWeakReference = new WeakReference<>(getActivity());
    }


    //在viewpager中嵌套fragment后，在fragment中重写设置用户可见setUserVisibleHint
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the hint on to the page under the current tab so that child sees the same
        // visibility; nothing is passed while no pages exist.
        if (fragmentList != null && fragmentList.size() > 0 && fragmentList.get(slidingTabLayout.getCurrentTab()) != null) {
            fragmentList.get(slidingTabLayout.getCurrentTab()).setUserVisibleHint(isVisibleToUser);
        }

    }


    /**
     * 显示指定channelId的tab
     *
     * @param targetChannelId
     */
    public void showTarget(String targetChannelId) {

        if (customViewPager != null && customViewPager.get() != null) {
            // Each channel's tab is looked up by its ID in the order the pages were built. No move
            // happens when the channel has no page. targetChannelId must not be null.
            int index = indexOfChannel(targetChannelId);
            // All three known IDs take the same path, and any other ID, even one that has a page,
            // leaves the current page unchanged.
            if (targetChannelId.equals(CHANNEL_TOP_VIDEO)) {
                if (index >= 0) {
                    customViewPager.get().setCurrentItem(index);
                    basePagerAdapter.notifyDataSetChanged();
                }
            } else if (targetChannelId.equals(CHANNEL_ALBUM)) {
                if (index >= 0) {
                    customViewPager.get().setCurrentItem(index);
                    basePagerAdapter.notifyDataSetChanged();
                }
            } else if (targetChannelId.equals(CHANNEL_LIVE)) {
                if (index >= 0) {
                    customViewPager.get().setCurrentItem(index);
                    basePagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns the page index of the first channel with this ID, or -1. Page i was built from
     * channel i, so list position equals page position; the loop stops at the shorter list, e.g. 4
     * channels and 3 pages checks indexes 0 to 2 only.
     */
    private int indexOfChannel(String channelId) {
        if (shownChannels == null || fragmentList == null) {
            return -1;
        }
        for (int i = 0; i < shownChannels.size() && i < fragmentList.size(); i++) {
            if (channelId.equals(shownChannels.get(i).getUniqueID())) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        HomePageExposureManager.INSTANCE.setVideoShowAndHideListener(this);
        // Created once per fragment object and kept across view recreation, since the adapter
        // built in onCreateView holds these same lists.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        if (titleList == null) {
            titleList = new ArrayList<>();
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.fensatro.en.video.videotab.ui.VideoFragment", container);
        View view = inflater.inflate(R.layout.fragment_video_tab, container, false);
        customViewPager = new WeakReference<>(view.findViewById(R.id.view_pager_news));
        // The tab strip lives in a ViewStub, so it must be inflated before tab_layout_news can be
        // found in it.
        View inflate = ((ViewStub) view.findViewById(R.id.vs_layout_tab_channel_video)).inflate();
        View viewMask = inflate.findViewById(R.id.view_mask);
        viewMask.setVisibility(View.GONE);
        slidingTabLayout = inflate.findViewById(R.id.tab_layout_news);
        ll_layout_tab_news = new WeakReference<>(view.findViewById(R.id.ll_layout_tab_news));
        mHeadLinearLayout = new WeakReference<>(view.findViewById(R.id.home_header_layout));
        iv_search = view.findViewById(R.id.iv_search);
        // The adapter gets the same list objects that updateVideoChannels fills later, so new
        // pages need only recreateItems, not a new adapter.
        basePagerAdapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        if (customViewPager != null && customViewPager.get() != null) {
            customViewPager.get().setAdapter(basePagerAdapter);
            // Keeps up to three pages on each side of the current one alive, so nearby channel
            // pages are not destroyed while swiping between tabs.
            customViewPager.get().setOffscreenPageLimit(3);
            slidingTabLayout.setViewPager(customViewPager.get());
        }
        BuildHundredHelper.setMarginTop(getActivity(), ll_layout_tab_news.get(), customViewPager.get());
        // The base class's onCreateView(View) receives the inflated layout, and its return value
        // becomes the fragment's view.
        View view1 = onCreateView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.fensatro.en.video.videotab.ui.VideoFragment");
        return view1;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cache read and network request start together; when the cache result comes second,
        // isNetworkChannelsShown decides whether it is still applied.
        requestLocal();
        VideoChannel.getVideoChannels(this);
        if (iv_search != null) {
            iv_search.setOnClickListener(v -> {
                Intent intent = new Intent(activityWeakReference.get(), SearchActivity.class);
                activityWeakReference.get().startActivity(intent);
                ListStatisticsHelper.appClick("Search");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Taps and re-taps both update the host's audio state and log the tapped title; the bounds
        // check skips logging for a position past the current titles.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((HomePageActivity) activityWeakReference.get()).changeAudioStatus();
                if (titleList != null && position < titleList.size()) {
                    ListStatisticsHelper.appClick(titleList.get(position));
                }

            }

            @Override
            public void onTabReselect(int position) {
                ((HomePageActivity) activityWeakReference.get()).changeAudioStatus();
                if (titleList != null && position < titleList.size()) {
                    ListStatisticsHelper.appClick(titleList.get(position));
                }
            }
        });

        customViewPager.get().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The index matches the channel list handed to the exposure manager in
                // updateVideoChannels, since pages follow channel order.
                HomePageExposureManager.INSTANCE.switchVideoChannel(position);
                ((HomePageActivity) activityWeakReference.get()).changeAudioStatus();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void refreshNewsList() {
        // Asks the current page to scroll back to the top; the cast expects every page to be a
        // VideoChannelBaseFragment.
        if (fragmentList != null && fragmentList.size() > 0 && fragmentList.get(slidingTabLayout.getCurrentTab()) != null) {
            ((VideoChannelBaseFragment) fragmentList.get(slidingTabLayout.getCurrentTab())).refreshToTop();
        }
    }

    public void setNavigatorVisible(boolean isVisable) {
        setIsShown(isVisable);
    }

    private void setIsShown(boolean isShown) {
        VideoFragment.isShown = isShown;
    }

    private void requestLocal() {
        // The database query runs on the IO pool, and only the result is posted to the main
        // thread, where lists and views are changed. A failed query leaves the list null, which
        // updateVideoChannels ignores.
        PDThreadPool.getInstance(appExecutors).executeIO(() -> {
            List<NewsChannelBean> newsChannelBeans = null;
            try {
                newsChannelBeans = CommonQueryHelper.getInstance().queryList(NewsChannelBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<NewsChannelBean> finalNewsChannelBeans = (ArrayList<NewsChannelBean>) newsChannelBeans;
            appExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    // Skipped once network channels are on screen, so cached rows never replace
                    // them; if the cache arrives first, the network list rebuilds the pages
                    // afterwards.
                    if (!isNetworkChannelsShown) {
                        updateVideoChannels(finalNewsChannelBeans);
                    }
                }
            });
        });

    }

    @Override
    protected void retryNetwork() {
        super.retryNetwork();
        // A retry sends a fresh request with this fragment as the callback again.
        VideoChannel.getVideoChannels(this);
    }

    public void updateTab() {
        // The adapter is given the refilled lists, and the tab strip is rebound so its titles
        // match the new pages.
        basePagerAdapter.recreateItems(fragmentList, titleList);
        if (customViewPager != null && customViewPager.get() != null) {
            slidingTabLayout.setViewPager(customViewPager.get());
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The lists outlive the view, so they are emptied here; resetting the flag lets the next
        // view's cache read show channels again.
        if (titleList != null) {
            titleList.clear();
        }
        if (fragmentList != null) {
            fragmentList.clear();
        }
        isNetworkChannelsShown = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResponse(Response response) {
        // The cast relies on the request naming VideoChannel as its response type.
        VideoChannel mVideoTab = (VideoChannel) response;
        // An empty or missing list keeps whatever pages the cache produced.
        if (mVideoTab.videoChannels != null && !mVideoTab.videoChannels.isEmpty()) {
            //展示界面
            isNetworkChannelsShown = true;
            updateVideoChannels(mVideoTab.videoChannels);
        }
        //更新本地数据库
        try {
            // The stored rows are replaced with the response list whatever its size, so an empty
            // list leaves the table empty; errors here are only printed.
            GreenDaoHelper.getDaoInstance().getNewsChannelBeanDao().deleteAll();
            GreenDaoHelper.getDaoInstance().getNewsChannelBeanDao().insertOrReplaceInTx(mVideoTab.videoChannels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An enter call that came while no pages existed is honored now, but always for page 0,
        // not the position that was asked for.
        if (isNotHaveData) {
            isNotHaveData = false;
            enterChannel(0);
        }
    }


    /**
     * Rebuilds titles and pages in channel order and keeps the list for indexOfChannel and the
     * exposure manager. Example: channels with the top ID, the album ID and an unknown ID give
     * pages VideoTopFragment, VideoAlbumFragment, VideoTopFragment, and videoTopFragment ends as
     * the third.
     */
    public void updateVideoChannels(List<NewsChannelBean> newVideoChannels) {
        if (newVideoChannels == null) {
            return;
        }
        HomePageExposureManager.INSTANCE.setVideoChannelList(newVideoChannels);
        shownChannels = newVideoChannels;
        // Both lists are cleared in place because the adapter holds these same objects.
        titleList.clear();
        fragmentList.clear();
        for (int i = 0; i < newVideoChannels.size(); i++) {
            titleList.add(newVideoChannels.get(i).getChannelName());
            if (CHANNEL_TOP_VIDEO.equals(newVideoChannels.get(i).getUniqueID())) {
                videoTopFragment = VideoTopFragment.getInstance(newVideoChannels.get(i));
                fragmentList.add(videoTopFragment);
            } else {
                if (CHANNEL_ALBUM.equals(newVideoChannels.get(i).getUniqueID())) {
                    fragmentList.add(VideoAlbumFragment.getInstance(newVideoChannels.get(i)));
                } else {
                    if (CHANNEL_LIVE.equals(newVideoChannels.get(i).getUniqueID())) {
                        fragmentList.add(VideoLiveFragment.getInstance(newVideoChannels.get(i)));
                    } else {
                        // Any ID other than the three known ones also gets a VideoTopFragment.
                        videoTopFragment = VideoTopFragment.getInstance(newVideoChannels.get(i));
                        fragmentList.add(videoTopFragment);
                    }


                }

            }

        }
        updateTab();
    }

    @Override
    public void onFailure(Exception e) {
        AppLog.e("VideoFragment", e);
        // The error view appears only when neither cached nor network channels are on screen.
        if (titleList.isEmpty() || fragmentList.isEmpty()) {
            showErrorView();
        }
    }

    @Override
    public void enter(int position) {
        // With no pages yet, the call is only recorded, and onResponse enters page 0 once channels
        // arrive.
        if (fragmentList != null && !fragmentList.isEmpty()) {
            enterChannel(position);
        } else {
            isNotHaveData = true;
        }

    }

    private void enterChannel(int position) {
        // A position out of range throws inside the try and is only printed; pages that are not a
        // VideoChannelBaseFragment are left alone.
        try {
            Fragment fragment = fragmentList.get(position);
            if (fragment instanceof VideoChannelBaseFragment) {
                ((VideoChannelBaseFragment) fragment).enter();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leave(int position) {

    }



    /**
    *
    * 埋点 fragment_start
    */

    @Override
    public void onPause() {
        // Each lifecycle override here brackets its super call with the matching
        // performance-session call for this class name.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.fensatro.en.video.videotab.ui.VideoFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.fensatro.en.video.videotab.ui.VideoFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.fensatro.en.video.videotab.ui.VideoFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.fensatro.en.video.videotab.ui.VideoFragment");
    }
}
