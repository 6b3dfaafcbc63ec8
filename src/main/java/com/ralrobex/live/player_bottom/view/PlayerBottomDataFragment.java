/*
 * Builds the lower panel of a live-stream player screen. The panel holds a title, a reservation
 * row for upcoming streams, a tabbed pager and, when there are several sources, a horizontal
 * channel list. newInstance packs the arguments, and initView reads them, then sets up the
 * countdown and reservation row, the tab pages and the channel list if multi-source data already
 * arrived. The host adds state through setConvertLiveBean and setLivePlanStartTime, but the plan
 * start time is read only while the view is built. Channel selection is kept in step with the
 * player through a LiveDataBus key and refreshMultiChannelLiveData.
 */
package com.ralrobex.live.player_bottom.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.live.CountdownUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.adapter.NewsLiveMultiViewAdapter;
import com.ralrobex.live.chatroom.view.LiveRoomFragment;
import com.ralrobex.live.des.view.LiveDesFragment;
import com.ralrobex.live.preview.vm.PreviewDataListener;
import com.ralrobex.live.preview.vm.PreviewViewModel;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.string.StrUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @des 底部播放时，底部容器 LiveRoomFragment/LiveDesFragment
 */
public class PlayerBottomDataFragment extends BaseFragment {

    private View gradientView;
    private TextView titleText;
    private LinearLayout reservationLayout;
    private TextView statusText;
    private ImageView alarmIcon;
    private TextView timeText;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Stays null until initView runs, which is why setConvertLiveBean checks it before building
     * the channel list.
     */
    private FrameLayout multipleContainer; //多直播源容器
    private NewsLiveMultiViewAdapter multiAdapter;
    private BaseFragmentAdapter pagerAdapter;
    private String[] tabTitles;//底部模块标题
    /**
     * Holds one page per entry of tabTitles, in the same order, so tab position and page index
     * match.
     */
    private List fragments = new ArrayList(); //底部两个fragment
    private PreviewViewModel previewViewModel;
    private String liveId;
    private int sourceType;
    private String description;
    private CountdownUtils countdown;
    private String roomId;
    private long liveNumericId;
    private ConvertLiveBean convertLiveBean;

    private boolean multiple = false;//是否是多直播源
    private List vliveList;//多直播源的数据

    /**
     * Starts at 0, so a refresh request for position 0 is ignored until another channel has been
     * chosen.
     */
    private int selectedChannel = 0; //竖屏多直播源时，底部直播条目点击后用于改变点击position对应的状态

    /**
     * Runs on the main looper so countdown text can be written straight into timeText;
     * onDestroyView sets it to null and initPreviewCountdown creates a new one when the view is
     * rebuilt.
     */
    private Handler handler = new StatusHandler(this ,Looper.getMainLooper());
    /**
     * Epoch milliseconds from setLivePlanStartTime; it stays 0 if that was never called or parsing
     * failed.
     */
    private long planStartTime;
    /**
     * True only between a reservation request being sent and its success or failure, so onFailed
     * can tell a failed toggle from a failed status check.
     */
    private boolean predictPending;

