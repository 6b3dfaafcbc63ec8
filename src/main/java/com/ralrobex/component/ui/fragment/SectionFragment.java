/*
 * Shows one section page in one of two modes, chosen by which factory created it. A SectionNavBean
 * passed as "page_obj" loads page info, and a MenuBean passed as "page_obj_2" loads nav data.
 * onViewCreated reads both keys and registers the matching ChannelViewModel listener, and
 * initViewModel, request and lazyLoadData all give the SectionNavBean priority when both are
 * present. Each result is folded into the single menuBean, with the status bar height as its top
 * margin. It is then handed to ItemSectionLayoutManager at position 0, using layout mode 0 for nav
 * data and 1 for page info.
 */
package com.ralrobex.component.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.page.ItemSectionLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.IPageDataListener;
import com.ralrobex.component.ui.channel.vm.IPageInforDataListener;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.channel.SectionNavBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class SectionFragment extends BaseLazyFragment {

    private String pageId;
    /**
     * Set once a non-empty result has been bound; after that, failures are only logged instead of
     * replacing the page with an error.
     */
    private boolean menuLoaded = false;
    private View navBarView;
    //管理类
    private ItemSectionLayoutManager layoutManager;
    //视图容器
    private FrameLayout container;
    private MenuBean menuBean;
    private SectionNavBean sectionNav;
    private ChannelViewModel channelViewModel;

    /**
     * Stored under "page_obj", which puts the fragment in page-info mode.
     */
    public static SectionFragment newInstance(SectionNavBean menuBean) {
        SectionFragment netFragment = new SectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", menuBean);
        netFragment.setArguments(bundle);
        return netFragment;
    }

    /**
     * Keeps only the first menu of a non-empty result, with error code 0. Otherwise it clears the
     * menu data and stores the given code: 4 for an empty response, 1 for a failure. The right
     * icon URL is copied only when a result object is passed, so error binds keep any earlier URL.
     */
    private void bindNavData(SimpleTabBean groupBean, int errorCode) {
        if (menuBean == null) {
            menuBean = new MenuBean();
        }
        if (groupBean != null && groupBean.getMenus() != null && !groupBean.getMenus().isEmpty()) {
            menuBean.setMenuData(groupBean.getMenus().get(0));
            menuBean.errorCode = 0;
        } else {
            menuBean.setMenuData(null);
            menuBean.errorCode = errorCode;
        }
        //设置顶部安全边距
        int topMargin = StatusBarCompat.getStatusBarHeight(requireActivity());
        // Recomputed from the status bar height on every bind, so content in both modes is offset
        // below the status bar.
        menuBean.setTopMargin(topMargin);
        if (groupBean != null){
            menuBean.setRightIconUrl(groupBean.getRightIconUrl());
        }
        layoutManager.setFragment(this);
        layoutManager.setLayoutMode(0);
        layoutManager.prepareItem(container, 0);
        layoutManager.bindItem(container, 0, menuBean);
    }

    private void bindPageInfo(PageBean pageBean, int errorCode) {
        if (menuBean == null) {
            menuBean = new MenuBean();
        }
        // On success the menu data is built from sectionNav's channel and page ids, not from the
        // PageBean, so the response only decides success or failure while the arguments identify
        // the content.
        if (pageBean != null && errorCode == 0 && sectionNav != null) {
            SimpleTabBean.MenuData menuData = new SimpleTabBean.MenuData();
            menuData.setChannelId(sectionNav.getChannelId());
            menuData.setPageId(sectionNav.getPageId());
            menuBean.setMenuData(menuData);
            menuBean.errorCode = 0;
        } else {
            menuBean.setMenuData(null);
            menuBean.errorCode = errorCode;
        }
        //设置顶部安全边距
        int topMargin = StatusBarCompat.getStatusBarHeight(requireActivity());
        menuBean.setTopMargin(topMargin);
        layoutManager.setFragment(this);
        layoutManager.setLayoutMode(1);
        layoutManager.prepareItem(container, 0);
        layoutManager.bindItem(container, 0, menuBean);
    }


    @Override
    protected String getLogTag() {
        return "SectionFragment";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        // initNavBar needs the container found here, and both bind methods later prepare and bind
        // into it.
        container = ViewUtils.findViewById(view, R.id.container);
        initNavBar(container);
    }

    private void initNavBar(ViewGroup rootLayout) {
        Logger.t(getLogTag()).i("initNavBar");
        // The bar is inflated with attachToRoot false, so the addView below is what attaches it to
        // the container.
        layoutManager = new ItemSectionLayoutManager();
        rootLayout.removeView(
                navBarView = LayoutInflater.from(getContext())
                        .inflate(layoutManager.getItemViewType(), rootLayout, false));
        rootLayout.addView(navBarView);
    }

    @Override
    protected void lazyLoadData() {
        request();
        // Reports the section's name and page id when a section was passed, otherwise the menu's
        // title and nav id.
        if (sectionNav != null) {
            //处理点击栏目上报
            GeneralTrack.getInstance().barClick(sectionNav.getName(), sectionNav.getPageId());
        } else if (menuBean != null) {
            GeneralTrack.getInstance().barClick(menuBean.getTitle(), menuBean.getNavId());
        }
    }

    private void initViewModel() {
        channelViewModel = getViewModelThis(ChannelViewModel.class);
        // When neither argument is present, no listener is registered, although channelViewModel
        // is still created.
        if (sectionNav != null) {
            channelViewModel.observePageInforDataListener(this, new IPageInforDataListener() {
                @Override
                public void onPageInforDataSuccess(PageBean data) {
                    if (data == null) {
                        Logger.t(getLogTag()).e( "onPageDataSuccess, data is null");
                        return;
                    }
                    // A page counts as non-empty if it has at least one group or its topic carries
                    // vote info. An empty page binds code 4 even after menuLoaded is set, while a
                    // failure binds code 1 only before the first success.
                    if (data.getGroups() != null && data.getGroups().size() > 0
                            ||(data.getTopicInfo() != null && data.getTopicInfo().getVoteInfo() != null)) {
                        menuLoaded = true;
                        bindPageInfo(data, 0);
                    } else {
                        bindPageInfo(null, 4);
                    }
                }

                @Override
                public void onPageInforDataFailed(String message) {
                    Logger.t(getLogTag()).e( "onPageDataFailed");
                    if (!menuLoaded) {
                        bindPageInfo(null, 1);
                    }
                }
            });
        } else if (menuBean != null) {
            channelViewModel.observePageDataListener(this, new IPageDataListener() {
                @Override
                public void onPageDataSuccess(SimpleTabBean data) {
                    if (data == null) {
                        Logger.t(getLogTag()).e( "onPageDataSuccess, data is null");
                        return;
                    }
                    if (data.getMenus() != null && data.getMenus().size() > 0) {
                        menuLoaded = true;
                        bindNavData(data, 0);
                    } else {
                        if (!menuLoaded) {
                            bindNavData(null, 4);
                        }
                    }
                }

                @Override
                public void onPageDataFailed(String message) {
                    Logger.t(getLogTag()).e( "onPageDataFailed");
                    if (!menuLoaded) {
                        bindNavData(null, 1);
                    }
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Posts false for the background theme on every resume once the layout manager exists.
        if (layoutManager != null) {
            LiveDataBus.getInstance().with("home_tab_background_theme").postValue(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sectionNav = (SectionNavBean) SafeBundleUtil.getSerializable(getArguments(), "page_obj");
        // Both keys are read because each factory writes only one of them.
        menuBean = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), "page_obj_2");
        if (sectionNav != null) {
            // pageId is used only in page-info mode; nav mode requests with the menu's nav id
            // directly.
            pageId = sectionNav.getPageId();
        }
        initViewModel();
    }

    public void request() {
        // Uses the same priority as initViewModel, so the request is answered through the listener
        // that was actually registered.
        if (sectionNav != null) {
            channelViewModel.getPageInfor(pageId, false);
        } else if (menuBean != null) {
            channelViewModel.getNavData(menuBean.getNavId(), false);
        }
    }

    /**
     * Stored under "page_obj_2", which puts the fragment in nav-data mode.
     */
    public static SectionFragment newInstance(MenuBean menuBean) {
        SectionFragment netFragment = new SectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj_2", menuBean);
        netFragment.setArguments(bundle);
        return netFragment;
    }
}
