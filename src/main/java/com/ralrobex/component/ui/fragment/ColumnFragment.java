/*
 * Shows one column page as a pull-to-refresh, twelve-span grid list built from server layout data,
 * and is reused for channels, topics and sub pages. Factory methods put the page id and display
 * options into the arguments, onViewCreated reads them and wires the view model and event buses,
 * and lazyLoadData starts the first request. Each response comes back through the listener set in
 * initViewModel, which renders or appends sections through layoutRender, advances pageNum, and
 * forwards theme, topic, channel and header data to the optional PageLayoutManagerListener.
 * Lifecycle callbacks pause, resume or destroy the visible sections and manage the corner advert
 * badges and the pop-up dialog, whose pending state is kept across a pause.
 */
package com.ralrobex.component.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseAutoLazyFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.decoration.Decoration;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.floating.DragView;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Group;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ILayoutManagerScrollListener;
import com.ralrobex.component.comp.layoutmanager.ILayoutRender;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;
import com.ralrobex.component.comp.parser.NewsSectionParserHelper;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.channel.model.CompRequestParameterBean;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.IChannelDataListener;
import com.ralrobex.component.ui.dialog.InputEmailTextDialog;
import com.ralrobex.component.ui.subemail.CompSubEmailViewModel;
import com.ralrobex.component.ui.subemail.ISubEmailDataListener;
import com.ralrobex.component.ui.widget.nested.ColumnRecyclerView;
import com.ralrobex.component.ui.widget.nested.VerticalLoadScrollListener;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.entity.adv.AdvertsBean;
import com.ralrobex.entity.adv.AdvsRuleBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.PageTopParamsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.SubEmailBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.domain.PlayerEvent;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.router.ActivityController;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.List;

/**
 * @Description : 栏目页ui显示类（重复使用的基类页面）
 */
public class ColumnFragment extends BaseAutoLazyFragment implements OnRefreshLoadMoreListener {
    /**
     * Defaults to true and is overwritten only when the arguments carry param_openrefreshlayout;
     * initRefreshLayout applies it to both pull-down refresh and load-more.
     */
    private boolean refreshEnabled = true;

    /**
     * Centered spinner that requestData makes visible; hideLoadingView hides it again on the
     * success, partial and failure paths.
     */
    private PageLoadingView loadingView;
    /**
     * Holds viewBg beneath the list; showContentView and showDefaultView toggle it directly only
     * when refreshLayout is null, otherwise they toggle refreshLayout.
     */
    private FrameLayout contentLayout;
    /**
     * 是否调用过基准线
     * true： 调用过
     * false：没有调用过
     */
    private boolean baseLineAdded = false;
    /**
     * 标记背景 事件，是否需要连续调用
     */
    boolean bgAlphaShown = true;
    /**
     * 左边角标是否关闭
     * true 关闭了
     * false 没有关闭
     * 角标根据关闭按钮，那么在页面生命周期内
     * 当前页面无论进入哪种逻辑都不再显示该角标
     */
    private boolean leftDragClosed = false;
    /**
     * 右边角标是否关闭
     * true 关闭了
     * false 没有关闭
     * 角标根据关闭按钮，那么在页面生命周期内
     * 当前页面无论进入哪种逻辑都不再显示该角标
     */
    private boolean rightDragClosed = false;

    /**
     * Built lazily by updateThemeMessage once pageBean exists and then updated in place, so after
     * the first update getThemeMessage keeps returning the same object.
     */
    private ThemeMessage themeMessage;

    public static ColumnFragment newInstance() {
        return new ColumnFragment();
    }

    /**
     * Page metadata from the latest successful response; null until then, and the theme, topic,
     * channel, header, advert and pop-up helpers all return early while it is null.
     */
    private PageBean pageBean;
    /**
     * 请求携带的页面信息
     */
    private PageBean pageInforBean;
    /**
     * Full-size view behind the list whose alpha is driven by updateTopBackgroundAlpha (0 near the
     * top, 1 after scrolling 100dp); initBackground resets it to 0.
     */
    protected View viewBg;
    /**
     * Outermost frame; children are added as refreshLayout, view stub, defaultView, loadingView,
     * so the later ones draw on top, and corner badges go here when no superRootLayout is set.
     */
    private FrameLayout rootLayout;
    /**
     * Empty and error placeholder, sized to the device height so it fills the screen when shown
     * over the hidden list.
     */
    private DefaultView defaultView;

    /**
     * Becomes true once a cached or needRefresh page has been rendered; from then on a failed
     * request or a response without layout does not swap the rendered list for the default view.
     */
    private boolean localCacheHit = false;

    //只有LayoutAdapter才支持
    private ILayoutRender layoutRender;

    /**
     * Created on the first initRefreshLayout and reused by later full renders, so setHeaderStyle
     * before that call has nothing to style.
     */
    private CommonRefreshHeader refreshHeader;
    /**
     * Created once with its description color and reattached on every initRefreshLayout.
     */
    private CommomLoadMoreFooter footerView;
    private CustomSmartRefreshLayout refreshLayout;
    private ColumnRecyclerView recyclerView;
    /**
     * Created and attached once; its oneAheadLoadMore flag gates onLoadMore from the footer and is
     * turned on after a network page succeeds and off by hideLoading and by each
     * initRefreshLayout.
     */
    private VerticalLoadScrollListener verticalLoadScrollListener;

    /**
     * Twelve-span vertical grid; stays null until initRefreshLayout runs, and the audio handlers
     * read its visible range.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * Layout tree of the latest response; renderPage2 renders it in full, and the first-page
     * branch uses its group sizes to trim stale rows.
     */
    private Page page;

    /**
     * Assigned in onViewCreated; sendPageRequest and onKeyDown treat null as not yet set up and do
     * nothing beyond the base behaviour.
     */
    private ChannelViewModel channelViewModel;

    /**
     * Created by the first sendPageRequest and then reused, each request overwriting its fields;
     * it also backs getRefreshTime and is switched to gray by grayUiPage.
     */
    private CompRequestParameterBean requestParameterBean;

    /**
     * 拖拽广告布局位置
     * 0-rootLayout
     * 1-superRootLayout
     */
    private int dragViewFlag = 0;

    /**
     * True between onResume and onPause; the pop-up and the email input dialog are only opened
     * while it is true.
     */
    private boolean isResume;

    /**
     * The badges currently shown for each corner; showDragAdvert replaces them and the remove
     * helpers detach them.
     */
    DragView rightDragView,leftDragView;

    /**
     * 角标的外部父布局
     */
    private ViewGroup superRootLayout;

    /**
     * The framework recreates fragments through this no-argument constructor, so every setting
     * travels in the arguments bundle instead.
     */
    public ColumnFragment() {

    }

    /**
     * Next page number to request, starting at 1; loadFirstRequest and onRefresh reset it, and it
     * grows by one only after a network response that carries components.
     */
    private int pageNum = 1;
    /**
     * Optional host callback; every call site checks it for null, so events raised before it is
     * set are simply dropped.
     */
    private PageLayoutManagerListener pageListener;
    /**
     * The pop-up currently displayed; showEasterEggsDialog compares its id to avoid opening the
     * same pop-up twice.
     */
    private PopUpsBean currentEasterEggsBean;
    private EasterEggsDialog easterEggsDialog;
    private InputEmailTextDialog inputEmailTextDialog;
    /**
     * Position of the card that raised the latest email input event; the dialog listener is
     * created once, so it reads this field to submit for the current card.
     */
    private int emailItemPosition;
    /**
     * Guards the player dispatcher observer so it is registered once per fragment, because
     * observeLiveData runs again on every loadFirstRequest.
     */
    private boolean playerEventObserved = false;
    /**
     * A single decoration instance lets initRefreshLayout remove and re-add the same object on
     * each full render instead of stacking decorations.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    //当前页面的音频内容列表
    private List<ContentBean> audioContentList;

    /**
     * 彩蛋是否待展示
     */
    private boolean shouldOpenEasterEggs = false;

    /**
     * Observes the global pop-up bus with the fragment as owner; the payload is ignored and the
     * event only retries showPopUpIfNeeded while a pop-up is still pending from an earlier
     * attempt.
     */
    private void loadEasterDialogLiveData(){
        LiveDataBus.getInstance().with("easter_eggs_dialog",
                PopUpsBean.class)
                .observe(this, new Observer<PopUpsBean>() {
                    @Override
                    public void onChanged(PopUpsBean popUpsBean) {
                        if(shouldOpenEasterEggs){
                            showPopUpIfNeeded();
                        }
                    }
                });
    }

    /**
     * Returns null until a response with page data has gone through updateThemeMessage.
     */
    public ThemeMessage getThemeMessage() {
        return themeMessage;
    }