    //接收倒计时文本并显示
    private static class StatusHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        final PlayerBottomDataFragment fragment;
        StatusHandler(PlayerBottomDataFragment fragmentParam,Looper looper){
            super(looper);
            this.fragment  = fragmentParam;
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            String timeStr;
            // Only messages with what equal to 1 and a non-blank String payload change the view;
            // text "01:02:03" is shown as "(01:02:03)".
            if (msg.what == 1) {
                timeStr = (String) msg.obj;
                if (StringUtils.isBlank(timeStr)) {
                    // The instrumentation hook is closed on this early return as well, so each
                    // preRunMethod call is paired with a sufRunMethod call.
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                fragment.timeText.setText(String.format("(%s)", timeStr));
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    //设置Tab标题
    TabLayoutMediator.TabConfigurationStrategy tabConfigStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            // Titles come from the array loaded in initTabFragments, so the mediator must not be
            // attached before that array is set.
            tab.setText(tabTitles[position]);
        }
    };

    @Override
    protected String getLogTag() {
        return null;
    }

    /**
     * Packs every value into the arguments Bundle under the keys readArguments expects; the same
     * keys must be used on both sides.
     */
    public static PlayerBottomDataFragment newInstance(String liveId, int sourceType,String title, String description,String roomId,long mLiveId) {
        PlayerBottomDataFragment fragment = new PlayerBottomDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        bundle.putInt("source_type", sourceType);
        bundle.putString("title", title);
        bundle.putString("description",description);
        bundle.putString("roomId", roomId);
        bundle.putLong("mLiveId", mLiveId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_play_bottom_data;
    }

    @Override
    protected void initView(View view) {
        // 初始化UI控件
        gradientView = ViewUtils.findViewById(view, R.id.iv_grad);
        titleText = (TextView) ViewUtils.findViewById(view, R.id.tv_title);
        reservationLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.ll_reservation);
        statusText = (TextView) ViewUtils.findViewById(view, R.id.tv_status);
        alarmIcon = (ImageView) ViewUtils.findViewById(view, R.id.iv_alarm_clock);
        timeText = (TextView) ViewUtils.findViewById(view, R.id.tv_time);
        tabLayout = (TabLayout) ViewUtils.findViewById(view, R.id.mTabLayout);
        viewPager = (ViewPager2) ViewUtils.findViewById(view, R.id.mViewPager);
        multipleContainer = (FrameLayout) ViewUtils.findViewById(view,R.id.fl_player_multiple);//竖屏多直播源播放模块

        //禁用ViewPager2过度滑动
        disableOverScroll();
        // Must run before the next two calls, because they use sourceType, liveId, roomId,
        // liveNumericId and description.
        readArguments();
        initPreviewCountdown();
        initTabFragments();
        //多直播源
        if (multiple && CommonUtil.isNotEmpty(vliveList) && multipleContainer != null) {
            createMultipleList(vliveList);
            // Multi-source mode shrinks the gradient view to a flat strip of the rmrb_dp0_5 height
            // with a solid colour.
            UiUtils.setWH(gradientView, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.rmrb_dp0_5));
            if (SpUtils.isNightMode()) {
                gradientView.setBackgroundColor(Color.parseColor("#FF161827"));
            } else {
                gradientView.setBackgroundColor(Color.parseColor("#FFf8f8f8"));
            }
        } else {
            // Single-source mode uses the taller rmrb_dp8 height, showing a shadow image by day
            // and a solid colour at night.
            UiUtils.setWH(gradientView, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.rmrb_dp8));
            if (SpUtils.isNightMode()) {
                gradientView.setBackgroundColor(Color.parseColor("#FF161827"));
            } else {
                gradientView.setBackgroundResource(R.mipmap.shadow);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清理倒计时器
        if (countdown != null) {
            // Stops the countdown before the handler it posts to is released.
            countdown.endCountdown();
        }
        if (handler != null){
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
            // Nulling the handler lets initPreviewCountdown know to create a new one if the view
            // is created again.
            handler = null;
        }
        if(multiAdapter != null) {
            multiAdapter.onDestroy();
        }
    }

    private void readArguments() {
        Bundle args = getArguments();
        // With no arguments, every field keeps its default: null strings, sourceType 0 (so no
        // reservation row) and an unchanged title.
        if (args == null) return;
        // 读取传入参数
        liveId = args.getString("live_id");
        sourceType = args.getInt("source_type");
        String title = args.getString("title");
        titleText.setText(StrUtils.getStringValue(title));
        description = args.getString("description");
        roomId = args.getString("roomId");
        liveNumericId = args.getLong("mLiveId");
    }

    /**
     * 初始化预约状态
     */
    private void initPreviewCountdown() {
        // Only sourceType 2 shows the reservation row; any other value hides it and sets up no
        // countdown or view model.
        if (sourceType == 2) {
            reservationLayout.setVisibility(View.VISIBLE);
            if (handler == null) {
                handler = new StatusHandler(this, Looper.getMainLooper());
            }
            //添加倒计时功能
            countdown = new CountdownUtils(handler, new CountdownUtils.OnCountdownFinishListener() {
                @Override
                public void onFinish() {
                    //倒计时完成回调
                    ThreadPoolUtils.postToMain(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            ToastNightUtil.showShort(R.string.preview_end_toast);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            });
            // diff is in milliseconds, so the upper limit is 86,400,000. For a stream starting 2
            // hours from now, diff is 7,200,000 and formatTime receives 7,200 seconds. A past or
            // unset start time gives a negative diff and takes the else branch.
            long now = TimeUtil.Date2Long(new Date());
            //距开播不足24小时显示倒计时，否则直接显示时间
            long diff = planStartTime - now;
            if (diff > 0 && diff < 24 * 60 * 60 * 1000) {
                countdown.formatTime(diff / 1000);
            } else {
                timeText.setText(TimeUtil.getTimeForParseRuleForLivePreview(String.valueOf(planStartTime)));
            }

            //预约功能
            setReservationClickListener();
            initViewModel();
        } else {
            reservationLayout.setVisibility(View.GONE);
        }
    }

    //设置预告点击事件
    private void setReservationClickListener() {
        reservationLayout.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Users who are not logged in are sent to login, and the row is not toggled.
                if (!PDUtils.isLogin()) {
                    ProcessUtils.goLoginActivity();
                    return;
                }
                // The row is toggled before the request is sent, and onFailed reverts it while
                // predictPending is set. The request value is read back from the new state: 1 to
                // reserve, 0 to cancel.
                updateReservationState(!reservationLayout.isSelected());
                // Without a view model the toggle stays purely visual and no request is sent.
                if (previewViewModel == null) return;

                predictPending = true;
                previewViewModel.predictLive(liveId, reservationLayout.isSelected() ? 1 : 0);
            }
        });
    }

