/*
 * Hosts a single top-menu page whose root is a FrameLayout built in code rather than inflated from
 * a layout resource. onViewCreated reads the MenuBean passed by newInstance, inflates the bar from
 * ItemMenuTopLayoutManager into that root, and registers for page data through ChannelViewModel.
 * lazyLoadData then requests the data, and each result is bound to the manager as one
 * SimpleTabBean at position 0. The manager is the shared state that the key, resume, gray,
 * tab-switch and LiveData handlers all forward to, so they all depend on initNavBar having run
 * first.
 */
package com.ralrobex.component.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.component.comp.page.ItemMenuTopLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.IPageDataListener;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;

public class MainFragment extends BaseLazyFragment {
    /**
     * Taken from the menu's nav id; it is used both for the data request and as the channel id
     * stamped on each bound tab.
     */
    private String pageId;
    /**
     * Set once a result with at least one menu has been bound; after that, empty or failed results
     * leave the bound page in place instead of replacing it with an error state.
     */
    private boolean menuLoaded = false;
    private View navBarView;
    //管理类
    private ItemMenuTopLayoutManager topLayoutManager;
    private MenuBean menu;
    private ChannelViewModel channelViewModel;
    private SimpleTabBean currentTab;
    private FrameLayout rootLayout;
    /**
     * Returns the child fragment the manager is currently showing, narrowed to BaseFragment, or
     * null before initNavBar has created the manager.
     */
    private BaseFragment getCurrentFragment() {
        if (null == topLayoutManager) {
            Logger.t(getLogTag()).e( "getCurrentFragment, no ItemTabLayoutManager found");
            return null;
        }
        return CastUtils.cast(topLayoutManager.getCurFragment(), BaseFragment.class);
    }

    public void grayUiPage() {
        if (topLayoutManager != null) {
            topLayoutManager.grayUiPage(true);
        }
    }

    /**
     * prepareItem must run before bindItem on the single position 0, and both target navBarView,
     * so initNavBar has to have run before any result arrives.
     */
    private void bindTab(SimpleTabBean groupBean) {
        Logger.t(getLogTag()).d("initData pageId:" + pageId);
        topLayoutManager.setFragment(this);
        groupBean.setTabChannleId(pageId);
        topLayoutManager.prepareItem(navBarView, 0);
        topLayoutManager.bindItem(navBarView, 0, groupBean);

        currentTab = groupBean;
    }

    /**
     * The observers are bound to the view lifecycle, so they stop with the view and are registered
     * again on each onViewCreated; both handlers call into topLayoutManager, which is why this
     * runs after initNavBar.
     */
    private void observeLiveData() {
        LiveDataBus.getInstance().with("short_video_switch_full", String.class).observe(getViewLifecycleOwner(), this::onVideoFullScreenChanged);
        LiveDataBus.getInstance().with("share_dialog_show", Boolean.class).observe(getViewLifecycleOwner(), this::onShareDialogShow);

    }



    /**
     * The bar is inflated with attachToRoot false, so the addView below is what puts it into the
     * root; its layout resource comes from the manager's item view type.
     */
    private void initNavBar(ViewGroup rootLayout) {
        Logger.t(getLogTag()).i("initNavBar");
        topLayoutManager = new ItemMenuTopLayoutManager(menu);
        rootLayout.removeView(
                navBarView = LayoutInflater.from(getContext())
                        .inflate(topLayoutManager.getItemViewType(), rootLayout, false));
        rootLayout.addView(navBarView);
    }


    @Override
    protected String getLogTag() {
        return "MainFragment";
    }

