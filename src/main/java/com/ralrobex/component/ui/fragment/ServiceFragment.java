/*
 * Shows the service tab. The MenuBean passed by newInstance supplies a nav id, ChannelViewModel
 * loads nav data for it, and the first menu of the result is bound into the
 * ItemServiceLayoutManager inflated into the layout's container. Each bind updates that argument
 * MenuBean in place. A success sets menuLoaded, so later empty or failed results leave the bound
 * page untouched.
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
import com.ralrobex.component.R;
import com.ralrobex.component.comp.page.ItemServiceLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.IPageDataListener;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * 服务Tab
 */
public class ServiceFragment extends BaseLazyFragment {

    private String pageId;
    private boolean menuLoaded = false;
    private View navBarView;
    //管理类
    private ItemServiceLayoutManager layoutManager;
    //视图容器
    private FrameLayout container;
    private MenuBean menuBean;
    private ChannelViewModel channelViewModel;

    public static ServiceFragment newInstance(MenuBean menuBean) {
        ServiceFragment netFragment = new ServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", menuBean);
        netFragment.setArguments(bundle);
        return netFragment;
    }

    /**
     * Unlike SectionFragment, this does not create menuBean; it runs only from the listener, which
     * is registered only when the arguments held a MenuBean. The code is 4 for an empty response
     * and 1 for a failure.
     */
    private void bindNavData(SimpleTabBean groupBean, int errorCode) {
        if (groupBean != null && groupBean.getMenus() != null && groupBean.getMenus().size() > 0) {
            menuBean.setMenuData(groupBean.getMenus().get(0));
            menuBean.errorCode = 0;
        } else {
            menuBean.setMenuData(null);
            menuBean.errorCode = errorCode;
        }
        layoutManager.setFragment(this);
        layoutManager.prepareItem(container, 0);
        layoutManager.bindItem(container, 0, menuBean);
    }

    @Override
    protected String getLogTag() {
        return "ServiceFragment";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        // initNavBar needs this container, and bindNavData later prepares and binds into it.
        container = ViewUtils.findViewById(view, R.id.container);
        initNavBar(container);
    }

    private void initNavBar(ViewGroup rootLayout) {
        Logger.t(getLogTag()).i("initNavBar");
        // The bar is inflated with attachToRoot false, so the addView below is what attaches it.
        layoutManager = new ItemServiceLayoutManager();
        rootLayout.removeView(
                navBarView = LayoutInflater.from(getContext())
                        .inflate(layoutManager.getItemViewType(), rootLayout, false));
        rootLayout.addView(navBarView);
    }

    @Override
    protected void lazyLoadData() {
        request();
        if (menuBean != null) {
            GeneralTrack.getInstance().barClick(menuBean.getTitle(), menuBean.getNavId());
        }
    }

    private void initViewModel() {
        channelViewModel = getViewModelThis(ChannelViewModel.class);
        channelViewModel.observePageDataListener(this, new IPageDataListener() {
            @Override
            public void onPageDataSuccess(SimpleTabBean data) {
                if (data == null) {
                    Logger.t(getLogTag()).e("onPageDataSuccess, data is null");
                    return;
                }
                // Only the first menu of a non-empty result is bound; an empty response binds code
                // 4 only until a success has been bound.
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
        menuBean = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), "page_obj");
        // request relies on the view model set up here, so it needs arguments that carry a
        // MenuBean.
        if (menuBean != null) {
            pageId = menuBean.getNavId();
            initViewModel();
        }
    }

    public void request() {
        channelViewModel.getNavData(pageId, false);
    }

    /**
     * Forwards to the manager; does nothing before initNavBar has run.
     */
    public void grayUiPage() {
        if (layoutManager != null) {
            layoutManager.grayUiPage();
        }
    }
}