    /**
     * Whether the page is shown in gray; comes from the arguments, loadFirstRequest or grayUiPage
     * and is sent with every request.
     */
    private boolean countryGray = false;
    /**
     * Read from param_check_email and forwarded as checkEmailFlag on each request.
     */
    private boolean checkEmail = false;
    /**
     * 布局模式
     */
    private int layoutMode = 0;

    /**
     * Only page_id is set, so the refresh, gray, email and layout options keep their field
     * defaults.
     */
    public static ColumnFragment newInstance(String pageId) {
        ColumnFragment newsStandardFragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_id", pageId);
        newsStandardFragment.setArguments(bundle);
        return newsStandardFragment;
    }

    /**
     * fromPageType is read back into objectType and the page info is stored as a Serializable,
     * which requires PageBean to be serializable.
     */
    public static ColumnFragment newInstance(String pageId, boolean openrefreshlayout, int fromPageType, PageBean pageInforData) {
        ColumnFragment newsStandardFragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_id", pageId);
        bundle.putBoolean("param_openrefreshlayout", openrefreshlayout);
        bundle.putInt("page_type", fromPageType);
        bundle.putSerializable("page_infor_data", pageInforData);
        newsStandardFragment.setArguments(bundle);
        return newsStandardFragment;
    }

    /**
     * Same as the four-argument factory with the gray option added.
     */
    public static ColumnFragment newInstance(String pageId, boolean openrefreshlayout, int fromPageType, PageBean pageInforData, boolean countryGray) {
        ColumnFragment newsStandardFragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_id", pageId);
        bundle.putBoolean("param_openrefreshlayout", openrefreshlayout);
        bundle.putBoolean("param_country_gray", countryGray);
        bundle.putInt("page_type", fromPageType);
        bundle.putSerializable("page_infor_data", pageInforData);
        newsStandardFragment.setArguments(bundle);
        return newsStandardFragment;
    }

    /**
     * Delegates with layout mode 0.
     */
    public static ColumnFragment newInstance(String pageId, int topMargin, boolean isGray, boolean checkEmail) {
        return newInstance(pageId, topMargin, isGray, checkEmail, 0);
    }

    /**
     * 用于子页面
     * @param pageId 页面id
     * @param topMargin 和顶部距离
     * @param isGray 是否需要变灰
     * @param checkEmail 是否校验邮箱
     * @param layoutMode 布局模式
     */
    public static ColumnFragment newInstance(String pageId, int topMargin, boolean isGray, boolean checkEmail, int layoutMode) {

        // No page_infor_data is stored here, so pageInforBean stays null; a nonzero topMargin
        // becomes the root's top padding in onViewCreated.
        ColumnFragment widgetColumnFragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_id", pageId);
        bundle.putInt("param_topmarginint", topMargin);
        bundle.putBoolean("param_country_gray", isGray);
        bundle.putBoolean("param_check_email", checkEmail);
        bundle.putInt("param_layout_mode", layoutMode);
        widgetColumnFragment.setArguments(bundle);
        return widgetColumnFragment;
    }

    /**
     * No layout resource is returned; perCreate enables setIsjava(true) and getJavaLayout builds
     * the tree in code.
     */
    @Deprecated
    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void perCreate() {
        super.perCreate();
        setIsjava(true);
    }

    /**
     * Builds the view tree in code and fills the rootLayout, refreshLayout, contentLayout, viewBg,
     * recyclerView, defaultView and loadingView fields that the rest of the class assumes are set.
     */
    @Override
    protected View getJavaLayout() {

        rootLayout = new FrameLayout((getActivity()));
        rootLayout.setBackgroundColor(0xffffff);

        // Inflated with no parent, so the frame gives it default full-size layout params when it
        // is added below.
        refreshLayout = (CustomSmartRefreshLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_smartrefreshlayout, null);


        // Also assigns the contentLayout, viewBg and recyclerView fields; the local variable only
        // holds the returned frame for adding.
        FrameLayout contentLayout = createContentLayout();

        refreshLayout.addView(contentLayout);

        rootLayout.addView(refreshLayout);


        FrameLayout.LayoutParams viewStubParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A stub placed over the list that costs no layout until something inflates it with
        // custom_layout_special_view.
        ViewStub viewStub = new ViewStub(getActivity());
        viewStub.setLayoutParams(viewStubParams);
        rootLayout.addView(viewStub);
        viewStub.setLayoutResource(R.layout.custom_layout_special_view);


        // Full device height keeps the placeholder covering the screen even while the list above
        // it is hidden.
        FrameLayout.LayoutParams defaultParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtil.getDeviceHeight());
        defaultView = new DefaultView(getActivity());
        defaultView.setLayoutParams(defaultParams);

        rootLayout.addView(defaultView);

        // Wrap-content and centered gravity keep the spinner small in the middle of the frame; it
        // starts GONE until requestData.
        FrameLayout.LayoutParams loadingViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingViewParams.gravity = Gravity.CENTER;
        loadingView = new PageLoadingView(getActivity());
        loadingView.setLayoutParams(loadingViewParams);
        loadingView.setVisibility(View.GONE);

        rootLayout.addView(loadingView);

