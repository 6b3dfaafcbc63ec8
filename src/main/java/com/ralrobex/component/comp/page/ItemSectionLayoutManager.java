/*
 * Hosts a news column inside a page item and switches it between the column and an error view.
 * prepareItem caches the views, and bindItem then either tears the hosted ColumnFragment down and
 * shows the error view, or refreshes the page ids and reloads or adds the fragment in rv_content.
 * The fragment reports back through tabChangInter, which restyles the separator and the search
 * icon and reloads the top background on visible tab changes. LiveDataBus observers are registered
 * once, after the first add, and forward login and tab refresh events to whichever ColumnFragment
 * is current at delivery time.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.fragment.SectionFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageTopParamsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * 新闻版块
 */
public class ItemSectionLayoutManager extends ItemContainerManager<MenuBean> {

    private static final String TAG = "ItemTopTextSearch";

    /**
     * Null until a bind with menu data, and reset to null when data is missing, so the next
     * successful bind creates and adds a new fragment.
     */
    private ColumnFragment mColumnFragment;

    private String channelId;

    private String pageId;

    /**
     * Read when registerEventBus runs, so the refresh channel key keeps the nav id of that first
     * registration.
     */
    private String tabChannelId;

    //搜索部分
    private ConstraintLayout clSearch;
    private ImageView ivSearch;

    private DefaultView mErrorView;
    private FrameLayout clParent;

    private View containView;

    private ImageView underLineIv;
    private ImageView backgroundBottomBg;

    /**
     * Only read by ColumnFragment.newInstance, so it must be set before the bind that creates the
     * fragment to have any effect.
     */
    private int layoutMode = 0;

