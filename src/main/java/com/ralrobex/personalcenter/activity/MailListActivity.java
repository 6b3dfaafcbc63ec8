package com.ralrobex.personalcenter.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.fetcher.PushListDataFetcher;
import com.ralrobex.common.listener.IPushListDataListener;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.comp.layoutmanager.adapter.CompCommonListAdapter;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.domain.PlayerEvent;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.CommonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnolor.wheat.ability.router.ActivityController;

import java.util.ArrayList;
import java.util.List;

// 预约直播 content_type = 0; 推送通知 content_type = 1
@Route(path = "/personal/MailListActivity")
public class MailListActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private CompCommonListAdapter adapter;
    /**
     * "0" means subscribed live and "1" means push notifications. It is null when the route
     * carries no params.
     */
    private String pageType;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_maillist;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initData() {
        // Relies on initView having already set pageType. Any value other than "0" or "1" sends no
        // request, so the list stays empty.
        if ("0".equals(pageType)) {
            new PushListDataFetcher().setDataListener(new IPushListDataListener() {
                @Override
                public void after(List<ContentBean> contentList) {
                    runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            showList(contentList);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }).sendBookingliveListRequest(true);
        } else if ("1".equals(pageType)) {
            // Only the push page observes audio events; the live page never plays audio here.
            new PushListDataFetcher().setDataListener(new IPushListDataListener() {
                @Override
                public void after(List<ContentBean> contentList) {
                    runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            showList(contentList);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }).sendPushListDataRequest(true);
            // 添加音频监听
            observeAudioEvents();
        }
    }

    @Override
    protected void initView() {
        // The page type comes from the route's ActionBean. It stays null if the bean or its
        // paramBean is missing.
        ActionBean actionBean = (ActionBean) getExtrasSerializableObject();
        if (actionBean != null && actionBean.paramBean != null) {
            pageType = actionBean.paramBean.params;
        }
        // Every value except "0", including null, gets the notifications title and the push
        // tracking region.
        setTitleContent("0".equals(pageType) ? "Subscribed LIVE" : "Notifications");
        // 事件上报
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setRegion_name("0".equals(pageType) ? "saved_live_page" : "push_news_page");
        trackContentBean.setPage_id(trackContentBean.getRegion_name());
        CommonTrack.getInstance().contentShowTrack(trackContentBean);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
        // 标题栏
        initTitleBar();
        // 下拉刷新
        refreshLayout = findViewById(R.id.refresh_layout);
        // 内容列表
        recyclerView = findViewById(R.id.root_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 禁止下拉刷新和加载更多
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 显示列表数据
     */
    private void showList(List contentList) {
        // The region name passed here must match the one reported in initView for the same page
        // type.
        List<ContainerItemBean> containerItemBeans = CommonUtil.getContainerItemBeans(contentList, pageType, "0".equals(pageType) ? "saved_live_page" : "push_news_page");
        if (containerItemBeans != null) {
            // A new adapter is created for every result. This is also the only place the adapter
            // field is set, so a non-null recyclerView adapter means the field is set.
            adapter = new CompCommonListAdapter(containerItemBeans);
            recyclerView.setAdapter(adapter);
        } else {
            // A null result hides the list and shows the default empty view instead. A non-null
            // empty list still gets an adapter with no rows.
            refreshLayout.setVisibility(View.GONE);
            showDefaultView((DefaultView) findViewById(R.id.defaultview), 6);
        }
    }

    // 改变音频正在播放列表item播放icon，i>0 时刷新可见项
    private void updateAudioPlayState(Integer i) {
        // i must not be null, because unboxing it for the comparison would throw. Values of 0 or
        // below change nothing.
        if (i > 0 && recyclerView != null && recyclerView.getAdapter() != null) {
            // Only rows between the first and last visible positions are updated. An empty list
            // yields NO_POSITION (-1) for both.
            int firstItemPos = layoutManager.findFirstVisibleItemPosition();
            int lastItemPos = layoutManager.findLastVisibleItemPosition();
            CompAudioUtil.updateCompAudioPlayState(adapter.getAllSectionLayoutManager(), i, firstItemPos, lastItemPos);
        }
    }

    // 事件总线区播放器状态处理
    private void observeAudioEvents() {
        // Bound to this activity's lifecycle. Events are applied only while audio content is
        // playing and the list has an adapter.
        PlayerManager.getInstance().getDispatcher().output(this, new Observer<PlayerEvent>() {
            @Override
            public void onChanged(PlayerEvent event) {
                ContentBean playingContent = CompAudioUtil.audioPlayingContent;
                if (playingContent != null && playingContent.isAudioContentData() && recyclerView != null && recyclerView.getAdapter() != null) {
                    int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                    int lastItemPos = layoutManager.findLastVisibleItemPosition();
                    CompAudioUtil.updateCompAudioData(adapter.getAllSectionLayoutManager(), event, firstItemPos, lastItemPos);
                }
            }
        });
        // Both bus observers are tied to this activity as lifecycle owner.
        LiveDataBus.getInstance().with("music_player_status", Integer.class).observe(this, i -> {
            updateAudioPlayState(i);
        });
        LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).observe(this, i -> {
            handleAudioIconClick(i);
        });
    }

    // 头部区点击播放/暂停按钮：1 播放，2 暂停
    private static void handleAudioIconClick(Integer status) {
        // 1 plays and 2 pauses; any other value only reaches the floating window check below. The
        // method uses static state only.
        if (status == 1) {
            // Resumes the current track only when the previous and current content are the same
            // and the player state is not 3.
            if (CompAudioUtil.preAudioPlayingContent != null && CompAudioUtil.audioPlayingContent != null && CompAudioUtil.audioPlayerState != 3 && CompAudioUtil.isSameContent(CompAudioUtil.preAudioPlayingContent, CompAudioUtil.audioPlayingContent)) {
                PlayerManager.getInstance().playAudio();
            } else {
                // Otherwise playback restarts with a one-item list holding the current content,
                // tagged with the push page.
                long initTime = System.currentTimeMillis();
                List<ContentBean> contentList = new ArrayList<>();
                contentList.add(CompAudioUtil.audioPlayingContent);
                PageBean pageBean = new PageBean();
                pageBean.setId("push_news_page");
                pageBean.setName("push_news_page");
                PlayerManager.getInstance().setStreamPageDataToMusicAlbum(contentList, CompAudioUtil.audioPlayingContent, pageBean, 10, 0, initTime);
            }
        } else if (status == 2) {
            PlayerManager.getInstance().pauseAudio();
        }
        // After any status, an existing but hidden floating player is forced visible on the
        // current activity.
        if (FloatWindow.get() != null && !FloatWindow.get().isShow()) {
            FloatWindow.get().forceShow(ActivityController.getCurrentActivity());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Observers are registered only for page "1", so removal is limited to that page.
        if ("1".equals(pageType)) {
            LiveDataBus.getInstance().with("music_player_status", Boolean.class).removeObservers(this);
            LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).removeObservers(this);
        }
    }

    /**
     * Assumes the title bar sits in a RelativeLayout; any other parent makes this cast throw.
     */
    @Override
    public void setTopMargin(int margin) {
        // 重新设置标题栏marginTop
        if (titleBar != null) {
            ((RelativeLayout.LayoutParams) titleBar.getLayoutParams()).topMargin = margin;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
