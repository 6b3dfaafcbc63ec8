/*
 * Shows the page described by a MenuBean through an ItemNoTitleLayoutManager. The menu travels in
 * the fragment arguments under "page_obj" and is read in onViewCreated. initView inflates the
 * manager's view into the container. lazyLoadData then sets the menu's top margin to the status
 * bar height and binds the menu at position 0. bindNavItem needs menu, container and layoutManager
 * all set, so the arguments must hold a menu and initView must run before the lazy load. onResume
 * posts false to the "home_tab_background_theme" bus channel.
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
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.page.ItemNoTitleLayoutManager;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class CommonFragment extends BaseLazyFragment {

    private MenuBean menu;


    private View navBarView;

    private FrameLayout container;

    private String pageId;

    private ItemNoTitleLayoutManager layoutManager;

    public static CommonFragment newInstance(MenuBean menu) {
        CommonFragment mainNewsFragment = new CommonFragment();
        Bundle bundle = new Bundle();
        // The menu is stored as a Serializable argument so the fragment can rebuild it when it is
        // recreated.
        bundle.putSerializable("page_obj", menu);
        mainNewsFragment.setArguments(bundle);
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
        bindNavItem();
    }
    @Override
    public void onResume() {
        super.onResume();
        LiveDataBus.getInstance().with("home_tab_background_theme").postValue(false);

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
       MenuBean obj = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), "page_obj");
        menu = obj;
        if (obj != null) {
            // With no menu argument, both menu and pageId stay null.
            pageId = obj.getPageId();
        }
    }
    private void initViewModel() {

    }

    private void bindNavItem() {
        int navBarHeight = StatusBarCompat.getStatusBarHeight(getActivity());
        // The menu's top margin becomes the status bar height, in pixels.
        menu.setTopMargin(navBarHeight);
        layoutManager.setFragment(CommonFragment.this);
        // The item is prepared and then bound, both at position 0 of the container.
        layoutManager.prepareItem(container,0);
        layoutManager.bindItem(container,0, menu);

    }

    private void initNavBar(ViewGroup container) {
        Logger.t("CommonFragment").i("initNavBar");
        layoutManager = new ItemNoTitleLayoutManager();
        // The view is inflated with attachToRoot false and added explicitly, and navBarView keeps
        // the reference.
        container.removeView(navBarView = LayoutInflater.from(getContext()).inflate(layoutManager.getItemViewType(), container, false));
        container.addView(navBarView);
    }


}
