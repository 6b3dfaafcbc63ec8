/*
 * Builds and drives a top tab bar over a horizontally paged set of channel pages for one
 * bottom-menu entry. prepareItem caches the views, then bindItem turns a SimpleTabBean's menus
 * into pages. On the first bind it creates the inner adapter, a TabLayoutMediator, the tab
 * listener and the LiveDataBus observers; later binds reuse the adapter and rebuild only the
 * mediator and tabs. Selecting a tab updates currentposition and the static title and underline
 * colors, then restyles every tab and applies that page's gray flag to the top views. Child pages
 * report theme changes back through tabChangInter, which stores the message that isBlackModelVide
 * reads.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.common.base.BaseAutoLazyFragment;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.progress.WhitePageLoadingView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.CompServiceImpl;
import com.ralrobex.component.comp.ICompService;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.fragment.MainFragment;
import com.ralrobex.component.utils.ColorUtils;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageTopParamsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.scheduler.WComponent;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab布局管理器
 */
public class ItemMenuTopLayoutManager extends ItemContainerManager<SimpleTabBean> {
    private static final String TAG = "ItemMenuTopLayoutManager";

    /**
     * Created once, on the first bind with menus; its non-null value is what marks every later
     * bind as a re-bind.
     */
    private TabFragmentAdapter fragmentAdapter;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    private TabLayoutMediator tabLayoutMediator;
    private DefaultView mErrorView;

    /**
     * Latest bound data; the tab listener, gray handling, the bus observers and
     * getDefaultSelectIndex all read it, so those paths expect a bind with menus to have happened
     * first.
     */
    private SimpleTabBean mTabBean;

    private ImageView topFragmentBg;
    private ImageView imgSearchManage;
    private WhitePageLoadingView refreshImg;
    private ImageView iconBottomBg;
    private ConstraintLayout clParent;
    private ImageView logo;//BRANN
    private FrameLayout grayFrameLayout;  //灰度根内容布局
    private MenuBean bottomMenuBean;
    /**
     * These three palette values are static, so every instance shares them; changePageThemeColor
     * rewrites them and setupTab and bindTab read whatever was written last.
     */
    private static String TITLE_TEXT_SELECTED_COLOR = "#333333";//选中的title色值
    private static String TITLE_TEXT_UNSELECTED_COLOR = "#666666";//未选中的title色值
    private static String TAB_LINE_COLOR = "#B71D26";//tab下划线色值
    /**
     * Set only by changePageThemeColor and read by isFullScreenVideoFragment to decide whether the
     * selected page is immersive.
     */
    private int currentposition;//当前位置
    /**
     * Last theme message a child page reported through onTabChange; stays null until the first
     * report and can be reset to null by a later one.
     */
    private ThemeMessage cMessage;


    /** 评论弹窗是否在顶部（用于 沉浸式页面 右上角内容显示/隐藏） */
    private boolean isCommentDialogShowTop = true;

    /** 极速播放弹窗是否在顶部（用于 沉浸式页面 右上角内容显示/隐藏） */
    private boolean isSpeedPlayShowTop = true;

    /** 是否正在长按倍速播放 */
    private boolean isLongPressSpeedPlaying = false;