    private void initViewModel() {
        channelViewModel = getViewModelThis(ChannelViewModel.class);
        // Error code 4 marks a successful response with no menus, and 1 a failed request; either
        // takes effect only while menuLoaded is false. For example, a first empty response binds
        // code 4, a later response with two menus binds them, and a failure after that is only
        // logged.
        channelViewModel.observePageDataListener(this, new IPageDataListener() {
            @Override
            public void onPageDataSuccess(SimpleTabBean data) {
                if (data == null) {
                    Logger.t(getLogTag()).e("onPageDataSuccess, data is null");
                    return;
                }
                if (data.getMenus() != null && data.getMenus().size() > 0) {
                    menuLoaded = true;
                    bindTab(data);
                } else {
                    if (!menuLoaded) {
                        SimpleTabBean nodata = new SimpleTabBean();
                        nodata.errorCode = 4;
                        bindTab(nodata);
                    }
                }
            }

            @Override
            public void onPageDataFailed(String message) {
                Logger.t(getLogTag()).e( "onPageDataFailed");
                if (!menuLoaded) {
                    SimpleTabBean nodata = new SimpleTabBean();
                    nodata.errorCode = 1;
                    bindTab(nodata);
                }
            }
        });
        observeLiveData();
    }

    /**
     * The event string "1" switches the manager to full-screen orientation; any other value,
     * including null, switches it back.
     */
    private void onVideoFullScreenChanged(String event) {
        topLayoutManager.changeOrientation("1".equals(event));
    }

    private void onShareDialogShow(Boolean isShow) {
        topLayoutManager.setUserInputEnabled(isShow);
    }

    public static MainFragment newInstance(MenuBean menuBean) {
        MainFragment netFragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", menuBean);
        netFragment.setArguments(bundle);
        return netFragment;
    }

    @Override
    @Deprecated
    protected int getLayout() {
        return 0;
    }

    @Override
    protected View getJavaLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout = new FrameLayout(getActivity());
        rootLayout.setLayoutParams(lp);
        return rootLayout;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void perCreate() {
        super.perCreate();
        setIsjava(true);
    }

    @Override
    protected void lazyLoadData() {
        // request uses channelViewModel, which initViewModel sets only when the arguments held a
        // MenuBean.
        request();
        if (menu != null) {
            GeneralTrack.getInstance().barClick(menu.getTitle(), menu.getNavId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(getLogTag()).i("onDestroy.");
        // Clears the manager's data on destroy; only initNavBar creates a manager.
        if (topLayoutManager != null) {
            topLayoutManager.clearLayoutManagerData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.t(getLogTag()).i("onKeyDown " + keyCode);
        // let the current child fragment handle the key first
        boolean isConsume = false;
        // navBarView is set only by initNavBar, so keys that arrive before the bar exists go
        // straight to the base handling.
        if (navBarView != null) {
            BaseFragment fragment = getCurrentFragment();
            if (fragment != null && fragment.onKeyDown(keyCode, event)) {
                isConsume = true;
            }
        }
        // otherwise fall back to the default handling
        return isConsume || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells listeners of "home_tab_background_theme" on each resume whether the visible child
        // is a full-screen video page; nothing is posted if the bar was never built.
        if (topLayoutManager != null) {
            if (topLayoutManager.isFullScreenVideoFragment()) {
                LiveDataBus.getInstance().with("home_tab_background_theme").postValue(true);
            } else {
                LiveDataBus.getInstance().with("home_tab_background_theme").postValue(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the same "page_obj" key that newInstance writes; without a MenuBean no bar, view
        // model or observers are created and the root stays empty.
        menu = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), "page_obj");
        if (menu != null) {
            pageId = menu.getNavId();
            // initNavBar must come before initViewModel because the LiveData handlers registered
            // there use topLayoutManager.
            initNavBar(rootLayout);
            initViewModel();
        }
    }

    public void request() {
        channelViewModel.getNavData(pageId, false);
    }

    /**
     * Like switchDefaultTab, this resets the manager to its default tab and does nothing before
     * the bar exists.
     */
    public void switchChannelAction() {
        if (topLayoutManager != null) {
            topLayoutManager.setDefaultTab();
        }
    }
    public void switchDefaultTab() {
        if (topLayoutManager != null) {
            topLayoutManager.setDefaultTab();
        }
    }
}
