/*
 * Loads a home navigation menu by navId through ChannelViewModel and binds the result into an
 * ItemHomeLayoutManager view. onViewCreated reads the MenuBean from the arguments, takes its navId
 * and registers a page-data listener on the view model. lazyLoadData sends the request and records
 * a bar click. Each response reaches bindTabData, which stores the first returned menu or an error
 * code on the MenuBean and rebinds position 0. dataLoaded stops a later failure or empty response
 * from replacing content that is already shown.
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
import com.ralrobex.component.comp.page.ItemHomeLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.IPageDataListener;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class HomeFragment extends BaseLazyFragment {

    private MenuBean menu;

    private ChannelViewModel channelViewModel;


    private View navBarView;

    private FrameLayout container;

    private String navId;

    private ItemHomeLayoutManager layoutManager;

    public static HomeFragment newInstance(MenuBean menu) {
        HomeFragment mainNewsFragment = new HomeFragment();
        Bundle args = new Bundle();
        // Same "page_obj" argument key as CommonFragment, read back in onViewCreated.
        args.putSerializable("page_obj",menu);
        mainNewsFragment.setArguments(args);
        return mainNewsFragment;
    }

    @Override
    protected String getLogTag() {
        return "CommonFragment";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View rootView) {
        container = (FrameLayout) ViewUtils.findViewById(rootView,R.id.container);
        initNavBar(container);

    }

    @Override
    protected void lazyLoadData() {
        // request dereferences channelViewModel, which exists only when the arguments held a menu.
        request();
        if(menu != null){
            GeneralTrack.getInstance().barClick(menu.getTitle(),menu.getNavId());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       MenuBean obj = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), "page_obj");
        menu = obj;
        if (obj != null) {
            // Without a menu, navId and the view model both stay null.
            navId = obj.getNavId();
            initViewModel();
        }
    }

    public void grayUiPage(){
        if(layoutManager != null){
            layoutManager.grayUiPage();
        }
    }


	/**
	 * Set once any response carries at least one menu and never reset, so later failures leave
	 * that content in place.
	 */
	private boolean dataLoaded = false;
    private void initViewModel() {
        channelViewModel = getViewModelThis(ChannelViewModel.class);
        channelViewModel.observePageDataListener(this, new IPageDataListener() {
            @Override
            public void onPageDataFailed(String message) {
                Logger.t("CommonFragment").e("onPageDataFailed");
                if (!dataLoaded) {
                    // Error code 1 marks a failed request, bound only while nothing has loaded
                    // yet.
                    bindTabData(null, 1);
                }
            }

            @Override
            public void onPageDataSuccess(SimpleTabBean data) {
                if (data == null) {
                    // A null response is logged and ignored, leaving the current binding as it is.
                    Logger.t("CommonFragment").e("onPageDataSuccess, data is null");
                    return;
                }

                if (data.getMenus() != null && data.getMenus().size() > 0) {
                    dataLoaded = true;
                    bindTabData(data, 0);
                } else {
                    if (!dataLoaded) {
                        // Error code 4 marks a response with no menus, again only before the first
                        // success.
                        bindTabData(null, 4);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts only after initView has created the layout manager.
        if(layoutManager != null) {
            LiveDataBus.getInstance().with("home_tab_background_theme").postValue(false);
        }
    }

    public void request() {
        // An empty navId makes getNavData return without any callback, so nothing gets bound.
        channelViewModel.getNavData(navId, false);
    }

    private void bindTabData(SimpleTabBean tabBean, int errCode) {
        // Only the first menu is used: a response with three menus binds menus[0] with errorCode
        // 0. The MenuBean field must be non-null here.
        if (tabBean != null && tabBean.getMenus() != null && tabBean.getMenus().size() > 0) {
            menu.setMenuData(tabBean.getMenus().get(0));
            menu.errorCode = 0;
        } else {
            menu.setMenuData(null);
            menu.errorCode = errCode;
        }

        // Every response prepares and rebinds position 0 with the updated menu.
        layoutManager.setFragment(HomeFragment.this);
        layoutManager.prepareItem(container,0);
        layoutManager.bindItem(container,0, menu);
    }

    private void initNavBar(ViewGroup container) {
        Logger.t("CommonFragment").i("initNavBar");
        layoutManager = new ItemHomeLayoutManager();
        container.removeView(navBarView = LayoutInflater.from(getContext()).inflate(layoutManager.getItemViewType(), container, false));
        container.addView(navBarView);
    }
}
