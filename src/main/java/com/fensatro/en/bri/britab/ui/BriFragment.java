/*
 * Hosts the BRI tab: a pager of channel pages with a sliding tab strip above it and a search
 * button. On activity creation it reads cached channels from the database on an IO thread and also
 * requests them from the network. Either list rebuilds the index-aligned titleList and
 * fragmentList through refreshList, then updateTab rebinds the adapter and tab strip. Network
 * results are written back to the cache, and a cached list is applied only while no pages exist.
 * The exposure manager gets the channel list and page switches, and calls enter, which waits until
 * pages exist.
 */
package com.fensatro.en.bri.britab.ui;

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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import com.fensatro.en.bri.brichannel.BriNormalChannelDataFragment;
import com.fensatro.en.bri.brichannel.ui.BRIResourcesFragment;
import com.fensatro.en.bri.brichannel.ui.BRNNFragment;
import com.fensatro.en.bri.brinews.ui.BriNewsFragment;
import com.fensatro.en.bri.britab.model.BriChannel;
import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.build100.BuildHundredHelper;
import com.fensatro.en.common.BasePagerAdapter;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.search.ui.SearchActivity;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.BriChannelBeanDao;
import com.fensatro.en.dao.greendao.DBInsertHelper;
import com.fensatro.en.statistics.business.HomePageExposureManager;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.statistics.business.ShowAndHideListener;
import com.fensatro.en.view.CustomViewPager;
import com.zenmero.en.base_module.base.fragment.BaseFragmentNoMVP;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BriFragment extends BaseFragmentNoMVP implements ShowAndHideListener {

    /**
     * Shared instance from getInstance; it can outlive its views, so the lists below persist
     * across view recreation until onDestroyView clears them.
     */
    private static BriFragment instance;
    /**
     * Parent id of the channel list, sent with the network request and used as the Pid filter when
     * reading the cache.
     */
    private String channelId = "bri171329893be311e993da00163e08950h";
    private WeakReference<CustomViewPager> customViewPager;
    private WeakReference<LinearLayout> ll_layout_tab_news;
    private SlidingTabLayout slidingTabLayout;
    private WeakReference<RelativeLayout> mHeadLinearLayout;
    private BasePagerAdapter basePagerAdapter;
    private ImageView iv_search;
    AppExecutors appExecutors = new AppExecutors();
    /**
     * titleList and fragmentList stay index-aligned: refreshList appends one title and one page
     * per channel, and the tab listener, refreshNewsList and enterChannel all index them by
     * position.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Ids that refreshList maps to dedicated page types and showTarget maps to fixed positions 0,
     * 1 and 2.
     */
    public static final String BRI_NEWS = "bri280aef693be311e993da00163e08951g";
    public static final String BRNN_NEWS = "bri5a0924d53be311e993da00163e08952i";
    public static final String RESOURCE_NEWS = "bri08f1fa613be511e993da00163e08950o";

    /**
     * Static, so the value set through setNavigatorVisible is shared by every instance.
     */
    public static boolean isShown = true;
    /**
     * Set when enter arrives before any page exists; the next network response clears it and
     * enters position 0.
     */
    private boolean isNotHaveData = false;
    BriNewsFragment briNewsFragment;
    BRIResourcesFragment briResourcesFragment;
    BRNNFragment brnnFragment;

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static BriFragment getInstance() {
        if (instance == null) {
            instance = new BriFragment();
        }
        return instance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the hint on to the page under the current tab; with an empty list nothing is
        // passed.
        if(fragmentList!=null&&fragmentList.size()>0&&fragmentList.get(slidingTabLayout.getCurrentTab())!=null){
            fragmentList.get(slidingTabLayout.getCurrentTab()).setUserVisibleHint(isVisibleToUser);
        }
    }

    private WeakReference<Activity> activityWeakReference;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the search click handler can start SearchActivity from the host activity.
        activityWeakReference = new WeakReference<>(getActivity());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        // Registers this fragment as the listener whose enter and leave the exposure manager
        // calls.
        HomePageExposureManager.INSTANCE.setBrnnShowAndHideListener(BriFragment.this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fensatro.en.bri.britab.ui.BriFragment", container);
        View view = inflater.inflate(R.layout.fragment_video_tab, container, false);
        customViewPager = new WeakReference<>(view.findViewById(R.id.view_pager_news));
        ViewStub viewStub = view.findViewById(R.id.vs_layout_tab_channel_video);
        // The tab strip is in a stub layout, so the stub is inflated before tab_layout_news is
        // looked up in it.
        View tabView = viewStub.inflate();
        ll_layout_tab_news = new WeakReference<>(view.findViewById(R.id.ll_layout_tab_news));
        mHeadLinearLayout = new WeakReference<>(view.findViewById(R.id.home_header_layout));
        slidingTabLayout = tabView.findViewById(R.id.tab_layout_news);
        // The adapter starts with the two lists while they are empty; updateTab passes them again
        // after each rebuild.
        basePagerAdapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // The position is checked because titleList may have been rebuilt or cleared since
                // the tabs were drawn. Select and reselect both report the title as a click.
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

        if (customViewPager != null && customViewPager.get() != null) {
            customViewPager.get().setAdapter(basePagerAdapter);
            slidingTabLayout.setViewPager(customViewPager.get());
            // Keeps up to three pages on each side of the current one, so with three channels
            // every page stays created while the user swipes.
            customViewPager.get().setOffscreenPageLimit(3);
            customViewPager.get().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    // Reports the shown index to the exposure manager; indexes follow the order of
                    // the list it received in refreshList.
                    HomePageExposureManager.INSTANCE.switchBrnnChannel(position);
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        iv_search = view.findViewById(R.id.iv_search);
        BuildHundredHelper.setMarginTop(getActivity(), ll_layout_tab_news.get(), customViewPager.get());
        // The view returned is the one the base class's onCreateView(View) gives back for the
        // inflated layout.
        View contentView = onCreateView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fensatro.en.bri.britab.ui.BriFragment");
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both loads are asynchronous and may finish in either order. loadFromDB applies cached
        // data only while fragmentList is still empty, so a network result that came first is not
        // replaced.
        loadFromDB();
        loadFromNet();

        // With no search icon in the layout, no click handler is set.
        if (null==iv_search) return;
        iv_search.setOnClickListener(view -> {
            // Uses the activity captured in onAttach both as the intent's context and to start it.
            final Intent intent = new Intent(activityWeakReference.get(), SearchActivity.class);
            activityWeakReference.get().startActivity(intent);
            ListStatisticsHelper.appClick("Search");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    public void refreshNewsList() {
        if(fragmentList!=null&&fragmentList.size()>0&&fragmentList.get(slidingTabLayout.getCurrentTab())!=null){
            // Refreshes the page shown in the current tab, whatever its type.
            Fragment current = fragmentList.get(slidingTabLayout.getCurrentTab());
            if (current instanceof BriNewsFragment) {
                ((BriNewsFragment) current).refreshToTop();
            } else if (current instanceof BRNNFragment) {
                ((BRNNFragment) current).refreshToTop();
            } else if (current instanceof BRIResourcesFragment) {
                ((BRIResourcesFragment) current).refreshToTop();
            }
        }
    }

    public void setNavigatorVisible(boolean isShown) {
        setIsShown(isShown);
    }

    private void setIsShown(boolean visible) {
        isShown = visible;
    }


    private void loadFromDB() {

        // The query runs on the IO executor, and only its result is posted to the main thread,
        // where the lists and views are changed.
        PDThreadPool.getInstance(appExecutors).executeIO(() -> {
            // Reads cached beans whose Pid equals channelId, the same id sent in the network
            // request.
            List<BriChannelBean> locData = CommonQueryHelper.getInstance().queryList(BriChannelBeanDao.Properties.Pid.eq(channelId), BriChannelBean.class);

            appExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    // An empty cache, or tabs already filled from the network, are left untouched.
                    if (locData != null && locData.size() > 0 && fragmentList.isEmpty()) {
                        refreshList(locData);
                        updateTab();
                    }
                }
            });

        });


    }

    private void loadFromNet() {
        BriChannel.getBRIChannels(channelId, new Callback() {
            @Override
            public void onResponse(Response response) {
                // The cast matches the BriChannel.class type the request passes to inFlight.
                BriChannel briChannel = (BriChannel) response;
                // Only non-empty data is cached and applied; null or empty data keeps the current
                // pages.
                if (briChannel.data != null && !briChannel.data.isEmpty()) {
                    DBInsertHelper.insertBriChannelBeanList(channelId, briChannel.data, true);
                    refreshList(briChannel.data);
                    updateTab();
                }

                // An enter that came before any pages existed is replayed here, always for
                // position 0, whatever position was first asked for.
                if(isNotHaveData){
                    isNotHaveData= false;
                    enterChannel(0);
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // If cached pages are already shown, the failure is only logged; the error view
                // appears only when there is nothing to show.
                if (fragmentList.isEmpty()) {
                    showErrorView();
                }
            }
        });
    }

    /**
     * Replaces both lists in one pass, one title and one page per channel at the same index.
     * Example: ids BRI_NEWS, BRNN_NEWS and some other id give a BriNewsFragment, a BRNNFragment
     * and another BriNewsFragment at 0, 1 and 2. briNewsFragment ends up holding the last news
     * page created.
     */
    public void refreshList(List<BriChannelBean> list) {
        titleList.clear();
        fragmentList.clear();
        // The exposure manager gets the same list, so its positions line up with the pager pages.
        HomePageExposureManager.INSTANCE.setBrnnChannelList(list);
        for (BriChannelBean briChannelBean : list) {
            titleList.add(briChannelBean.getName());
          NewsChannelBean  channelBean = new NewsChannelBean();
            channelBean.setChannelName(briChannelBean.getName());
            channelBean.setUniqueID(briChannelBean.getChannelId());

            if (BRI_NEWS.equals(briChannelBean.getChannelId())){
                briNewsFragment = BriNewsFragment.getInstance(briChannelBean.getChannelId(),briChannelBean.getName());
                fragmentList.add(briNewsFragment);
            }else if (BRNN_NEWS.equals(briChannelBean.getChannelId())){
                brnnFragment = BRNNFragment.newInstance(briChannelBean.getChannelId());
                fragmentList.add(brnnFragment);
            }else if  (RESOURCE_NEWS.equals(briChannelBean.getChannelId())){
                briResourcesFragment = BRIResourcesFragment.newInstance(briChannelBean.getChannelId());
                fragmentList.add(briResourcesFragment);
            }else {
                briNewsFragment = BriNewsFragment.getInstance(briChannelBean.getChannelId(),briChannelBean.getName());
                fragmentList.add(briNewsFragment);
            }
        }
    }

    public void updateTab() {
        // The adapter gets the rebuilt lists first, then the tab strip is rebound to the pager so
        // its tabs come from the new contents.
        basePagerAdapter.recreateItems(fragmentList, titleList);
        if (customViewPager != null && customViewPager.get() != null) {
            slidingTabLayout.setViewPager(customViewPager.get());
        }

    }

    /**
     * Clearing matters because this instance can outlive its view: with empty lists, the next
     * loadFromDB can refill the pages for the new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (titleList != null) {
            titleList.clear();
        }
        if (fragmentList != null) {
            fragmentList.clear();
        }
    }

    @Override
    protected void retryNetwork() {
        super.retryNetwork();
        loadFromNet();
    }

    /**
     * Maps each known id to a fixed position (0, 1 or 2) without searching fragmentList, and moves
     * only if a page exists at that index. Other ids, or a pager that is gone, change nothing.
     */
    public void showTarget(String schemeParam) {
        if (customViewPager != null && customViewPager.get() != null) {
            if (schemeParam.equals(BRI_NEWS)) {
                if (fragmentList != null && fragmentList.size() > 0) {
                    customViewPager.get().setCurrentItem(0);
                    basePagerAdapter.notifyDataSetChanged();
                }
            } else if (schemeParam.equals(BRNN_NEWS)) {
                if (fragmentList != null && fragmentList.size() > 1) {
                    customViewPager.get().setCurrentItem(1);
                    basePagerAdapter.notifyDataSetChanged();
                }
            } else if (schemeParam.equals(RESOURCE_NEWS)) {
                if (fragmentList != null && fragmentList.size() > 2) {
                    customViewPager.get().setCurrentItem(2);
                    basePagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void enter(int pos) {
        // With no pages yet, the request is only recorded in isNotHaveData, and the loader enters
        // position 0 later.
        if(fragmentList ==null||fragmentList.isEmpty()){
            isNotHaveData= true;
            return;
        }
        enterChannel(pos);
    }

    /**
     * Only the two page types checked here get enter; other types are skipped, and an out-of-range
     * position throws inside the try, where the exception is caught and logged.
     */
    private void enterChannel(int pos) {
        try{
            Fragment fragment = fragmentList.get(pos);
            if(fragment instanceof BriNormalChannelDataFragment){
                ((BriNormalChannelDataFragment)fragment).enter();
            }else if(fragment instanceof BriNewsFragment){
                ((BriNewsFragment)fragment).enter();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void leave(int pos) {

    }

    public NBSTraceUnit _nbs_trace;

    /**
     * This lifecycle override and the two after it add tracing calls around the super call.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.fensatro.en.bri.britab.ui.BriFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.fensatro.en.bri.britab.ui.BriFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.fensatro.en.bri.britab.ui.BriFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.fensatro.en.bri.britab.ui.BriFragment");
    }
}