    private void initViewModel() {
        previewViewModel = getViewModelThis(PreviewViewModel.class);
        // The listener is bound to this fragment's lifecycle through the observe call, and all
        // three callbacks run through it.
        previewViewModel.observeDetailListener(this, new PreviewDataListener() {
            @Override
            public void onCheckLiveSubscribeStatusSuccess(boolean isSub) {
                updateReservationState(isSub);
            }

            @Override
            public void onPredictSuccess() {
                predictPending = false;
            }

            @Override
            public void onFailed(String message) {
                ToastNightUtil.showShort(message);
                if (predictPending) {
                    predictPending = false;
                    // A failed reservation flips the row back to the state it had before the
                    // click.
                    updateReservationState(!reservationLayout.isSelected());
                }
            }
        });
        // The subscribe status is fetched only for logged-in users; others see the default
        // unselected state until they log in and click.
        if (PDUtils.isLogin()) {
            previewViewModel.checkLiveSubscribeStatus(liveId);
        }
    }

    private void updateReservationState(boolean isSub) {
        reservationLayout.setSelected(isSub);
        // A selected row means the user has reserved: the alarm icon is hidden and the text offers
        // cancellation.
        if (isSub) {
            alarmIcon.setVisibility(View.GONE);
            statusText.setText(R.string.preview_cancel);
        } else {
            alarmIcon.setVisibility(View.VISIBLE);
            statusText.setText(R.string.preview_subscribe);
        }
    }

    //设置底部tab对应的fragment
    private void initTabFragments() {
        //清空原有fragment
        if (fragments != null) {
            fragments.clear();
        }
        tabTitles = getResources().getStringArray(R.array.live_tab_menu);
        // Position 0 becomes the chat-room page, and every later title gets a description page, so
        // the page count follows the string array length.
        for (int position = 0; position < tabTitles.length; position++) {
            if (position == 0) {
                fragments.add(LiveRoomFragment.newInstance(liveId, roomId, liveNumericId));
            } else {
                fragments.add(LiveDesFragment.newInstance(description));
            }
        }
        //加载fragment
        setupViewPager(1);
    }

    private TabHolder tabHolder;

    //TabLayout 选择改变后的选择或非选择的效果
    private void setupTabItems() {
        // Replaces each tab's default view with the custom layout, with tab 0 styled as selected
        // and given half the real screen width. Long-press and tooltips are turned off before the
        // custom view is set.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                View view = tab.view;
                view.setLongClickable(false); //禁用长按
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    view.setTooltipText(null);
                }