        return rootLayout;
    }

    /**
     * viewBg is added before the recycler view so it draws behind the list and starts fully
     * transparent.
     */
    private FrameLayout createContentLayout() {
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout = new FrameLayout(getActivity());
        contentLayout.setLayoutParams(contentParams);
        viewBg = new View(getActivity());
        viewBg.setAlpha(0f);
        viewBg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rmrb_ffffff_light));
        contentLayout.addView(viewBg);

        recyclerView = (ColumnRecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_columnrecyclerview, null);
        contentLayout.addView(recyclerView);
        return contentLayout;
    }


    /**
     * Clears badges that a previous view may have left in an outer layout, then starts listening
     * for pop-up events.
     */
    @Override
    protected void initView(View rootView) {
        //移除角标
        removeDragViews();

        loadEasterDialogLiveData();
    }

    /**
     * Reads each argument only when its key is present, so absent keys keep the field defaults;
     * the view model and buses are wired here before lazyLoadData can send the first request.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to an empty page id when the arguments have none.
        mPageId = SafeBundleUtil.getString(getArguments(), "page_id", "");
        if (getArguments().containsKey("param_openrefreshlayout")) {
            refreshEnabled = SafeBundleUtil.getBoolean(getArguments(), "param_openrefreshlayout");
        }
        if (getArguments().containsKey("page_infor_data")) {
            this.pageInforBean = (PageBean) SafeBundleUtil.getSerializable(getArguments(), "page_infor_data");
        }
        if (getArguments().containsKey("param_country_gray")) {
            countryGray = SafeBundleUtil.getBoolean(getArguments(), "param_country_gray");
        }
        if (getArguments().containsKey("param_check_email")) {
            checkEmail = SafeBundleUtil.getBoolean(getArguments(), "param_check_email");
        }
        if (getArguments().containsKey("page_type")) {
            // objectType is inherited; it is forwarded on every request and an objectType of 5
            // changes the tracked page name.
            objectType = SafeBundleUtil.getInt(getArguments(), "page_type", 0);
        }
        if (getArguments().containsKey("param_layout_mode")) {
            layoutMode = SafeBundleUtil.getInt(getArguments(), "param_layout_mode", 0);
        }
        initViewModel();
        // Read with a default of 0 and applied only when nonzero, so a zero margin leaves the root
        // padding untouched.
        int topMargin = SafeBundleUtil.getInt(getArguments(), "param_topmarginint", 0);
        if (topMargin != 0) {
            rootLayout.setPadding(0, topMargin, 0, 0);
        }
        observeLiveData();
        // Audio channel pages get a gray background for the scroll-linked view instead of the
        // light one set in createContentLayout.
        if (pageInforBean != null && pageInforBean.isAudioChannelPage()) {
            viewBg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rmrb_eeeeee_light_background));
        }
    }

    /**
     * Each lazy load starts a first-page request with the spinner showing.
     */
    @Override
    protected void lazyLoadData() {
        requestData();
    }

    /**
     * Delegates to the view model, which is only assigned after onViewCreated.
     */
    public void clearEmailStatusData(){
        channelViewModel.clearEmailStatusData();
    }

    /**
     * 首次请求页面数据
     * @param pageId
     */
    public void loadFirstRequest(String pageId, boolean contryGrayFlag) {
        // The bus keys embed the page id, so observers bound to the old id are removed before
        // mPageId changes; getViewLifecycleOwner throws when there is no view, hence the check.
        if (getView() != null) {
            LiveDataBus.getInstance().with("comp_manuscript_del_" + mPageId, Integer.class).removeObservers(getViewLifecycleOwner());
            LiveDataBus.getInstance().with("comp_email_input_" + mPageId, Integer.class).removeObservers(getViewLifecycleOwner());
            LiveDataBus.getInstance().with("music_player_status", Integer.class).removeObservers(getViewLifecycleOwner());
            LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).removeObservers(getViewLifecycleOwner());
        }
        this.mPageId = pageId;
        this.countryGray = contryGrayFlag;
        // Resetting to 1 makes the next request fetch the first page of the new id before
        // observers are registered again under that id.
        pageNum = 1;
        lazyLoadData();
        observeLiveData();
    }


    /**
     * Shows the spinner and sends a first_load request with true as the first flag, unlike retry,
     * refresh and load-more, which pass false.
     */
    public void requestData() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }

        sendPageRequest(true, "first_load",false);
    }

    /**
     * Registers one listener with the fragment as owner; every page and partial response is
     * handled by the callbacks below.
     */
    private void initViewModel() {
        channelViewModel = getViewModelThis(ChannelViewModel.class);

        channelViewModel.observeChannelListener(this, new IChannelDataListener() {
            @Override
            public void onPartialDataSuccess(AbsSection absSection) {
                layoutRender.sectionItemUpdated(absSection);
                hideLoadingView();
                hideLoading();
            }


            @Override
            public void onPartialDataFailed(String error) {
                hideLoadingView();
                Logger.t("ColumnFragment").w("onPartialDataFailed, error: " + error);
                hideLoading();
                notifyRequestCallbackFirstPage();
            }

            @Override
            public void onPageDataSuccess(Page pageLayoutData, PageBean pageBeanData) {
                Logger.t("ColumnFragment").w("onPageDataSuccess ");

                if (!NetworkUtils.isNetAvailable(getContext())) {
                    hideLoadingView();
                }
                page = pageLayoutData;
                pageBean = pageBeanData;
                // Copies the channel id into the page bean as its level-one channel id for later
                // consumers of getPageBean.
                if (pageBean != null && pageBeanData.getChannelInfo() != null) {
                    pageBean.setLevel1ChannelId(pageBeanData.getChannelInfo().getChannelId());
                }

                hideLoadingView();
                hideLoading();
                showContentView();

                //无数据处理
                if (null == pageLayoutData && !localCacheHit) {
                    doPageDataFailed(4);
                    initBackground();
                    notifyTopicInfo();
                    updatePageTopParams();
                    notifyChannelInfo();
                    refreshCornerAdvert();
                    return;
                }

                // The scroll listener receives the component count of this response to decide when
                // to prefetch the next page.
                if (verticalLoadScrollListener != null) {
                    verticalLoadScrollListener.setDataSize(pageBean.compListSize);
                }
                // A full re-render through renderPage2 rebuilds the adapter, and marking
                // localCacheHit keeps later failures from hiding this content.
                if (pageBean.isLocalCache || pageBean.needRefresh) {
                    localCacheHit = true;
                    renderPage2();
                } else if (pageBeanData.moreRefresh) {
                    int itemCount = layoutRender.getAllSectionLayoutManager().size();
                    //加载一页的数据
                    layoutRender.renderPage(pageLayoutData, false);

                    // The base line is added once when the host is told this page has no
                    // components, and cleared when a page with components arrives.
                    if (!dispatchRequestCallback(false)) {
                        if(!baseLineAdded){
                            layoutRender.addBaseLine(page);
                            baseLineAdded = true;
                        }
                    }else{
                        baseLineAdded = false;
                    }
                    int itemCount2 = layoutRender.getAllSectionLayoutManager().size();
                    ((BaseAdapter) layoutRender).notifyItemRangeInserted(itemCount, itemCount2 - itemCount);
                } else if(pageBean.isLocalCache && pageBeanData.needRefresh){
                        //无操作
                }else {
                    // A plain network page only reports to the host, flagging it as first when
                    // pageNum is still 1.
                    dispatchRequestCallback(pageNum == 1);
                }
                // On a fresh first network page, rows beyond the total section count are leftovers
                // of an earlier render: with 30 rows and groups of 12 and 8 sections, 10 rows from
                // position 20 are removed.
                if(pageNum == 1 && page != null && !pageBean.isLocalCache && !pageBeanData.needRefresh){
                    int layoutCount = layoutRender.getAllSectionLayoutManager().size();

                    if (page.getGroups() != null && page.getGroups().size() > 0) {

                        int sectionCount = 0;
                        for (AbsGroup absGroup : page.getGroups()) {
                            // Every group is cast to Group, so the page is expected to hold only
                            // Group instances.
                            Group g = (Group) absGroup;
                            sectionCount = sectionCount + g.getSections().size();
                        }

                        if(layoutCount>sectionCount) {
                            layoutRender.itemRangeRemoved(sectionCount, layoutCount - sectionCount);
                            //清除数据后复位基准线状态
                            baseLineAdded = false;
                        }
                    }
                }

                // For non-audio pages the audio items of all rendered sections are collected;
                // onAudioIconClick uses this list as the playlist.
                if(layoutRender != null && pageBean != null && !pageBean.isAudioChannelPage()){
                    List<ItemLayoutManager> itemLayoutManagerList = layoutRender
                            .getAllSectionLayoutManager();
                    audioContentList = CompAudioUtil.computeStreamPageAllAudioContent(itemLayoutManagerList);
                }

                // Background, topic, header and channel info are only pushed for cached,
                // pageInforRefresh or needRefresh responses, not for ordinary or appended pages.
                if(pageBean.isLocalCache || pageBeanData.pageInforRefresh || pageBeanData.needRefresh){
                    initBackground();
                    notifyTopicInfo();
                    updatePageTopParams();
                    notifyChannelInfo();
                }

                // Pop-ups and corner adverts are evaluated for whole pages only, never for
                // appended ones.
                if (!pageBeanData.moreRefresh){
                    showPopUpIfNeeded();
                    refreshCornerAdvert();
                }

                // On the first page an empty component list shows status 4 both here and in the
                // host; otherwise the list is shown.
                if(pageNum==1){
                    if(pageBean.compListSize==0){
                        if (pageListener != null)
                            pageListener.failedPage(4);
                        doPageDataFailed(4);
                    }else{
                        if (pageListener != null)
                            pageListener.showLayoutManagerView();

                        showContentView();
                    }
                }
                // Load-more stays enabled only while the latest response carried components.
                boolean requestSuccess = hasCompData();
                if (refreshLayout != null)
                    refreshLayout.setEnableLoadMore(requestSuccess);

                //没数据不在自增
                if (requestSuccess && !pageBean.isLocalCache) {
                    pageNum++;
                }

                // A cached response immediately triggers the network request for the same page;
                // after a network response the footer may prefetch the next one.
                if(pageBean.isLocalCache){ //具有本地缓存
                    sendPageRequest(false, "first_load",false);
                }else{
                    if (verticalLoadScrollListener != null) {
                        verticalLoadScrollListener.setOneAheadLoadMore(true);
                    }
                }
            }

            @Override
            public void onPageDataFailed(String error) {
                Logger.t("ColumnFragment").w("onPageDataFailed, error: " + error);
                removeDragViews();
                if (!localCacheHit) {
                    doPageDataFailed(1);
                    if (pageListener != null)
                        pageListener.failedPage(1);
                }

                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                hideLoadingView();
                hideLoading();
                notifyRequestCallbackFirstPage();
            }
        });
    }

    /**
     * Overridable hook; the default shows the placeholder for the given status.
     */
    protected void doPageDataFailed(int status) {
        showDefaultView(status);
    }


    /**
     * Runs on every full render and replaces the adapter, so section rows restart from an empty
     * set each time.
     */
    private void initRefreshLayout() {

        ViewUtils.setVisible(refreshLayout,true);
        if (refreshHeader == null) {
            refreshHeader = new CommonRefreshHeader(getActivity());
        }
        if (countryGray) {
            GrayManager.getInstance().setLayerGrayType(refreshHeader);
        }
        ViewUtils.setVisible(refreshLayout,true);
        if (refreshHeader == null) {
            refreshHeader = new CommonRefreshHeader(getActivity());
        }

        if (countryGray)
            GrayManager.getInstance().setLayerGrayType(refreshHeader);

        refreshLayout.setRefreshHeader(refreshHeader);
        // Pull-down refresh and load-more are both governed by refreshEnabled here; later
        // responses switch load-more on or off by component count.
        refreshLayout.setEnableRefresh(refreshEnabled);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        if (footerView == null) {
            footerView = new CommomLoadMoreFooter(getActivity());
            footerView.setDescTextColor(ContextCompat.getColor(getActivity(), R.color.color_93959D));
        }
        refreshLayout.setRefreshFooter(footerView);
        refreshLayout.setEnableLoadMore(refreshEnabled);

        // Layout managers of the previous adapter are released before a new adapter takes their
        // place.
        if (layoutRender != null) {
            layoutRender.releaseLayoutManagers();
        }

        LayoutAdapter layoutAdapter = new LayoutAdapter();
        layoutRender = layoutAdapter;
        layoutAdapter.setLayoutManagerScrollListener(new ILayoutManagerScrollListener() {
            @Override
            public void onScrolled(View comp, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(View comp, int state) {

            }
        });

        // The cached view count matches the number of registered section layout types.
        recyclerView.setItemViewCacheSize(NewsSectionParserHelper.LAYOUT_MANGER_MAP.size());
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        /**
         总共12格，垂直方向，不反转
         */
        gridLayoutManager = new GridLayoutManager(getContext(), 12, GridLayoutManager.VERTICAL, false);
        // Span per row is 12 divided by the section's item span: span 1 takes all 12 columns, 2
        // takes 6, 3 takes 4, 4 takes 3; item spans must be nonzero divisors of 12.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (layoutRender.getAllSectionLayoutManager().size() == 0) {
                    return 0;
                }
                return 12 / layoutRender.getAllSectionLayoutManager().get(position).getItemSpan();
            }
        });

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();

        // Disabling change animations stops notifyItemChanged from cross-fading a row while it is
        // rebound.
        if (itemAnimator instanceof SimpleItemAnimator) {

            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        //优化
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // View type 0 may keep up to 10 recycled views; other types keep the pool default of 5.
        recycledViewPool.setMaxRecycledViews(0, 10);
        recyclerView.setRecycledViewPool(recycledViewPool); //设置复用池

        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (itemDecoration == null) {
            itemDecoration = new Decoration();
        }
        // Removing before adding keeps one decoration and one scroll listener even though this
        // method runs on every full render.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter((BaseAdapter) layoutRender);
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        // The prefetch listener is attached only once; its flag is switched off until the next
        // network page succeeds.
        if (verticalLoadScrollListener == null) {
            verticalLoadScrollListener = new VerticalLoadScrollListener(aheadLoadListener);
            recyclerView.addOnScrollListener(verticalLoadScrollListener);
        }
        verticalLoadScrollListener.setOneAheadLoadMore(false);

        // Visibility changes are forwarded by adapter position to LayoutAdapter, which
        // layoutRender always is in this class.
        recyclerView.setOnItemVisibilityChangeListener(new ColumnRecyclerView.OnItemVisibilityChangeListener() {
            @Override
            public void onItemCompleteVisible(RecyclerView recyclerView, View itemView, int
                    position, int lastPosition, int firstPosition) {
                Logger.t("ColumnFragment").d("onItemCompleteVisible position:" + position);
                // Item 完全显示
                ((LayoutAdapter) layoutRender).onItemCompleteVisible(position);
            }

            @Override
            public void onItemBecameVisible(RecyclerView recyclerView, View itemView, int
                    position, int lastPosition, int firstPosition) {
                // Item 显示部分显示
                Logger.t("ColumnFragment").d("onItemBecameVisible position:" + position);
                ((LayoutAdapter) layoutRender).onItemVisible(position);
            }

            @Override
            public void onItemBecameInvisible(RecyclerView recyclerView, int position, int
                    lastPosition, int firstPosition) {
                // Item 没有显示
                Logger.t("ColumnFragment").d("onItemBecameInvisible position:" + position);
                ((LayoutAdapter) layoutRender).onItemInVisible(position);
            }
        });
    }

    /**
     * 栏目页添加接口：用来请求【订阅邮箱】时，选择邮箱订阅功能，需要传递是哪条数据信息，以便刷新页面
     * @param itemPosition 数据的坐标
     * @param emailStr 邮箱字符串
     */
    public void sendSureRequest(int itemPosition, String emailStr){
        //发起邮箱订阅的网络请求
        CompSubEmailViewModel viewModel = getViewModel(CompSubEmailViewModel.class);
        // A fresh listener is registered on every submission before the request is sent. Status 2
        // removes the email card at itemPosition and confirms, 0 asks for a valid address, 1
        // reports an earlier submission, other values show nothing, and a null body shows the
        // no-content message.
        viewModel.observeSubEmailListener(this, new ISubEmailDataListener() {
            @Override
            public void onGetSuccess(SubEmailBean subEmailBean) {
                if (subEmailBean != null) {
                    switch (subEmailBean.getStatus()){
                        case 2:
                            //refresh data
                            if(layoutRender !=null) {
                                layoutRender.itemRemoved(itemPosition);
                            }
                            ToastNightUtil.showShort(ResUtils.getString(R.string.comp_success_sub_email));
                            break;
                        case 0:
                            ToastNightUtil.showShort(ResUtils.getString(R.string.comp_input_email_right));
                            break;
                        case 1:
                            ToastNightUtil.showShort(ResUtils.getString(R.string.comp_already_submitted));
                            break;
                    }
                } else {
                    ToastNightUtil.showShort(ResUtils.getString(R.string.default_no_content));
                }
            }

            @Override
            public void onGetFail(int code, String message) {
                ToastNightUtil.showShort(ResUtils.getString(R.string.default_get_content_failed));
            }
        });

        // The request goes out after the listener is in place, so its reply cannot arrive
        // unobserved.
        viewModel.userSureSubEmail(emailStr);
    }


    /**
     * Full render: binds the page to this fragment, rebuilds the adapter, renders the whole page,
     * adds the base line when the host is told there are no components, then rebinds every row.
     */
    private void renderPage2() {
        if (page == null) return;
        page.setFragment(this);
        initRefreshLayout();
        if (layoutRender != null) {
            layoutRender.renderPage(page, true);
            if (!dispatchRequestCallback(true)) {
                baseLineAdded = true;
                layoutRender.addBaseLine(page);
            }else{
                baseLineAdded = false;
            }

            layoutRender.notifyDataSetChanged();
        }
    }

    /**
     * Each scroll updates the background fade and reports the absolute vertical offset to the
     * host.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateTopBackgroundAlpha(recyclerView);
            if (pageListener != null) {
                pageListener.scrollOffsetValue(recyclerView.computeVerticalScrollOffset());
            }
        }
    };

    /**
     * Has no effect until initRefreshLayout has created the header.
     */
    public void setHeaderStyle(boolean headerStyle) {
        if (refreshHeader != null)
            refreshHeader.setWhite(headerStyle);
    }


    /**
     * Prefetch runs only after the first page has loaded, i.e. pageNum is above 1, so the initial
     * load never triggers a page-2 request.
     */
    private VerticalLoadScrollListener.OnAheadLoadListener aheadLoadListener = new VerticalLoadScrollListener.OnAheadLoadListener() {


        @Override
        public void aheadLoadMoreData() {
            if (pageNum > 1) {
                onLoadMore();
            }
        }

        @Override
        public void isTop() {
            if (pageListener != null) {
                pageListener.isTop();
            }
        }
    };

    /**
     * 移除被删除的条目
     */
    private void onCommentDeleted(
            int itemPosition
    ) {
        // The position comes from the comp_manuscript_del event for this page id; it is ignored
        // before the first render.
        if (layoutRender != null)
            layoutRender.itemRemoved(itemPosition);
    }


    /**
     * 恢复刷新Item数据
     */
    private void refreshItemData() {
        // Updating item data while the RecyclerView computes a layout makes it throw, so that case
        // is skipped.
        if (layoutRender != null && !recyclerView.isComputingLayout()) {
            layoutRender.updateItemData(rootLayout);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is offered to the view model first; it is consumed only when the view model
        // handles it, otherwise the base class decides.
        Logger.t("ColumnFragment").i("onKeyDown " + keyCode);
        if (channelViewModel == null) {
            return super.onKeyDown(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && handleBackKey(event)) {
            Logger.t("ColumnFragment").i("keyCode back");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private boolean handleBackKey(KeyEvent event) {
        if (channelViewModel != null && channelViewModel.handleBackEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The item refresh is posted so it runs after the new configuration has been applied, then
        // the host receives the change.
        super.onConfigurationChanged(newConfig);
        scheduleItemDataRefresh();
        if (pageListener != null) {
            pageListener.onConfigurationChanged(newConfig);
        }
    }

    /**
     * bgAlphaShown true means the background is transparent; the flag flips only when the 100dp
     * threshold is crossed, e.g. at density 3 going from 299px to 301px starts one 300ms fade-in
     * and later scrolling does not restart it. Audio channel pages jump without animation, and
     * cancel lets a reversed scroll start from the current alpha.
     */
    private void updateTopBackgroundAlpha(RecyclerView recyclerView) {
        if (recyclerView.computeVerticalScrollOffset() >= UiUtils.dp2px(100f)) {
            if (bgAlphaShown) {
                bgAlphaShown = false;

                if (pageBean != null && pageBean.isAudioChannelPage()) {
                    viewBg.setAlpha(1f);
                } else {
                    viewBg.animate().cancel();
                    viewBg.animate().alpha(1f).setDuration(300).start();
                }
            }

        } else {
            if (!bgAlphaShown) {
                bgAlphaShown = true;

                if (pageBean != null && pageBean.isAudioChannelPage()) {
                    viewBg.setAlpha(0f);
                } else {
                    viewBg.animate().cancel();
                    viewBg.animate().alpha(0f).setDuration(300).start();
                }
            }
        }
    }

    @Override
    protected String getLogTag() {
        return "ColumnFragment";
    }

    @Override
    public void onResume() {
        // Visible rows resume, the theme is pushed to the host, a pending pop-up is retried, and
        // the badges removed in onPause are rebuilt.
        super.onResume();
        Logger.t("ColumnFragment").d("onResume.");
        isResume = true;
        updateLayoutManagersState(1);
        updateThemeMessage();
        if(shouldOpenEasterEggs){
            showPopUpIfNeeded();
        }
        refreshCornerAdvert();
    }

    /**
     * 角标广告展示
     */
    private void refreshCornerAdvert() {
        // Always clears both badges first, then shows one only when the page has ad info with a
        // corner advert and at least one side is still open.
        removeDragViews();

        if (leftDragClosed && rightDragClosed) return;
        if(pageBean==null) return;
        if (pageBean.isHasAdInfo()) {
            if (pageBean.getCornersAdv() != null) {
                showDragAdvert(pageBean.getCornersAdv());
                return;
            }
        }
        removeDragViews();
    }

    /**
     * 页面角标析构操作
     */
    private void removeDragViews() {
        // Both removals are posted, so the badges stay attached until the parent's queued work
        // runs.
        removeLeftDragView();
        removeRightDragView();
    }

    /**
     * A channel strip's ViewPager2 pauses and resumes its pages while it lays itself out, and a
     * page's badges sit in the strip's outer layout (superRootLayout): they leave it after that
     * layout pass, not in the middle of it.
     */
    private void removeLeftDragView() {
        if (leftDragView != null && leftDragView.getParent() != null) {
            ViewGroup parent = (ViewGroup) leftDragView.getParent();
            View dragView = leftDragView;
            parent.post(() -> parent.removeView(dragView));
        }
    }

    /**
     * Same deferred removal as the left badge; the lambda captures the current view, so a badge
     * created before the post runs is not the one removed.
     */
    private void removeRightDragView() {
        if (rightDragView != null && rightDragView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rightDragView.getParent();
            View dragView = rightDragView;
            parent.post(() -> parent.removeView(dragView));
        }
    }

    @Override
    public void onPause() {
        // A showing pop-up is closed and marked pending so onResume reopens it; visible rows pause
        // and the badges are removed.
        super.onPause();
        isResume = false;
        if (easterEggsDialog != null && easterEggsDialog.isShowing()) {
            easterEggsDialog.close();
            shouldOpenEasterEggs = true;
        }
        updateLayoutManagersState(2);
        removeDragViews();
    }

    @Override
    public void onDestroy() {
        // Visible rows receive the destroy state.
        super.onDestroy();
        updateLayoutManagersState(0);
    }

    @Override
    public void onDestroyView() {
        // Visible rows pause, and the player and audio icon observers registered with the fragment
        // as owner are removed.
        super.onDestroyView();

        updateLayoutManagersState(2);

        LiveDataBus.getInstance().with("music_player_status", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).removeObservers(this);
    }

    @Override
    public void onStop() {
        Logger.t("ColumnFragment").i("onStop.");
        // Only when the activity is finishing is the view model released and the refresh listener
        // cleared, before the base onStop runs.
        if (getActivity() != null && getActivity().isFinishing()) {
            Logger.t("ColumnFragment").i("on onStop, release player before activity destroy.");
            if (channelViewModel != null) {
                channelViewModel.release();
            }

            if (refreshLayout != null) {
                refreshLayout.setOnRefreshListener(null);
            }
        }
        super.onStop();
    }

    /**
     * 更新可见条目的状态：0-销毁 1-恢复 2-暂停
     */
    private void updateLayoutManagersState(int state) {

        // Walks the visible range inclusively, e.g. first 3 and last 7 make five calls;
        // GridLayoutManager extends LinearLayoutManager, so the grid takes this branch.
        if (recyclerView != null && layoutRender != null) {

            RecyclerView.LayoutManager m = recyclerView.getLayoutManager();
            if (m instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) m;
                int startPos = linearLayoutManager.findFirstVisibleItemPosition();
                int endPos = linearLayoutManager.findLastVisibleItemPosition();
                for (int i = startPos; i < endPos + 1; i++) {
                    if (state == 0) {
                        ((LayoutAdapter) layoutRender).destory(i);
                    } else if (state == 1) {
                        ((LayoutAdapter) layoutRender).resume(i);
                    } else if (state == 2) {
                        ((LayoutAdapter) layoutRender).pause(i);
                    }
                }
            }
        }
    }

    /**
     * Ends both refresh animations and turns prefetch off, so footer load-more is ignored until
     * the next successful network page turns it on.
     */
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (verticalLoadScrollListener != null) {
            verticalLoadScrollListener.setOneAheadLoadMore(false);
        }
    }

    /**
     * 隐藏加载动画
     */
    private void hideLoadingView() {
        // The animation is stopped before the view is hidden.
        if (loadingView != null) {
            loadingView.stopLoading();
            //不显示动画视图
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示内容视图，隐藏缺省页
     */
    private void showContentView() {
        // The list is shown through refreshLayout when it exists and through contentLayout
        // otherwise.
        if (defaultView != null) {
            defaultView.hide();
        }
        if (refreshLayout != null) {
            ViewUtils.setVisible(refreshLayout, true);
        } else {
            ViewUtils.setVisible(contentLayout, true);
        }
    }

    /**
     * 显示缺省页，无网络时显示无网络状态
     */
    private void showDefaultView(int type) {

        // The status passed in is replaced by 3 whenever the network is unavailable; retry shows
        // the list again and sends a first_load request with the current pageNum.
        if (defaultView == null) {
            return;
        }
        if (refreshLayout != null) {
            ViewUtils.setVisible(refreshLayout, false);
        } else {
            ViewUtils.setVisible(contentLayout, false);
        }

        int statusType = type;
        if (!NetworkUtils.isNetAvailable(getContext())) {
            statusType = 3;
        }

        // The retry listener is replaced on each show, so it always acts on the current fragment
        // state.
        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                showContentView();
                sendPageRequest(false, "first_load",false);
            }
        });
        defaultView.show(statusType);
    }

    /**
     * Null until the first page response arrives.
     */
    public PageBean getPageBean() {
        return pageBean;
    }

    /**
     * 显示角标广告资源
     *
     * @param advsRuleBean 角标数据
     */
    private void showDragAdvert(AdvsRuleBean advsRuleBean) {
        // Only the position "left_down" uses the left slot; any other value, including null, takes
        // the right slot. A closed side or a rule without an advert adds nothing.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        if ("left_down".equals(advsRuleBean.getPos())) {

            if (leftDragClosed) return;

            if (advsRuleBean.getAdvert() == null) {
                return;
            }

            // The posted removal from removeDragViews may not have run yet, so a still-attached
            // old badge is detached at once; the later posted call then finds it already gone.
            if (leftDragView != null && leftDragView.getParent() != null) {
                ((ViewGroup) leftDragView.getParent()).removeView(leftDragView);
            }

            leftDragView = new DragView(getContext(), advsRuleBean, dragViewFlag);
            if (countryGray) {
                GrayManager.getInstance().setLayerGrayType(leftDragView);
            }
            // The outer layout is used whenever setSuperRootLayout supplied one, with dragViewFlag
            // telling the badge which parent it sits in.
            if (superRootLayout != null) {
                superRootLayout.addView(leftDragView, layoutParams);
            } else {
                rootLayout.addView(leftDragView, layoutParams);
            }
            // Exposure is tracked with type 0 when the badge appears and type 1 on click.
            if (leftDragView.getAdvertsBean() != null)
                AdvsTrack.dragViewContentTrack(0, pageBean, advsRuleBean);
            leftDragView.setOnDragViewClick(new DragView.DragViewClickListener() {
                @Override
                public void onImgClick() {
                    // Rapid repeat taps are dropped before tracking and navigation.
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    if (leftDragView.getAdvertsBean() != null) {
                        AdvsTrack.dragViewContentTrack(1, pageBean, advsRuleBean);
                        openAdvertContent(leftDragView.getAdvertsBean());
                    }
                }

                @Override
                public void onCloseClick() {
                    // The closed flag lasts for the fragment's lifetime, so refreshCornerAdvert
                    // never shows this side again.
                    leftDragClosed = true;
                    removeLeftDragView();
                }
            });
        } else {
            if (rightDragClosed) return;
            if (advsRuleBean.getAdvert() == null) {
                return;
            }
            if (rightDragView != null && rightDragView.getParent() != null) {
                ((ViewGroup) rightDragView.getParent()).removeView(rightDragView);
            }

            rightDragView = new DragView(getContext(), advsRuleBean, dragViewFlag);
            if (countryGray) {
                GrayManager.getInstance().setLayerGrayType(rightDragView);
            }
            if (superRootLayout != null) {
                superRootLayout.addView(rightDragView, layoutParams);
            } else {
                rootLayout.addView(rightDragView, layoutParams);
            }
            if (rightDragView.getAdvertsBean() != null)
                AdvsTrack.dragViewContentTrack(0, pageBean, advsRuleBean);

            rightDragView.setOnDragViewClick(new DragView.DragViewClickListener() {
                @Override
                public void onImgClick() {
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    if (rightDragView.getAdvertsBean() != null) {
                        AdvsTrack.dragViewContentTrack(1, pageBean, advsRuleBean);
                        openAdvertContent(rightDragView.getAdvertsBean());
                    }
                }

                @Override
                public void onCloseClick() {
                    // As on the left, closing is remembered for the fragment's lifetime.
                    rightDragClosed = true;
                    removeRightDragView();
                }
            });
        }
    }

    /**
     * 启动跳转
     *
     * @param advertsBean 广告数据
     */
    private void openAdvertContent(AdvertsBean advertsBean) {
        // Copies the advert's link and routing fields into a content item tagged ad_content_page
        // and routes it like any content click.
        if (advertsBean == null) {
            return;
        }
        ContentBean clickItemBean = new ContentBean();
        clickItemBean.setLinkUrl(advertsBean.getLinkUrl());
        clickItemBean.setPageId(advertsBean.getPageId());
        clickItemBean.setObjectId(advertsBean.getObjectId());
        clickItemBean.setObjectLevel(advertsBean.getObjectLevel());
        clickItemBean.setObjectType(advertsBean.getObjectType());
        clickItemBean.setBottomNavId(advertsBean.getBottomNavId());
        clickItemBean.setFromPage("ad_content_page");
        clickItemBean.setTopicTemplate(advertsBean.getTopicTemplate());
        ProcessUtils.processPage(clickItemBean);
    }

    /**
     * 背景色处理--只是栏目的region第一部分
     */
    protected void initBackground() {
        // Resets the scroll fade, pushes the theme, and tracks a channel exposure for non-audio
        // pages; it reads requestParameterBean, which sendPageRequest creates before any response
        // can arrive.
        Logger.t("ColumnFragment").d("initBackground");
        if (pageBean == null) return;

        viewBg.setAlpha(0f);
        updateThemeMessage();
        if (!pageBean.isAudioChannelPage()) {
            TrackContentBean trackContentBean = new TrackContentBean();
            trackContentBean.pageBeanToTrackContentBean(pageBean);
            String pageName = pageBean.getName();
            //objectType为5时，页面名称使用summary_detail_page
            if (5
                    == requestParameterBean.objectType) {
                pageName = "summary_detail_page";
            }
            trackContentBean.setPage_name(pageName);
            CommonTrack.getInstance().channelExposureTrack(trackContentBean);
        }
    }

    /**
     * 是否有组件数据
     */
    private boolean hasCompData() {
        // Requires pageBean to be set; true when the latest response listed at least one
        // component.
        if (pageBean.compListSize > 0) {
            return true;
        }
        return false;
    }

    /**
     * Pull-down gestures route to the shared refresh logic.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Footer load-more proceeds only when prefetch is enabled, or when no prefetch listener
        // exists; otherwise the footer is closed after a 100ms delay.
        boolean oneAheadLoadMore = (verticalLoadScrollListener != null ? verticalLoadScrollListener.isOneAheadLoadMore() : true);
        if (oneAheadLoadMore) {
            onLoadMore();
        } else {
            refreshLayout.finishLoadMore(100);
        }
    }

    /**
     * 发起页面请求通用接口
     */
    private void sendPageRequest(boolean nolocalCacheFlag, final String loadStrategy, boolean needHeader) {
        // Copies the current fields into the reused parameter bean, including a snapshot of
        // pageNum, and stamps a new refresh time before asking the view model; load-more is the
        // only caller passing needHeader true.
        if (channelViewModel == null) return;

        if (requestParameterBean == null) {
            this.requestParameterBean = new CompRequestParameterBean();
        }
        this.requestParameterBean.pageInforBean = pageInforBean;
        this.requestParameterBean.loadStrategy = loadStrategy;
        this.requestParameterBean.pageId = mPageId;
        this.requestParameterBean.pageNum = pageNum;
        this.requestParameterBean.contryGrayFlag = countryGray;
        this.requestParameterBean.checkEmailFlag = checkEmail;
        this.requestParameterBean.objectType = objectType;
        requestParameterBean.setRefreshTime();

        channelViewModel.getPageData(nolocalCacheFlag, needHeader, this.requestParameterBean);
    }

    public void onRefresh() {
        // Before any full render there is nothing to refresh, so the animation ends and the host
        // is told the request failed.
        if (layoutRender == null) {
            hideLoading();
            notifyRequestCallbackFirstPage();
            return;
        }
        if (refreshLayout != null)
            refreshLayout.setEnableLoadMore(true);
        // The host is told a first-page request has started, and clearing pageInforBean stops
        // pull-down requests from resending the page info passed in the arguments.
        if (pageListener != null)
            pageListener.fragmentRequestCallback(true, true);
        pageNum = 1;
        pageInforBean = null;
        sendPageRequest(false, "pull_down",false);
    }


    public void onLoadMore() {
        // Requests the page at pageNum, which the last successful network page already advanced.
        sendPageRequest(false, "push_up",true);
    }

    /**
     * 向主页面回调请求结果
     *
     * @param first 是否第一页
     * @return 是否有组件数据
     */
    private boolean dispatchRequestCallback(boolean first) {
        // Reports whether the latest response had components and returns the same value to the
        // caller for base-line handling.
        boolean result = hasCompData();
        if (pageListener != null)
            pageListener.fragmentRequestCallback(first, result);
        return result;
    }

    /**
     * 请求失败时回调
     */
    private void notifyRequestCallbackFirstPage() {
        // Always reports no data, flagged as first page when pageNum is 1.
        if (pageListener != null)
            pageListener.fragmentRequestCallback(pageNum == 1, false);
    }

    public void setPageLayoutManagerListener(PageLayoutManagerListener pageListener) {
        // Can be set at any time; callbacks raised before it is set are not replayed.
        this.pageListener = pageListener;
    }

    /**
     * 主要是处理状态栏颜色
     */
    private void updateThemeMessage() {
        // The activity reference is bound only when the message is first created; the status bar
        // color follows the page's flag and the host receives the message with the current page
        // id.
        if (pageBean == null)
            return;
        if (themeMessage == null) {
            themeMessage = new ThemeMessage();
            themeMessage.setBackgroundIsColor(true);
            themeMessage.setFromOnUserVisible(true);
            themeMessage.setWeakActivity(getActivity());
        }
        String pageName = pageBean.getName(), backgroundImageUrl = pageBean.getBackgroundImgUrl();
        themeMessage.setPageName(pageName);
        themeMessage.setBackgroundImage(backgroundImageUrl);
        String backgroundColor = pageBean.getBackgroundColor();
        themeMessage.setBackgroundColor(backgroundColor);
        themeMessage.setLabelIsBlack(pageBean.statusBarColorFlag());
        themeMessage.setBackIconUrl(pageBean.getBackIconUrl());
        themeMessage.setShareIconUrl(pageBean.getShareIconUrl());
        themeMessage.setTitleColor(pageBean.getTitleColor());
        changePhoneStatusBarWhiteOrBlack(themeMessage.isLabelIsBlack());
        if (pageListener != null)
            pageListener.onTabChange(mPageId, themeMessage);
    }


    /**
     * 向主页面透传：
     * 频道信息
     */
    private void notifyChannelInfo() {
        // The channel info object held by pageBean is updated with the local page name and id
        // before it is handed to the host.
        if (pageBean == null) {
            return;
        }
        if (pageListener != null && pageBean.getChannelInfo() != null) {
            ChannelInfoBean channelInfoBean = pageBean.getChannelInfo();
            channelInfoBean.setLocalPageName(pageBean.getName());
            channelInfoBean.setLocalPageId(pageBean.getId());
            pageListener.listenerChannelInfoBean(channelInfoBean);
        }
    }

    /**
     * 向主页面透传：
     * 专题信息
     */
    private void notifyTopicInfo() {
        // As with channel info, the topic object held by pageBean is updated in place with title
        // and page id before being passed on.
        if (pageBean == null) {
            return;
        }
        if (pageBean.getTopicInfo() != null && pageListener != null) {
            TopicInfoBean tempBean = pageBean.getTopicInfo();
            tempBean.setTitleName(pageBean.getName());
            tempBean.setLocalPageId(pageBean.getId());
            pageListener.listenerTopicInfoBean(tempBean);
        }
    }

    /**
     * 头部背景数据处理
     */
    private void updatePageTopParams() {
        // A non-empty channel skin wins over the page's background image; empty values become ""
        // and the page's own top-params object is reused when present, so it is updated in place.
        try {
            if (pageBean == null) {
                return;
            }
            String backgroundImgUrl = "";
            if (!StringUtils.isEmpty(pageBean.getBackgroundImgUrl())) {
                backgroundImgUrl = pageBean.getBackgroundImgUrl();
            }

            if (pageBean.getChannelInfo() != null) {
                if (!StringUtils.isEmpty(pageBean.getChannelInfo().getChannelSkin())) {
                    backgroundImgUrl = pageBean.getChannelInfo().getChannelSkin();
                }
            }

            String mainLogoImgUrl = "";
            if (!StringUtils.isEmpty(pageBean.getMainLogoImgUrl())) {
                mainLogoImgUrl = pageBean.getMainLogoImgUrl();
            }

            String pushupLogoImgUrl = "";
            if (!StringUtils.isEmpty(pageBean.getPushupLogoImgUrl())) {
                pushupLogoImgUrl = pageBean.getPushupLogoImgUrl();
            }

            PageTopParamsBean pageTopParamsBean;
            if (pageBean.getPageTopParams() != null) {
                pageTopParamsBean = pageBean.getPageTopParams();
            } else {
                pageTopParamsBean = new PageTopParamsBean();
            }
            pageTopParamsBean.setBackgroundImgUrl(StringUtils.isEmpty(backgroundImgUrl) ? "" : backgroundImgUrl);
            pageTopParamsBean.setMainLogoImgUrl(StringUtils.isEmpty(mainLogoImgUrl) ? "" : mainLogoImgUrl);
            pageTopParamsBean.setPushupLogoImgUrl(StringUtils.isEmpty(pushupLogoImgUrl) ? "" : pushupLogoImgUrl);

            if (pageListener != null)
                pageListener.listenerPageTopParamsBean(pageTopParamsBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect for badges created afterwards; existing badges stay in their current parent.
     */
    public void setSuperRootLayout(ViewGroup superRootLayout) {
        this.superRootLayout = superRootLayout;
        this.dragViewFlag = 1;
    }

    /**
     * Marks a pop-up as pending once one is selected; on the main activity it waits while another
     * pop-up is open, and it shows only when resumed and the global flag is "0", clearing the
     * pending mark when it does.
     */
    private void showPopUpIfNeeded() {
        if(pageBean==null) return;
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(pageBean.isHasPopUp(), pageBean.getPopUps(), "popup_page");
       if(popUpsBean==null) return;
        shouldOpenEasterEggs = true;
        if(getActivity()!=null&&"com.ralrobex.displayui.main.AppMainActivity".equals(getActivity().getClass().getName())){
            if(Constants.hasPop()){
                return;
            }
        }
        if(isResume){
            if(StringUtils.isEqual("0", Constants.easterEggsCanShow)){
                shouldOpenEasterEggs = false;
                showEasterEggsDialog(popUpsBean);
            }
        }
    }

    /**
     * Mode read from param_layout_mode, 0 when absent.
     */
    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * 使用列表刷新
     */
    private void scheduleItemDataRefresh() {
        // Posting defers the refresh to the view's message queue, after the current layout work.
        if (refreshLayout != null) {
            refreshLayout.post(this::refreshItemData);
        }
    }

    /**
     * 彩蛋Dialog展示
     */
    private void showEasterEggsDialog(PopUpsBean currentEasterEggsBean) {
        // A pop-up with the same id that is already showing is left as is, so repeated triggers do
        // not stack dialogs.
        if (this.currentEasterEggsBean != null && easterEggsDialog != null &&
                easterEggsDialog.isShowing() &&
                this.currentEasterEggsBean.getId().equals(currentEasterEggsBean.getId())) {
            return;
        }

        AdvsTrack.easterEggsContentTrack(0, pageBean, currentEasterEggsBean);

        this.currentEasterEggsBean = currentEasterEggsBean;
        // The global showing flag stays true until the user jumps or closes the dialog.
        Constants.isShowingEasterEggs = true;
        easterEggsDialog = PopUpsUtils.showEasterEggsDialog(getContext(), currentEasterEggsBean, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onJump() {

                Constants.isShowingEasterEggs = false;
                AdvsTrack.easterEggsContentTrack(1, pageBean, currentEasterEggsBean);
                PopUpsUtils.easterEggsDialogJump(currentEasterEggsBean);
            }

            @Override
            public void onClose() {
                Constants.isShowingEasterEggs = false;
            }
        });

        // The gray layer is applied to the dialog view only when the page is gray.
        if (countryGray && easterEggsDialog != null) {
            GrayManager.getInstance().setLayerGrayType(easterEggsDialog.view);
        }
    }

    public void handlerLoginLogic(Boolean loginSuccess){

    }

    /**
     * Null for audio channel pages and before the first page response.
     */
    public List<ContentBean> getAllAudioContentList() {
        return audioContentList;
    }

    /**
     * 注册页面相关的事件监听
     */
    private void observeLiveData() {
        // 稿件删除通知
        LiveDataBus.getInstance()
                .with("comp_manuscript_del_" + mPageId, Integer.class)
                .observe(getViewLifecycleOwner(),
                        this::onCommentDeleted);

        // Email input events open the dialog only while resumed; an event that arrives otherwise
        // is ignored.
        LiveDataBus.getInstance()
                .with("comp_email_input_" + mPageId, Integer.class)
                .observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer itemPosition) {
                        if(isResume){
                            showEmailInputDialog(itemPosition);
                        }
                    }
                });
        // 音乐播放器通知
        LiveDataBus.getInstance()
                .with("music_player_status", Integer.class)
                .observe(getViewLifecycleOwner(),
                        this::onMusicPlayerStatus);
        // The player observer is bound to the fragment and registered once, unlike the view-scoped
        // bus observers that loadFirstRequest re-registers.
        if (!playerEventObserved) {
        playerEventObserved = true;
        PlayerManager.getInstance().getDispatcher().output(this, new Observer<PlayerEvent>() {

            @Override
            public void onChanged(PlayerEvent event) {
                // Visible rows are refreshed only when the content now playing is audio data.
                if (null != CompAudioUtil.audioPlayingContent
                        && CompAudioUtil.audioPlayingContent.isAudioContentData()) {
                    if (null != recyclerView && null != recyclerView.getAdapter()) {
                        int startPos = gridLayoutManager
                                .findFirstVisibleItemPosition();
                        int endPos = gridLayoutManager.findLastVisibleItemPosition();
                        CompAudioUtil.updateCompAudioData(layoutRender
                                .getAllSectionLayoutManager(), event, startPos, endPos);
                    }
                }
            }
        });
        }
        // 通用音频悬浮icon状态通知
        LiveDataBus.getInstance()
                .with("event_audio_icon_click", Integer.class)
                .observe(getViewLifecycleOwner(),
                        this::onAudioIconClick);
    }

    /**
     * 音频悬浮icon状态
     *
     * @param status 1-播放 2-暂停
     */
    private void onAudioIconClick(
            int status
    ) {
        // Audio channel pages use the shared audio list and play type 8 when the playing item
        // belongs to this channel, and resync the visible rows when nothing is playing; other
        // pages match the playing item by channel, or by topic when no channel info is present.
        if (pageBean != null) {
            if (pageBean.isAudioChannelPage()) {
                if (null != CompAudioUtil.compAudioContentList) {
                    if (null != CompAudioUtil.audioPlayingContent) {
                        boolean isCompAudio = false;
                        if ((null != pageBean.getChannelInfo()
                                && null != CompAudioUtil.audioPlayingContent
                                .getChannelInfoBean())) {
                            String compChannelId = pageBean.getChannelInfo()
                                    .getChannelId();
                            String audioPlayingChannelId = CompAudioUtil.audioPlayingContent
                                    .getChannelInfoBean().getChannelId();
                            isCompAudio = compChannelId.equals(audioPlayingChannelId);
                        }

                        if (isCompAudio) {
                            if (status == 1) { // 播放
                                long refreshTime = getRefreshTime();
                                int playPosition = CompAudioUtil
                                        .getCurrentPlayContentIndex(CompAudioUtil.compAudioContentList);
                                PlayerManager.getInstance()
                                        .setStreamPageDataToMusicAlbum(CompAudioUtil.compAudioContentList,
                                                CompAudioUtil.audioPlayingContent, pageBean,
                                                8, playPosition,
                                                refreshTime);
                            } else if (status == 2) { // 暂停
                                PlayerManager.getInstance().pauseAudio();
                            }

                            if (FloatWindow.get() != null) {
                                if (!FloatWindow.get().isShow()) {
                                    FloatWindow.get().forceShow(ActivityController.getCurrentActivity());
                                }
                            }
                        }
                    } else { //恢复行的播放状态
                        if (null != recyclerView && null != recyclerView.getAdapter()
                                && null != gridLayoutManager) {
                            List<ItemLayoutManager> managers = layoutRender
                                    .getAllSectionLayoutManager();
                            int startPos = gridLayoutManager.findFirstVisibleItemPosition();
                            int endPos = gridLayoutManager.findLastVisibleItemPosition();
                            CompAudioUtil.updateCompAudioPlayState(managers, status, startPos,
                                    endPos);
                        }
                    }
                }
            } else {
                // Needs the page's own audio list and a playing item; without them the click is
                // ignored.
                if (null != audioContentList && null != pageBean
                        && null != CompAudioUtil.audioPlayingContent) {
                    boolean isCompAudio = false;
                    if ((null != pageBean.getChannelInfo()
                            && null != CompAudioUtil.audioPlayingContent
                            .getChannelInfoBean())) {
                        String compChannelId = pageBean.getChannelInfo()
                                .getChannelId();
                        String audioPlayingChannelId = CompAudioUtil.audioPlayingContent
                                .getChannelInfoBean().getChannelId();
                        isCompAudio = compChannelId.equals(audioPlayingChannelId);
                    } else {
                        if ((null != pageBean.getTopicInfo() && null != CompAudioUtil.audioPlayingContent
                                .getTopicInfoBean())) {
                            String compTopicId = pageBean.getTopicInfo()
                                    .getTopicId();
                            String audioPlayingTopicId = CompAudioUtil.audioPlayingContent
                                    .getTopicInfoBean().getTopicId();
                            isCompAudio = compTopicId.equals(audioPlayingTopicId);
                        }
                    }

                    if (isCompAudio) {
                        if (status == 1) { // 播放
                            // The playlist is reloaded unless the previous and current items are
                            // the same and the player state is not 3; otherwise playback simply
                            // continues.
                            boolean needResetData = true;
                            if (null != CompAudioUtil.preAudioPlayingContent
                                    && null != CompAudioUtil.audioPlayingContent) {
                                if (CompAudioUtil.audioPlayerState != 3) {
                                    needResetData = !CompAudioUtil
                                            .isSameContent(CompAudioUtil.preAudioPlayingContent,
                                                    CompAudioUtil.audioPlayingContent);
                                }
                            }

                            if (needResetData) { // 重置playeralbum的音频数据
                                long refreshTime = getRefreshTime();
                                int playPosition = CompAudioUtil
                                        .getCurrentPlayContentIndex(audioContentList);
                                // Type 8 is the default; recommend channels use 12 for manually
                                // placed items and 10 for the rest.
                                int playType = 8;
                                if (null != pageBean.getChannelInfo()
                                        && null != CompAudioUtil.audioPlayingContent
                                        .getChannelInfoBean()) {
                                    if (pageBean.getChannelInfo().isRecommendData()) {
                                        if (CompAudioUtil.audioPlayingContent
                                                .isManualDataInRecommendPage()) {
                                            playType = 12;
                                        } else {
                                            playType = 10;
                                        }
                                    }
                                }
                                PlayerManager.getInstance()
                                        .setStreamPageDataToMusicAlbum(audioContentList,
                                                CompAudioUtil.audioPlayingContent, pageBean, playType,
                                                playPosition, refreshTime);
                            } else { // 继续播放
                                PlayerManager.getInstance().playAudio();
                            }
                            PlayerManager.getInstance().unfoldAnimation();
                        } else if (status == 2) { // 暂停
                            PlayerManager.getInstance().pauseAudio();
                        }

                        // After either action the floating player is forced visible if it exists
                        // but is hidden.
                        if (FloatWindow.get() != null) {
                            if (!FloatWindow.get().isShow()) {
                                FloatWindow.get().forceShow(ActivityController.getCurrentActivity());
                            }
                        }
                    }
                }
            }
        }
    }

    private void onMusicPlayerStatus(
            int state
    ) {
        // Zero and negative states are ignored; state 1 also sets the global mute flag and updates
        // autoplay across all sections before the visible rows are refreshed.
        if (state > 0) {
            if (state == 1) {
                Constants.muteState = true;
                if (null != recyclerView && null != recyclerView.getAdapter()) {
                    CompAudioUtil.updateCompAutoPlayState(layoutRender
                            .getAllSectionLayoutManager(), state);
                }
            }

            if (pageBean != null && null != recyclerView
                    && null != recyclerView.getAdapter()) {
                // 更新播放状态
                int startPos = gridLayoutManager.findFirstVisibleItemPosition();
                int endPos = gridLayoutManager.findLastVisibleItemPosition();
                CompAudioUtil.updateCompAudioPlayState(layoutRender
                                .getAllSectionLayoutManager(), state, startPos,
                        endPos);

                // 音频悬浮引导
                int currentRole = SpUtils.getVoiceRoleTip();
                // The floating audio guide is requested only while the voice tip setting is 0 and
                // playback has started.
                if (currentRole == 0) {
                    if (state == 1) {
                        LiveDataBus.getInstance()
                                .with("audio_float_guide")
                                .postValue(true);
                    }
                }
            }
        }
    }

    private void showEmailInputDialog(int itemPosition) {
        // Stored before showing so the single reused listener submits for this card.
        emailItemPosition = itemPosition;
        if (inputEmailTextDialog == null) {
            inputEmailTextDialog = new InputEmailTextDialog(getContext());
            inputEmailTextDialog.setOnTextSendListener(new InputEmailTextDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String text) {
                    // Empty input is ignored without sending or tracking.
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    sendSureRequest(emailItemPosition,text);

                    // 埋点
                    String pageName = "";
                    String pageId = "";
                    if (pageBean != null) {
                        pageName = pageBean.getName();
                        pageId = pageBean.getId();
                    }
                    //objectType为5时，页面名称使用summary_detail_page
                    if (5
                            == requestParameterBean.objectType) {
                        pageName = "summary_detail_page";
                    }
                    GeneralTrack.getInstance().doSubEmailClickTrace(pageId, pageName, text, null);
                }

                @Override
                public void dismiss() {

                }
            });
        }
        inputEmailTextDialog.show();
    }

    /**
     * 页面置灰处理
     */
    public void grayUiPage() {
        // 优先处理刷新头部状态
        GrayManager.getInstance().setLayerGrayType(refreshHeader);
        // The header is grayed even before any request; the rest needs a request bean, and the
        // first min(row count, compGraySize) sections are flagged, e.g. 15 rows with compGraySize
        // 6 gray the first 6, before all rows rebind.
        if (requestParameterBean != null) {
            countryGray = true;
            requestParameterBean.contryGrayFlag = true;
            if (layoutRender == null) {
                return;
            }
            int changeSize = requestParameterBean.compGraySize;
            List<ItemLayoutManager> itemLayoutManagerList = layoutRender.getAllSectionLayoutManager();
            BaseAdapter baseAdapter = (BaseAdapter) layoutRender;

            int size = itemLayoutManagerList.size();
            int maxSize;
            if(size>changeSize){
                maxSize = changeSize;
            }else{
                maxSize = size;
            }

            for(int i=0;i<maxSize;i++){
                itemLayoutManagerList.get(i).getSection().getCompBean().setContryGrayFlag(true);
            }

            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 自动刷新
     */
    @Override
    public void autoRefresh() {
        //回到第一个view中
        if (null != recyclerView && recyclerView.canScrollVertically(-1)) {
            // Jumps to the top only when the list can scroll up, then the refresh layout triggers
            // the pull-down refresh through its listener.
            recyclerView.scrollToPosition(0);
        }

        if (null != refreshLayout) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 获取当前页面初始化时间戳
     * @return 时间戳
     */
    public long getRefreshTime() {
        // The time stamped by the latest request, or the current time when no request has been
        // sent.
        if(requestParameterBean == null){
            return System.currentTimeMillis();
        }else {
            return requestParameterBean.refreshTime;
        }
    }
}