    /**
     * The bottom menu picks the layout variant (video, brann or default) and the gray channel
     * list; it is dereferenced without checks, so it must not be null.
     */
    public ItemMenuTopLayoutManager(MenuBean dataTemp){
        bottomMenuBean  = dataTemp;
    }

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the item view type.
        return R.layout.page_item_layout_menu_layout_top;
    }


    @Override
    public void prepareItem(View view, int position) {
        // Every view used by bindItem and the listeners is looked up here, so this must run before
        // bindItem.
        Logger.t(TAG).d("prepareItem");
        mErrorView = ViewUtils.findViewById(view, R.id.default_view);
        viewPager = ViewUtils.findViewById(view, R.id.tab_fragment_container);
        tabLayout = ViewUtils.findViewById(view, R.id.tab_layout);
        topFragmentBg = ViewUtils.findViewById(view, R.id.fragment_top_bg_item);
        imgSearchManage = ViewUtils.findViewById(view, R.id.img_search_manage);
        refreshImg = ViewUtils.findViewById(view, R.id.img_refresh);
        iconBottomBg = ViewUtils.findViewById(view, R.id.background_icon_bottom_bg);
        clParent = ViewUtils.findViewById(view, R.id.clParent);
        logo = ViewUtils.findViewById(view, R.id.logo);
        grayFrameLayout = ViewUtils.findViewById(view, R.id.page_gray_frame_layout);
        // Tab bar geometry depends on the host fragment's context, so it is set and the content
        // shown only when a host fragment is attached.
        if (getFragment() != null) {
            initTopView();
            clParent.setVisibility(View.VISIBLE);
        }
        hideErrorView();
    }
    //TabLayout监听事件
    private final TabLayout.OnTabSelectedListener mTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            navTopTabClick(tab);
            int position = tab.getPosition();
            // The gray flag read here was stored on the menu by createFragment or grayUiPage.
            SimpleTabBean.MenuData data = ArrayUtils.getListElement(mTabBean.getMenus(), position);
            handleGrayViewByGrayFlag(data.isGrayFlag());
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
        }
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
    /**
     * Colors are switched before onSelectTab because refreshTab and bindTab read the static
     * palette that changePageThemeColor has just set.
     */
    private void navTopTabClick(TabLayout.Tab tab){
        int i = tab.getPosition();
        changePageThemeColor(i);
        Logger.t(TAG).i("onTabSelected, tab.getPosition:" + i);
        onSelectTab(tab);
    }

    /**
     * Lays the tab bar below the top margin and stretches it across the screen minus its side
     * margins, and is run again on configuration changes. For example, if rmrb_dp108 and rmrb_dp52
     * resolve to 324 and 156 px on a 1080 px wide screen, the bar is 1080 - 324 - 156 = 600 px
     * wide. The video variant has no left margin set here and subtracts rmrb_dp16 instead.
     */
    private void initTopView(){
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        layoutParams.topMargin = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp35);
        layoutParams.height = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp52);

        if(bottomMenuBean.isTabVideo()){
            layoutParams.rightMargin = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp40);
            layoutParams.width = ScreenUtils.getRealWidth() - (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp16) - layoutParams.rightMargin;
            tabLayout.setLayoutParams(layoutParams);
            tabLayout.setTabGravity(TabLayout.GRAVITY_START);
        }else if(bottomMenuBean.isTabBrann()) {
            layoutParams.leftMargin = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp108);
            layoutParams.rightMargin = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp52);
            layoutParams.width = ScreenUtils.getRealWidth() - layoutParams.leftMargin - layoutParams.rightMargin;
            tabLayout.setLayoutParams(layoutParams);
            tabLayout.setTabGravity(TabLayout.GRAVITY_START);
        }else{
            layoutParams.leftMargin = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp108);
            layoutParams.rightMargin = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp52);
            layoutParams.width = ScreenUtils.getRealWidth() - layoutParams.leftMargin - layoutParams.rightMargin;
            tabLayout.setLayoutParams(layoutParams);
            tabLayout.setTabGravity(TabLayout.GRAVITY_START);
        }

        // The header background always spans the full physical screen width.
        ConstraintLayout.LayoutParams bgParams = (ConstraintLayout.LayoutParams)topFragmentBg.getLayoutParams();
        bgParams.width = ScreenUtils.getRealWidth();
        topFragmentBg.setLayoutParams(bgParams);
    }

    @Override
    public void bindItem(View view, int position, SimpleTabBean data) {
        // A null bean is ignored, leaving the current state as is; a bean with no menus shows the
        // error view instead.
        if (data == null) {
            return;
        }
        Logger.t(TAG).d("bindItem position:" + position + ",data.getMenus:" + data.getMenus());
        mTabBean = data;
        if (data.getMenus() != null && data.getMenus().size() > 0) {
            imgSearchManage.setVisibility(View.VISIBLE);
            hideErrorView();

            // A server icon URL wins; without one the built-in white search icon is used.
            if(!TextUtils.isEmpty(data.getRightIconUrl())){
                ImageUtils.getInstance().loadImageHighLev(imgSearchManage,data.getRightIconUrl());
            }else {
                imgSearchManage.setImageResource(R.mipmap.home_search_white_icon);
            }
            // Video tabs never show the logo, brann tabs always do (with a bundled fallback
            // image), and other tabs show it only when a URL is given.
            if(bottomMenuBean.isTabVideo()){
                logo.setVisibility(View.GONE);
            }else if(bottomMenuBean.isTabBrann()){
                logo.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(data.getLeftIconUrl())){
                    ImageUtils.getInstance().loadImageHighLev(logo,data.getLeftIconUrl());
                }else {
                    logo.setImageResource(R.drawable.icon_brann_top);
                }
            }else {
                if(!TextUtils.isEmpty(data.getLeftIconUrl())){
                    logo.setVisibility(View.VISIBLE);
                    ImageUtils.getInstance().loadImageHighLev(logo,data.getLeftIconUrl());
                }else {
                    logo.setVisibility(View.GONE);
                }
            }
            imgSearchManage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    ProcessUtils.toSearchActivity(0);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Computed after mTabBean is assigned, because the lookup walks the new menus.
            int selectIndex = getDefaultSelectIndex();
            // On a re-bind the adapter is reused and its fragment cache is kept. The early return
            // skips the tab listener and the bus observers, so they are registered only on the
            // first bind.
            if (fragmentAdapter != null) {
                // The old mediator is detached before the adapter changes; the new one creates one
                // tab per page, and setupTabLayout then gives each tab its custom view.
                if (tabLayoutMediator != null) {
                    tabLayoutMediator.detach();
                }
                fragmentAdapter.updateTabBean(data);
                fragmentAdapter.notifyDataSetChanged();
                tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy);
                tabLayoutMediator.attach();
                setupTabLayout(tabLayout);
                onSelectTab(tabLayout.getTabAt(selectIndex));
                grayUiPage(false);
                return;
            }
            // Must run before setAdapter so the enlarged slop is in place for the first drag.
            setViewPager2TouchSlop();
            fragmentAdapter = createFragmentAdapter(data, position);
            viewPager.setAdapter(fragmentAdapter);
            // ViewPager2's first child is its internal RecyclerView, which is where the overscroll
            // glow would come from.
            View childView = viewPager.getChildAt(0);
            if (childView instanceof RecyclerView) {
                //关闭子RecyclerView的过度滑动效果
                childView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            }
            // Palette and currentposition are set for the start page before tabs are built, so
            // setupTab starts from the right colors.
            changePageThemeColor(selectIndex);
            // Moving the pager before the mediator attaches lets the mediator select the matching
            // tab when it builds the tabs.
            viewPager.setCurrentItem(selectIndex, false);

            tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy);
            tabLayoutMediator.attach();
            setupTabLayout(tabLayout);
            onSelectTab(tabLayout.getTabAt(selectIndex));

            tabLayout.removeOnTabSelectedListener(mTabListener);
            tabLayout.addOnTabSelectedListener(mTabListener);

            // Observers are bound to the host fragment's lifecycle, and this path runs only once
            // per manager.
            registerEventBus();

            // False refreshes gray flags and the top views only, not the page content.
            grayUiPage(false);
        } else {
            // The bean's error code is passed on, but showErrorView replaces it with code 3 when
            // the network is down.
            showErrorView(data.errorCode);
        }
    }

    /**
     * Immersive pages get a white palette and an immersive icon, and post true on
     * home_tab_background_theme; other pages get a dark-on-light or night palette and post false.
     * On a video tab the fallback search icon follows night mode, for example black in day mode.
     */
    private void changePageThemeColor(int i){
        currentposition = i;
        if(isFullScreenVideoFragment()){
            String rightUrl = mTabBean.getImmersiveRightIconUrl();
            ImageUtils.getInstance().loadImageHighLev(imgSearchManage, rightUrl, R.mipmap.home_search_white_icon);
            TITLE_TEXT_SELECTED_COLOR = "#FFFFFF";
            TITLE_TEXT_UNSELECTED_COLOR = "#80FFFFFF";
            TAB_LINE_COLOR = "#FFFFFF";
            LiveDataBus.getInstance().with("home_tab_background_theme").postValue(true);
        }else{
            {
                String rightUrl = mTabBean.getRightIconUrl();
                int defaultIcon = R.mipmap.home_search_white_icon;
                if(bottomMenuBean.isTabVideo()){
                    if (SpUtils.isNightMode()) {
                        defaultIcon = R.mipmap.home_search_white_icon;
                    } else {
                        defaultIcon = R.mipmap.home_search_black_icon;
                    }
                }
                ImageUtils.getInstance().loadImageHighLev(imgSearchManage, rightUrl, defaultIcon);
                // Night styling applies only in the cases isBlackModelVide allows, so a themed
                // background keeps the day palette on non-video tabs.
                if(isBlackModelVide()){
                    TITLE_TEXT_SELECTED_COLOR = "#FFFFFF";
                    TITLE_TEXT_UNSELECTED_COLOR = "#80FFFFFF";
                }else{
                    TITLE_TEXT_SELECTED_COLOR = "#333333";
                    TITLE_TEXT_UNSELECTED_COLOR = "#666666";
                }
                TAB_LINE_COLOR = "#B71D26";
                LiveDataBus.getInstance().with("home_tab_background_theme").postValue(false);
            }
        }
    }

    /**
     * 判断是否是全屏视频Fragment（用于沉浸式页面判断，显示或隐藏部分文字布局等）
     * @return 当前页是否为沉浸式页面
     */
    public boolean isFullScreenVideoFragment(){
        if(null==mTabBean){
            return false;
        }
        SimpleTabBean.MenuData menuData = null;
        // A null menu list or a position past its end counts as not immersive.
        if(null!=mTabBean.getMenus()&&currentposition < mTabBean.getMenus().size()) {
            menuData = ArrayUtils.getListElement(mTabBean.getMenus(), currentposition);
            if(null!=menuData){
                return menuData.isImmersePage();
            }
        }
        return false;
    }

    /**
     * Full screen hides the tab bar, header and search icon and stops swiping; false restores
     * them. The logo and error view are not touched here.
     */
    public void changeOrientation(boolean isFull) {

        if(tabLayout!=null){
            tabLayout.setVisibility(isFull?View.GONE:View.VISIBLE);
        }
        if(topFragmentBg!=null){
            topFragmentBg.setVisibility(isFull?View.GONE:View.VISIBLE);
        }
        if(imgSearchManage!=null){
            imgSearchManage.setVisibility(isFull?View.GONE:View.VISIBLE);
        }
        if(iconBottomBg!=null){
            iconBottomBg.setVisibility(isFull?View.GONE:View.VISIBLE);
        }
        if(viewPager!=null){
            viewPager.setUserInputEnabled(!isFull);
        }
    }

    /**
     * Only the tab-to-pager link is released; the adapter, listener and bus observers stay in
     * place.
     */
    public void clearLayoutManagerData() {
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
    }

    /**
     * Returns the fragment cached for the pager's current page, or null when no adapter exists yet
     * or that slot has not been created.
     */
    public Fragment getCurFragment(){
        return  fragmentAdapter == null ? null : fragmentAdapter.getCurFragment(viewPager.getCurrentItem());
    }

    /**
     * Fails fast without a host fragment, since FragmentStateAdapter needs one to own the child
     * fragments.
     */
    private TabFragmentAdapter createFragmentAdapter(SimpleTabBean tabBean, int pageIndex) {
        if (mFragment == null) {
            throw new IllegalArgumentException("Presenter of TabLayoutManager is invalidate");
        }
        TabFragmentAdapter adapter = new TabFragmentAdapter(mFragment, this);
        adapter.updateTabBean(tabBean);
        return adapter;
    }

    /**
     * Returns the index of the first menu whose channel id equals the bottom menu's jump channel,
     * and 0 when no jump id is set or none matches. For example, with menu channels [a, b, c] and
     * jump id b, the result is 1.
     */
    private int getDefaultSelectIndex() {
        String channelId = bottomMenuBean.jumpChannelId;
        if (TextUtils.isEmpty(channelId)) {
            return 0;
        }
        List<SimpleTabBean.MenuData> datas = mTabBean.getMenus();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            if (channelId.equals(datas.get(i).getChannelId())) {
                return i;
            }
        }

        return 0;
    }


    void onSelectTab(TabLayout.Tab tab) {
        // Tabs that have not been through setupTab have no custom view, so there is nothing to
        // style yet.
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        Logger.t(TAG).i("onSelectTab, tab.getPosition:" + tab.getPosition());
        SimpleTabBean.MenuData data = getSubItem(tab.getPosition());
        if (data == null) {
            return;
        }
        refreshTab(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume moves the selection back to the jump channel's tab, or to the first tab.
        setDefaultTab();
    }

    public void setDefaultTab() {
        if (tabLayout != null) {
            int selectIndex = getDefaultSelectIndex();
            // Selecting only when the position differs avoids re-firing the listener for the tab
            // already shown.
            if (tabLayout.getSelectedTabPosition() != selectIndex && tabLayout.getTabAt(selectIndex) != null) {
                tabLayout.getTabAt(selectIndex).select();
            }
        }
    }

    public void setUserInputEnabled(boolean enabled) {
        if (viewPager != null) {
            viewPager.setUserInputEnabled(enabled);
        }
    }

    /**
     * Inflates the tab's title view and colors it with the menu's own selected color, falling back
     * to the current static selected color, at a fixed 14dp.
     */
    protected void setupTab(TabLayout.Tab tab, SimpleTabBean.MenuData data) {
        if (tab == null) {
            return;
        }
        String titleColor = TextUtils.isEmpty(data.getFontCColor()) ? TITLE_TEXT_SELECTED_COLOR : data.getFontCColor();
        tab.setCustomView(R.layout.jsyd_layout_tab_text);
        BoldTextView itemTitle = ViewUtils.findViewById(tab.getCustomView(), R.id.item_title);
        ColorUtils.setTextColor(itemTitle, titleColor);
        itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        TextViewUtils.setText(itemTitle, data.getName());
    }

    /**
     * Any exception, such as a missing custom view or a color string Color.parseColor rejects, is
     * swallowed and leaves the tab partly styled. The underline uses the menu's color unless night
     * styling forces TAB_LINE_COLOR, which is also the fallback for an empty value.
     */
    protected void bindTab(TabLayout.Tab tab, SimpleTabBean.MenuData data) {
        try {
            BoldTextView itemTitle = tab.getCustomView().findViewById(R.id.item_title);
            ImageView tabLineView = tab.getCustomView().findViewById(R.id.ivTabLine);

            String color = data.getUnderlineCColor();
            if(isBlackModelVide()){
                color = TAB_LINE_COLOR;
            }
            if(!TextUtils.isEmpty(color)){
                tabLineView.setBackgroundColor(Color.parseColor(color));
            }else {
                tabLineView.setBackgroundColor(Color.parseColor(TAB_LINE_COLOR));
            }
            itemTitle.setVisibility(View.VISIBLE);
            // Selected tabs show the underline; immersive pages always use the static palette,
            // other pages use the menu color unless night styling applies.
            if (tab.isSelected()) {
                if(data.isImmersePage()){
                    ColorUtils.setTextColor(itemTitle, TITLE_TEXT_SELECTED_COLOR);
                }else {
                    String titleColor = TextUtils.isEmpty(data.getFontCColor()) ? TITLE_TEXT_SELECTED_COLOR : data.getFontCColor();
                        //是否是夜间模式
                    if (isBlackModelVide()) {
                        ColorUtils.setTextColor(itemTitle, TITLE_TEXT_SELECTED_COLOR);
                    } else {
                        ColorUtils.setTextColor(itemTitle, titleColor);
                    }
                }
                //选中状态，显示下划线
                tabLineView.setVisibility(View.VISIBLE);
            } else {
                //非选中状态
                tabLineView.setVisibility(View.INVISIBLE);
                // Unselected titles take their color from the menu at the tab's own position
                // (getFontColor), not from the passed data.
                SimpleTabBean.MenuData subItem = getSubItem(tab.getPosition());
                if(data.isImmersePage()){
                    ColorUtils.setTextColor(itemTitle, TITLE_TEXT_UNSELECTED_COLOR);
                }else {
                    String titleColor = TextUtils.isEmpty(subItem.getFontColor()) ? TITLE_TEXT_UNSELECTED_COLOR : subItem.getFontColor();
                    if (isBlackModelVide()) {
                        ColorUtils.setTextColor(itemTitle, TITLE_TEXT_UNSELECTED_COLOR);
                    } else {
                        ColorUtils.setTextColor(itemTitle, titleColor);
                    }
                }
            }
            itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // Fake bold is cleared every time, so selection state does not change the paint's
            // weight.
            itemTitle.getPaint().setFakeBoldText(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Scrollable mode lets any number of menus fit; returns the tab currently selected, or null
     * when none is.
     */
    protected TabLayout.Tab setupTabLayout(TabLayout tabLayout) {
        if (mTabBean == null) {
            return null;
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TabLayout.Tab selectedTab = null;
        int count = getSubItemCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                setupTab(tab, getSubItem(i));
                if (tab.isSelected()) {
                    selectedTab = tab;
                }
            }
        }
        return selectedTab;
    }

    /**
     * 顶部视图的黑白灰度处理
     * @param open true 表示开启黑白 false 表示关闭黑白色
     */
    public void handleGrayViewByGrayFlag(boolean open) {
        if (open) {
            GrayManager.getInstance().setLayerGrayType(topFragmentBg);
            GrayManager.getInstance().setLayerGrayType(iconBottomBg);
            GrayManager.getInstance().setLayerGrayType(logo);
            GrayManager.getInstance().setLayerGrayType(imgSearchManage);
            GrayManager.getInstance().setLayerGrayType(tabLayout);
        } else {
            GrayManager.getInstance().clearLayerGray(topFragmentBg);
            GrayManager.getInstance().clearLayerGray(iconBottomBg);
            GrayManager.getInstance().clearLayerGray(logo);
            GrayManager.getInstance().clearLayerGray(imgSearchManage);
            GrayManager.getInstance().clearLayerGray(tabLayout);
        }
    }
    /**
     * Intentionally empty: tab titles are filled by setupTabLayout after each attach, which is why
     * every attach is followed by that call.
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(@androidx.annotation.NonNull TabLayout.Tab tab, int position) {
        }
    };

    /**
     * 判断是否为夜间模式
     *
     **/
    private boolean isBlackModelVide() {
        if (!bottomMenuBean.isTabVideo()) {
            if(null!=cMessage){
                if (!TextUtils.isEmpty(cMessage.getBackgroundImage())) {
                    return false;
                }
            }else{
                return false;
            }
        }
        if (SpUtils.isNightMode()) {
            return true;
        }
        return false;
    }

    /**
     * Rebinds every tab with the same menu data, so the underline color and immersive check come
     * from the passed menu for all tabs, while unselected titles still read their own menu's
     * color.
     */
    private void refreshTab(@NonNull SimpleTabBean.MenuData data) {
        int totalCount = getSubItemCount();
        for (int i = 0; i < totalCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            bindTab(tab, data);
        }
    }

    /**
     * Returns null when nothing is bound or the menu list is empty.
     */
    private SimpleTabBean.MenuData getSubItem(int position) {
        if (mTabBean == null || ArrayUtils.isEmpty(mTabBean.getMenus())) {
            Logger.t(TAG).e("getItem, SimpleTabBean is null or menus is empty");
            return null;
        }
        return ArrayUtils.getListElement(mTabBean.getMenus(), position);
    }

    /**
     * Zero when no bean is bound, so loops over tabs simply do nothing.
     */
    private int getSubItemCount() {
        return mTabBean == null ? 0 : ArrayUtils.getListSize(mTabBean.getMenus());
    }

    /**
     * 注册EventBus
     */
    private void registerEventBus() {
        LiveDataBus.getInstance().with("home_tab_refresh"+mTabBean.getTabChannleId(), Boolean.class).
                observe(getFragment(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // 极速播放中 不执行刷新动作
                        if (isLongPressSpeedPlaying) {
                            return;
                        }
                        // Only the visible page is refreshed, and only when it is a lazily loading
                        // fragment; an uncreated slot gives null and is skipped.
                        int pageIndex = viewPager.getCurrentItem();

                        Fragment curFragment = fragmentAdapter.getCurFragment(pageIndex);
                        if (curFragment instanceof BaseAutoLazyFragment) {
                            ((BaseAutoLazyFragment) curFragment).autoRefresh();
                        }
                    }
                });

        // Login changes go to every cached ColumnFragment; null slots and other page types fail
        // the instanceof check and are skipped.
        LiveDataBus.getInstance().with("action_user_already_login",Boolean.class).observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (null!=fragmentAdapter){
                    ArrayList<Fragment> fragments = fragmentAdapter.getFragments();
                    if (null!=fragments){
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof ColumnFragment){
                                ((ColumnFragment)fragment).handlerLoginLogic(aBoolean);

                            }
                        }

                    }
                }
            }
        });
        LiveDataBus.getInstance().with("is_show_refresh_view",Boolean.class).observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only immersive pages react: while loading, the search icon is swapped for the
                // spinner, and it is restored when loading ends.
                int pageIndex = viewPager.getCurrentItem();
                SimpleTabBean.MenuData curMenuData = ArrayUtils.getListElement(mTabBean.getMenus(), pageIndex);
                if(curMenuData.isImmersePage()){
                    //沉浸式页面
                    if(aBoolean){
                        imgSearchManage.setVisibility(View.GONE);
                        refreshImg.setVisibility(View.VISIBLE);
                        refreshImg.showLoading();
                    }else{
                        refreshImg.stopLoading();
                        refreshImg.setVisibility(View.GONE);
                        imgSearchManage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        LiveDataBus.getInstance().with("immerse_page_comment_dialog_state", Boolean.class)
                .observe(getFragment(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isCommentDialogShowTop) {
                        // A null payload counts as false, so the top area is hidden until a true
                        // arrives.
                        ItemMenuTopLayoutManager.this.isCommentDialogShowTop = isCommentDialogShowTop != null && isCommentDialogShowTop;

                        updateImmerseTopVisibility();
                    }
                });

        LiveDataBus.getInstance().with("immerse_page_speed_play_state", Boolean.class)
                .observe(getFragment(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isSpeedPlayShowTop) {
                        // True means nothing covers the top; false means long-press speed play is
                        // active, which both hides the top and blocks auto-refresh. Null sets both
                        // flags false.
                        ItemMenuTopLayoutManager.this.isSpeedPlayShowTop = isSpeedPlayShowTop != null && isSpeedPlayShowTop;
                        ItemMenuTopLayoutManager.this.isLongPressSpeedPlaying = isSpeedPlayShowTop != null && !isSpeedPlayShowTop;

                        updateImmerseTopVisibility();
                    }
                });
    }

    /**
     * 更新沉浸式页面顶部tab与搜索按钮的显示状态
     */
    private void updateImmerseTopVisibility() {
        int pageIndex = viewPager.getCurrentItem();
        SimpleTabBean.MenuData curMenuData = ArrayUtils.getListElement(mTabBean.getMenus(), pageIndex);
        if(curMenuData != null && curMenuData.isImmersePage()){
            // 沉浸式页面
            boolean isShowTop = isCommentDialogShowTop && isSpeedPlayShowTop;
            if (tabLayout != null) {
                tabLayout.setVisibility(isShowTop ? View.VISIBLE : View.INVISIBLE);
            }
            if (imgSearchManage != null) {
                imgSearchManage.setVisibility(isShowTop ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }



    /**
     * Inner (non-static) class, so it reads the manager's mTabBean, grayFrameLayout and
     * tabChangInter directly; fragments holds one slot per menu with the page created for each
     * position.
     */
    private class TabFragmentAdapter extends FragmentStateAdapter {
        private SimpleTabBean tabBean;
        private ArrayList<Fragment> fragments;
        private ItemMenuTopLayoutManager manager;
        private int topHeight;

        public TabFragmentAdapter(Fragment fragment, ItemMenuTopLayoutManager manager) {
            super(fragment);
            this.manager = manager;
            this.fragments = new ArrayList<>();
            // Page top padding equals the tab bar's top margin plus its height from initTopView;
            // reading tabLayout here means prepareItem must have run.
            this.topHeight = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp35) + (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp52);
        }

        public ArrayList<Fragment> getFragments() {
            return fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Logger.t(TAG).d("getItem " + position);
            boolean isError = false;
            if (tabBean == null || ArrayUtils.isEmpty(tabBean.getMenus())) {
                Logger.t(TAG).e("getItem, SimpleTabBean is null or menus is empty");
                isError = true;
            }
            SimpleTabBean.MenuData menuData = ArrayUtils.getListElement(tabBean.getMenus(),position);
            if (menuData == null) {
                Logger.t(TAG).e("getItem, menuData or action is null");
                isError = true;
            }
            Fragment fragment;
            if (isError) {
                fragment = WComponent.getService(ICompService.class).createDefaultFragment();
                cacheFragment(fragment,position);
                return fragment;
            }
            String pageId = menuData.getPageId();
            String channelId = menuData.getChannelId();
            // The gray flag is stored on the menu so the tab listener can apply it later without
            // recomputing.
            boolean isGray = manager.checkPageChannelGray(channelId, position);
            menuData.setGrayFlag(isGray);


            if(menuData.isImmersePage()){
                // Built with the outer mTabBean's tab channel id and this menu's page and channel
                // ids.
                fragment = new CompServiceImpl().createLiveChannelFragment(false,mTabBean.getTabChannleId(),pageId,menuData.getChannelId());
                cacheFragment(fragment,position);
                return fragment;
            }
            ColumnFragment columnFragment = ColumnFragment.newInstance(pageId,topHeight,isGray,false);
            // The listener carries configuration and theme callbacks from the page back to this
            // manager.
            columnFragment.setPageLayoutManagerListener(tabChangInter);
            //设置页面灰度
            columnFragment.setSuperRootLayout(grayFrameLayout);

            fragment = columnFragment;
            cacheFragment(fragment,position);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return tabBean == null ? 0 : ArrayUtils.getListSize(tabBean.getMenus());
        }

        /**
         * The cache is resized to one slot per menu, keeping existing entries and adding null
         * slots, so cacheFragment can address slots by position. A null menu list gives an empty
         * cache.
         */
        void updateTabBean(SimpleTabBean bean) {
            this.tabBean = bean;
            int size = bean.getMenus() == null ? 0 : tabBean.getMenus().size();
            // Example: with 3 cached slots and 5 new menus, the 3 are kept and 2 null slots are
            // appended; with 2 new menus the list is cut down to the first 2.
            while (this.fragments.size() > size) {
                this.fragments.remove(this.fragments.size() - 1);
            }
            for (int i = this.fragments.size(); i < size; i++) {
                this.fragments.add(null);
            }
        }
        private void cacheFragment(Fragment fragment, int position) {
            // The latest fragment created for a position replaces any earlier one.
            fragments.set(position, fragment);
        }

        /**
         * Null for a slot whose page has not been created yet.
         */
        private Fragment getCurFragment(int index) {
            return ArrayUtils.getListElement(fragments,index);
        }
    }

    /**
     * Uses reflection on the pager's private RecyclerView and its touch slop, multiplying the slop
     * by 4 so a drag must travel farther before paging starts. For example, a 24 px slop becomes
     * 96 px. If either field cannot be read, the error is only printed and the default slop stays.
     */
    public void setViewPager2TouchSlop() {
        try {
            Field handler = ViewPager2.class.getDeclaredField("mRecyclerView");
            handler.setAccessible(true);
            RecyclerView recyclerView = ((RecyclerView) handler.get(viewPager));
            Field touchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlop.setAccessible(true);
            touchSlop.set(recyclerView, (Integer) touchSlop.get(recyclerView) * 4);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * Video and brann tabs check their own channel lists; for any other tab a null list is passed
     * to GrayManager.
     */
    private boolean checkPageChannelGray(String channelID, int index) {

        List grayList = null;
        if (bottomMenuBean.isTabVideo()) {
            grayList = GrayManager.getInstance().videoChannelList;
        } else if (bottomMenuBean.isTabBrann()) {
            grayList = GrayManager.getInstance().brnnChannelList;
        }

        return GrayManager.getInstance().checkChannelHaveGrayView(channelID, grayList);
    }

    /**
     * All gray flags are recomputed from the current channel lists. The top views follow the
     * current page's flag; the page itself is refreshed only when it is flagged. The menus must be
     * non-empty, and a refresh requires the current page to be a ColumnFragment.
     */
    public void grayUiPage(boolean isPageRefresh) {
        List<SimpleTabBean.MenuData> datas = mTabBean.getMenus();
        // Flags are recomputed for every menu, so pages created before a gray-list change pick up
        // the new state here.
        for (SimpleTabBean.MenuData tabData : datas) {
            boolean isGrayFlag = checkPageChannelGray(tabData.getChannelId(), 0);
            tabData.setGrayFlag(isGrayFlag);
        }
        // 定位到当前页面 并且刷新
        int pageIndex = viewPager.getCurrentItem();
        SimpleTabBean.MenuData curMenuData = ArrayUtils.getListElement(mTabBean.getMenus(), pageIndex);
        handleGrayViewByGrayFlag(curMenuData.isGrayFlag());
        if (curMenuData.isGrayFlag()) {
            if (isPageRefresh) {
                //刷新当前页面的灰度
                ColumnFragment fragment = (ColumnFragment) getCurFragment();
                fragment.grayUiPage();
            }
        }
    }

    private void showErrorView(int code) {
        // With no network the error code is forced to 3 whatever the bean reported.
        if (!NetworkUtils.isNetAvailable(getFragment().getContext())) {
            code = 3;
        }
        // Retry hides the error and asks the host to reload only when the host is a MainFragment;
        // other hosts only hide it.
        mErrorView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                hideErrorView();
                Fragment fragment = getFragment();
                if (fragment instanceof MainFragment) {
                    ((MainFragment) fragment).request();
                }
            }
        });
        mErrorView.show(code);
        // Hiding the whole content container leaves the error view as the only visible content.
        ViewUtils.setVisible(clParent, View.GONE);
    }

    /**
     * Restores content visibility even when no error view was found.
     */
    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.hide();
        }
        ViewUtils.setVisible(clParent, View.VISIBLE);
    }

    /**
     * 子页面回调监听（配置变化、主题切换等）
     */
    private PageLayoutManagerListener tabChangInter = new PageLayoutManagerListener() {
        @Override
        public void isTop() {

        }

        @Override
        public void scrollOffsetValue(int offY) {

        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean mChannelInfoBean) {

        }

        @Override
        public void listenerTopicInfoBean(TopicInfoBean mTopicInfoBean) {

        }

        @Override
        public void listenerPageTopParamsBean(PageTopParamsBean mPageTopParamsBean) {

        }

        @Override
        public void showLayoutManagerView() {

        }

        @Override
        public void failedPage(int code) {

        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // The tab bar width depends on screen width, so it is recomputed after rotation or
            // resize.
            initTopView();
        }
        @Override
        public void onTabChange(String channelID, ThemeMessage message) {

            // Stored before the checks, so a null or background message still updates what
            // isBlackModelVide sees.
            cMessage = message;
            if(message == null){
                return;
            }
            // The header background changes only for messages sent as a page becomes visible, so
            // hidden pages cannot overwrite it.
            if(!message.isFromOnUserVisible()){
                return;
            }
            setTopOrNavBackgroud(message.getBackgroundImage(),message.getBackgroundColor());
        }

        @Override
        public void fragmentRequestCallback(final boolean isSuccess, boolean isHasContent) {

        }
    };

    /**
     * 改变背景图片
     * @param img 背景图片地址
     * @param color 背景色（未使用）
     */
    public void setTopOrNavBackgroud(String img, String color) {
        // Uses the same height as the adapter's topHeight, so the image covers the top margin plus
        // the tab bar.
        int topViewHeight = (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp35) + (int) tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp52);
        ImageUtils.getInstance().homeThemeImageLoadAndSave(topFragmentBg, topViewHeight, img, com.ralrobex.daily.english.toolset.R.drawable.shape_ellipse_white_theme,true);
    }

}