                // 自定义tab 样式
                tab.setCustomView(R.layout.item_play_bottom_tab);
                tabHolder = new TabHolder(tab.getCustomView());
                tabHolder.titleView.setText(tabTitles[i]);
                if (i == 0) {
                    //默认选中第一个
                    tabHolder.titleView.setSelected(true);
                    tabHolder.titleView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "ttf/DroidSerif-Bold.ttf"));//设置字体
                    tabHolder.lineView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams llItemParams = tabHolder.rootLayout.getLayoutParams();
                    llItemParams.width = ScreenUtils.getRealWidth() / 2;  // 宽度为屏幕一半
                    tabHolder.rootLayout.setLayoutParams(llItemParams);
                } else {
                    tabHolder.titleView.setSelected(false);
                    tabHolder.titleView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "ttf/DroidSerif-Regular.ttf"));
                    tabHolder.lineView.setVisibility(View.GONE);
                }
            }
        }

        //设置标题监听效果
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view skip restyling and the click event, but the
                // tab-selection tracking call is still made.
                if (tab.getCustomView() == null) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                tabHolder = new TabHolder(tab.getCustomView());
                tabHolder.titleView.setSelected(true);
                tabHolder.titleView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "ttf/DroidSerif-Bold.ttf"));
                tabHolder.lineView.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
                //埋点
                TrackContentBean trackContentBean = new TrackContentBean(convertLiveBean);
                trackContentBean.setPage_name("live_detail_page");
                trackContentBean.setPage_id("live_detail_page");
                // The tracking event name depends only on position: 0 sends "article_click" and
                // any other position sends "live_introduce".
                if (tab.getPosition() == 0) {
                    CommonTrack.getInstance().btnClickTrackLive(trackContentBean, "article_click");
                } else {
                    CommonTrack.getInstance().btnClickTrackLive(trackContentBean, "live_introduce");
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) return;
                tabHolder = new TabHolder(tab.getCustomView());
                tabHolder.titleView.setSelected(false);
                tabHolder.titleView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "ttf/DroidSerif-Regular.ttf"));
                tabHolder.lineView.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //加载到ViewPager2中
    private void setupViewPager(int position) {
        // The adapter and mediator are created once per pager. Later calls only hand the current
        // fragment list to the existing adapter.
        if (pagerAdapter == null || viewPager.getAdapter() == null) {
            pagerAdapter = new BaseFragmentAdapter(getActivity(), fragments);
            viewPager.setAdapter(pagerAdapter);
            //ViewPager和TabLayout关联
            new TabLayoutMediator(tabLayout, viewPager, tabConfigStrategy).attach();
        } else {
            pagerAdapter.setFragments(fragments);
        }
        //设置自定义TabItem
        setupTabItems();
        // 预留的两个fragment全部加载
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setCurrentItem(position);
    }

    //Tab自定义视图的控件
    class TabHolder {
        RegularTextView titleView;
        View lineView;
        ConstraintLayout rootLayout;

        TabHolder(View view) {
            titleView = view.findViewById(R.id.tv_tab_name);
            lineView = view.findViewById(R.id.iv_tab_line);
            rootLayout = view.findViewById(R.id.cl_root);
        }
    }

    //禁用ViewPager2中过度滑动的效果
    private void disableOverScroll() {
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, so
        // over-scroll has to be turned off on that child.
        View child = viewPager.getChildAt(0);
        if (null == child) return;

        if (child instanceof RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    //==============================竖直屏幕多直播源--START================================
    public FrameLayout getPlayerMultiple() {
        return multipleContainer;
    }

    /**
     * Stores the bean used by the tab tracking events. It builds the channel list at once only if
     * the view already exists; otherwise initView builds it from the stored list.
     */
    public void setConvertLiveBean(ConvertLiveBean convertLiveBean, boolean multiple) {
        this.convertLiveBean = convertLiveBean;
        this.multiple = multiple;
        vliveList = convertLiveBean.getLiveSourceList();
        if (multiple && CommonUtil.isNotEmpty(vliveList) && multipleContainer != null) {
            createMultipleList(vliveList);
        }
    }

    public void setLivePlanStartTime(String livePlanStartTime) {
        if(StringUtils.isBlank(livePlanStartTime)) return;
        try{
            // Parse failures are only printed, leaving planStartTime at its earlier value.
            planStartTime = TimeUtil.time2timestamp(TimeUtil.dateToGMTString(livePlanStartTime));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void createMultipleList(List<VliveBean> vlive) {
        // A new RecyclerView is added to the container on each call.
        multipleContainer.setVisibility(View.VISIBLE);
        RecyclerView rvList = new RecyclerView(getContext());
        multipleContainer.addView(rvList);

        multiAdapter = new NewsLiveMultiViewAdapter(R.layout.multi_view_item, getContext());
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)); // 横向滑动
        rvList.setAdapter(multiAdapter);
        multiAdapter.setOnItemClickListener(PlayerBottomDataFragment.this::onMultiChannelItemClick);
        multiAdapter.addData(vlive);
    }

    /**
     * 直播列表视频源切换
     * 底部条目点击后通知直播页切换直播流
     */
    private void onMultiChannelItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Posts the tapped index to the player through the bus before updating the highlight here.
        LiveDataBus.getInstance().with("vertical_screen_multi_channel_live_click", int.class).postValue(position);
        refreshMultiChannelLiveData(position);
    }

    /**
     * Public so the player side can sync the highlight, and it returns early when the position is
     * already selected. Example with 3 channels, selectedChannel 0 and position 2: items 0 and 1
     * are deselected, item 2 is selected, selectedChannel becomes 2 and the list redraws.
     */
    public void refreshMultiChannelLiveData(int position) {
        //先判断传过来的position和本地的position是否相等，相等则直接不修改原始数据
        if (position == this.selectedChannel) return;
        int size = vliveList.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                ((VliveBean)vliveList.get(position)).setmSelect(true);
            } else {
                ((VliveBean)vliveList.get(i)).setmSelect(false);
            }
        }
        this.selectedChannel = position;
        //刷新底部多直播源
        multiAdapter.notifyDataSetChanged();
    }
    //==============================竖直屏幕多直播源--END================================
}