    /**
     * Keeps the observers from being added again when mColumnFragment is recreated after an error.
     */
    private boolean mEventBusRegistered = false;

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_section;
    }


    /**
     * Must run before bindItem and the listener callbacks, which use ivSearch, clSearch and
     * underLineIv directly.
     */
    @Override
    public void prepareItem(View view, int itemType) {
        Logger.t(TAG).d("prepareItem");
        mErrorView = ViewUtils.findViewById(view, R.id.default_view);
        clParent = ViewUtils.findViewById(view, R.id.clParent);
        containView = ViewUtils.findViewById(view, R.id.rv_content);

        clSearch = ViewUtils.findViewById(view, R.id.clSearch);
        underLineIv = ViewUtils.findViewById(view, R.id.underLine_Iv);
        backgroundBottomBg = ViewUtils.findViewById(view, R.id.fragment_top_bg_item);

        ivSearch = ViewUtils.findViewById(view, R.id.ivSearch);
        ivSearch.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // pageId is set only by a bind with menu data, so taps while the error state is
                // shown do nothing.
                if (TextUtils.isEmpty(pageId)) {
                    return;
                }
                ProcessUtils.toSearchActivity(0);
            }
        });
        // Uses the status bar height as top margin so the search bar sits below it. The cast
        // requires clSearch's layout params to be LinearLayoutCompat params.
        if (getFragment() != null) {
            int height = StatusBarCompat.getStatusBarHeight(getFragment().getActivity());
            LinearLayout.LayoutParams params = (LinearLayoutCompat.LayoutParams) clSearch.getLayoutParams();
            params.topMargin = height;
            clSearch.setLayoutParams(params);
            clSearch.setVisibility(View.VISIBLE);
        }
        // The item starts with content visible and the error view hidden.
        hideErrorView();
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    /**
     * Loads topImageUrl into the bottom background and passes the white ellipse shape as the
     * default drawable.
     */
    public void setTopOrNavBackgroud(String topImageUrl, String topColor) {
        ImageUtils.getInstance().homeThemeImageLoadAndSave(backgroundBottomBg, 0, topImageUrl, com.ralrobex.daily.english.toolset.R.drawable.shape_ellipse_white_theme, false);
    }

    @Override
    public void bindItem(View view, int itemType, MenuBean menuBean) {
        if (menuBean == null) {
            return;
        }

        // A non-empty right icon URL from the bean replaces the default black search icon.
        if (!TextUtils.isEmpty(menuBean.getRightIconUrl())) {
            ImageUtils.getInstance().loadImageHighLev(ivSearch, menuBean.getRightIconUrl());
        } else {
            ivSearch.setImageResource(R.mipmap.home_search_black_icon);
        }

        // Missing menu data means the page failed. The stale column is removed, and
        // commitAllowingStateLoss lets this go through even after the host has saved its state.
        if (menuBean.getMenuData() == null) {
            if (mColumnFragment != null) {
                FragmentTransaction transaction = getFragment().getChildFragmentManager().beginTransaction();
                transaction.remove(mColumnFragment);
                transaction.commitAllowingStateLoss();
                mColumnFragment = null;
            }
            showErrorView(menuBean.errorCode);
            return;
        }
        hideErrorView();
        pageId = menuBean.getMenuData().getPageId();
        tabChannelId = menuBean.getNavId();
        channelId = menuBean.getMenuData().getChannelId();
        // Grays the search bar when the channel appears in the section gray list.
        boolean isGray = GrayManager.getInstance().checkChannelHaveGrayView(channelId, GrayManager.getInstance().sectionChannelList);
        if (isGray) {
            GrayManager.getInstance().setLayerGrayType(clSearch);
        }
        // The existing fragment keeps its instance and only reloads for the new pageId and gray
        // state.
        if (mColumnFragment != null) {
            mColumnFragment.loadFirstRequest(pageId, isGray);
        } else {
            mColumnFragment = ColumnFragment.newInstance(pageId, 0, isGray, false, layoutMode);
            mColumnFragment.setPageLayoutManagerListener(tabChangInter);
            mColumnFragment.setSuperRootLayout(clParent);
            // Adding the fragment and registering observers both need a host fragment.
            // tabChannelId has already been assigned above, which the refresh key depends on.
            if (getFragment() != null) {
                FragmentTransaction transaction = getFragment().getChildFragmentManager().beginTransaction();
                transaction.add(R.id.rv_content, mColumnFragment);
                transaction.commit();
                if (!mEventBusRegistered) {
                    registerEventBus();
                    mEventBusRegistered = true;
                }
            }
        }
    }

    /**
     * Callbacks from the hosted ColumnFragment. Only top params and tab changes are handled, and
     * the others are left empty.
     */
    private final PageLayoutManagerListener tabChangInter = new PageLayoutManagerListener() {
        @Override
        public void listenerPageTopParamsBean(PageTopParamsBean pageTopParamsBean) {
            if (pageTopParamsBean != null) {
                // A separator color that Color.parseColor rejects is logged and ignored.
                if (!StringUtils.isEmpty(pageTopParamsBean.getSeparatorColor())) {//小分割线
                    try {
                        underLineIv.setBackgroundColor(Color.parseColor(pageTopParamsBean.getSeparatorColor()));
                    } catch (IllegalArgumentException e) {
                        Logger.t(TAG).e("unparseable separator color: " + pageTopParamsBean.getSeparatorColor());
                    }
                }
                // Resets to the mode's default icon, which also replaces any bean icon set in
                // bindItem. clearColorFilter then drops an earlier tint, and a new tint is applied
                // only outside night mode.
                if (SpUtils.isNightMode()) {
                    ivSearch.setImageResource(R.mipmap.home_search_white_icon);
                } else {
                    ivSearch.setImageResource(R.mipmap.home_search_black_icon);
                }
                ivSearch.clearColorFilter();
                if (!StringUtils.isEmpty(pageTopParamsBean.getSearchIconColor()) && !SpUtils.isNightMode()) {
                    try {
                        ivSearch.setColorFilter(Color.parseColor(pageTopParamsBean.getSearchIconColor()));
                    } catch (IllegalArgumentException e) {
                        Logger.t(TAG).e("unparseable search icon color: " + pageTopParamsBean.getSearchIconColor());
                    }
                }

            }
        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean channelInfoBean) {

        }

        @Override
        public void fragmentRequestCallback(boolean isSuccessful, boolean isRequestHomeTopic) {

        }

        // Only theme messages raised when the tab becomes visible to the user change the
        // background.
        @Override
        public void onTabChange(String pageId, ThemeMessage message) {
            if (message == null) {
                return;
            }
            if (!message.isFromOnUserVisible()) {
                return;
            }
            Logger.t(TAG).d("onChangeTheme, getBackgroundColor: " + message.getBackgroundColor());
            setTopOrNavBackgroud(message.getBackgroundImage(), message.getBackgroundColor());
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void scrollOffsetValue(int offset) {

        }

        @Override
        public void failedPage(int errorCode) {
        }

        @Override
        public void listenerTopicInfoBean(TopicInfoBean topicInfoBean) {

        }

        @Override
        public void isTop() {

        }

        @Override
        public void showLayoutManagerView() {

        }
    };

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.hide();
        }
        ViewUtils.setVisible(clParent, View.VISIBLE);
    }

    /**
     * Without network the bean's errorCode is replaced by 3.
     */
    private void showErrorView(int errCode) {
        if (!NetworkUtils.isNetAvailable(getFragment().getContext())) {
            errCode = 3;
        }
        // Retry hides the error view first, then asks the host to request again only when it is a
        // SectionFragment.
        mErrorView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                hideErrorView();
                Fragment fragment = getFragment();
                if (fragment instanceof SectionFragment) {
                    ((SectionFragment) fragment).request();
                }
            }
        });
        mErrorView.show(errCode);
        ViewUtils.setVisible(clParent, View.GONE);
    }

    /**
     * Observers follow the host fragment's lifecycle and read mColumnFragment when a value
     * arrives, so they reach a recreated fragment and do nothing while it is null.
     */
    private void registerEventBus() {
        //监听其他频道登录
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                if (mColumnFragment != null) {
                    mColumnFragment.handlerLoginLogic(isSuccess);
                }
            }
        });
        // With a blank nav id no refresh channel is observed. Otherwise the key is the prefix plus
        // the id, for example nav id 12 gives home_tab_refresh12. The delivered Boolean is
        // ignored.
        if (StringUtils.isNotBlank(tabChannelId)) {
            LiveDataBus.getInstance().with("home_tab_refresh" + tabChannelId, Boolean.class).observe(getFragment(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isSuccess) {
                    if (mColumnFragment != null) {
                        mColumnFragment.autoRefresh();
                    }
                }
            });
        }
    }
}
