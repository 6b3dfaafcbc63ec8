/*
 * Hosts a ColumnFragment that shows the service channel's content inside a page item, along with a
 * top background image and a gradient shadow. prepareItem caches the views and sizes the shadow,
 * and bindItem then either removes the column and shows the error view, or reloads or adds the
 * column with the channel's gray state. The column reports through tabChangInter, and visible tab
 * changes record currentPageId and reload the background. Observers registered once after the
 * first add handle email subscription clearing, tab refresh and top colour events. Top colour
 * events recolour the shadow gradient only when their pageId matches currentPageId.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.fragment.ServiceFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageTopParamsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.livedate.bean.CompWithBgEventBean;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * 政务
 * 内容部分由新闻栏目（ColumnFragment）承接
 */
public class ItemServiceLayoutManager extends ItemContainerManager<MenuBean> {

    private static final String TAG = "ItemServiceLayoutManager";
    private MenuBean menuBean;
    private DefaultView mErrorView;
    private ColumnFragment mColumnFragment;

    private FrameLayout grayFrameLayout;
    private boolean controllFlag = true;//首次收到刷新事件时不自动刷新

    private ImageView backgroundBottomBg; //顶部背景图

    private View backgroundShadow;  // 顶部阴影

    private String pageId;
    private String topImageUrl;//顶部背景图地址
    private String channelId;
    private String tabChannelId;
    private boolean grayFlag = false;
    /**
     * Starts as an empty string so the equals call in the top colour observer works before any tab
     * change. Only visible tab changes update it.
     */
    private String currentPageId = "";

    private FrameLayout containtView;

    /**
     * Set before registerEventBus runs, so the observers are added at most once per manager.
     */
    private boolean eventBusRegistered = false;

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_service;
    }

    @Override
    public void prepareItem(View view, int itemType) {
        Logger.t(TAG).d("prepareItem");
        mErrorView = ViewUtils.findViewById(view, R.id.default_view);
        containtView = ViewUtils.findViewById(view, R.id.rv_content);
        grayFrameLayout = ViewUtils.findViewById(view, R.id.clParent);

        backgroundBottomBg = ViewUtils.findViewById(view, R.id.fragment_top_bg_item);
        backgroundShadow = ViewUtils.findViewById(view, R.id.fragment_top_bg_shadow);

        if (backgroundShadow != null) {
            // Scales a 180 high shape on a 375 wide design to the screen width. The multiply
            // happens before the integer divide, so width 1080 gives 194400 / 375 = 518.
            int height = ScreenUtils.getScreenWidth() * 180 /375;
            ViewGroup.LayoutParams layoutParams = backgroundShadow.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                backgroundShadow.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * Recomputes grayFlag from the current channelId against the service gray list. When the
     * channel is listed, it grays the background, the shadow and, if present, the column.
     * Otherwise nothing changes.
     */
    public void grayUiPage() {
        grayFlag = GrayManager.getInstance().checkChannelHaveGrayView(channelId, GrayManager.getInstance().serviceChannelList);
        if (grayFlag) {
            GrayManager.getInstance().setLayerGrayType(backgroundBottomBg);
            GrayManager.getInstance().setLayerGrayType(backgroundShadow);
            if (mColumnFragment != null) {
                mColumnFragment.grayUiPage();
            }
        }
    }

    /**
     * The column's header style is switched on exactly when a top image URL is present. The image
     * is then loaded with the white ellipse shape passed as the default.
     */
    public void setTopOrNavBackground(String topImageUrl, String color) {
        if (mColumnFragment != null) {
            mColumnFragment.setHeaderStyle(!TextUtils.isEmpty(topImageUrl));
        }
        ImageUtils.getInstance().homeThemeImageLoadAndSave(backgroundBottomBg, 0, topImageUrl, R.drawable.shape_ellipse_white_theme, false);
    }

    @Override
    public void bindItem(View view, int itemType, MenuBean menuBean) {
        if (menuBean == null) {
            return;
        }
        // Keeps the latest bean, including ones without menu data.
        this.menuBean = menuBean;
        // Without menu data the stale column is removed, using commitAllowingStateLoss so the
        // removal works after state is saved, and the error view is shown.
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
        channelId = menuBean.getMenuData().getChannelId();
        tabChannelId = menuBean.getNavId();
        grayFlag = GrayManager.getInstance().checkChannelHaveGrayView(channelId, GrayManager.getInstance().serviceChannelList);
        if (grayFlag) {
            GrayManager.getInstance().setLayerGrayType(backgroundBottomBg);
            GrayManager.getInstance().setLayerGrayType(backgroundShadow);
        }
        // An existing column reloads with the new pageId and gray state. Otherwise a new one is
        // created with this item's root as super root layout and added to rv_content, but only
        // when a host fragment exists.
        if (mColumnFragment != null) {
            mColumnFragment.loadFirstRequest(pageId, grayFlag);
        } else {
            mColumnFragment = ColumnFragment.newInstance(pageId, 0, grayFlag, false);
            mColumnFragment.setPageLayoutManagerListener(tabChangInter);
            mColumnFragment.setSuperRootLayout(grayFrameLayout);
            if (getFragment() != null) {
                FragmentTransaction transaction = getFragment().getChildFragmentManager().beginTransaction();
                transaction.add(R.id.rv_content, mColumnFragment);
                transaction.commit();
                if (!eventBusRegistered) {
                    eventBusRegistered = true;
                    registerEventBus();
                }
            }
        }
    }

    /**
     * Only top params and tab changes are handled here. The other column callbacks are empty.
     */
    private final PageLayoutManagerListener tabChangInter = new PageLayoutManagerListener() {
        @Override
        public void listenerPageTopParamsBean(PageTopParamsBean pageTopParamsBean) {
            if (pageTopParamsBean != null) {
                // A null or empty background URL is stored as an empty string.
                topImageUrl = StringUtils.isEmpty(pageTopParamsBean.getBackgroundImgUrl()) ? "" : pageTopParamsBean.getBackgroundImgUrl();
            }
        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean channelInfoBean) {

        }

        @Override
        public void fragmentRequestCallback(boolean isSuccessful, boolean isRequestHomeTopic) {

        }

        // Only tab changes raised by the tab becoming visible to the user are handled. The
        // recorded pageId decides which top colour events this item accepts.
        @Override
        public void onTabChange(String pageId, ThemeMessage message) {
            if (message == null) {
                return;
            }
            if (!message.isFromOnUserVisible()) {
                return;
            }
            Logger.t(TAG).d("onChangeTheme, pageId: " + pageId);
            currentPageId = pageId;
            setTopOrNavBackground(message.getBackgroundImage(), message.getBackgroundColor());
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
        public void listenerTopicInfoBean(TopicInfoBean topicInfBean) {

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
        ViewUtils.setVisible(containtView, View.VISIBLE);
    }

    /**
     * Without network the error code becomes 3 whatever the bean carried. Retry hides the error
     * view, then re-requests only when the host is a ServiceFragment.
     */
    private void showErrorView(int errCode) {
        if (!NetworkUtils.isNetAvailable(getFragment().getContext())) {
            errCode = 3;
        }
        mErrorView.setRetryBtnClickListener(() -> {
            hideErrorView();
            Fragment fragment = getFragment();
            if (fragment instanceof ServiceFragment) {
                ((ServiceFragment) fragment).request();
            }
        });
        mErrorView.show(errCode);
        ViewUtils.setVisible(containtView, View.GONE);
    }

    /**
     * Observers follow the host's lifecycle and read mColumnFragment when a value arrives. The
     * refresh key uses tabChannelId as set by the bind that first added the column.
     */
    private void registerEventBus() {
        //监听js邮箱订阅
        LiveDataBus.getInstance().with("received_js_email_subscribe", Boolean.class).observe(getFragment(), b -> {
            // Only a true value clears the column's email status data.
            if (b) {
                if (mColumnFragment != null) {
                    mColumnFragment.clearEmailStatusData();
                }
            }
        });
        LiveDataBus.getInstance().with("home_tab_refresh" + tabChannelId, Boolean.class).observe(getFragment(), b -> {
            // The first value delivered to this observer is consumed here without refreshing.
            // Later values auto-refresh the current column.
            if (controllFlag) {
                controllFlag = false;
                return;
            }
            if (mColumnFragment != null) {
                mColumnFragment.autoRefresh();
            }
        });

        // 监听服务频道顶部颜色变化通知
        LiveDataBus.getInstance().with("service_tab_top_color", CompWithBgEventBean.class).observe(getFragment(), bean -> {
            // Events for other pages are dropped. Before any visible tab change only an event
            // whose pageId is an empty string passes.
            if (bean != null && currentPageId.equals(bean.pageId)) {
                updateShadowGradientColor(bean.color);
            }
        });
    }

    /**
     * 更新渐变阴影颜色方法
     * @param colorHex 颜色的十六进制字符串，例如 "#FF6699"
     */
    private void updateShadowGradientColor(String colorHex) {
        if (backgroundShadow == null) return;

        if (StringUtils.isBlank(colorHex)) {
            backgroundShadow.setVisibility(View.INVISIBLE);
            return;
        }

        backgroundShadow.setVisibility(View.VISIBLE);

        try {
            // 1. 按 375 设计稿比例设置高度为 180
            int height = ScreenUtils.getScreenWidth() * 180 /375;
            ViewGroup.LayoutParams layoutParams = backgroundShadow.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                backgroundShadow.setLayoutParams(layoutParams);
            }

            // 2. 增强型颜色解析：兼容传入 "FF6699" 或 "#FF6699"
            if (!colorHex.startsWith("#")) {
                colorHex = "#" + colorHex;
            }
            // Color.parseColor throws IllegalArgumentException for an unknown string. The catch
            // below logs it, and the shadow stays visible with its previous background.
            int targetColor = Color.parseColor(colorHex);

            // 3. 按深色模式选择渐变底色
            int mode = getFragment().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            int transparentColor;
            if (mode == Configuration.UI_MODE_NIGHT_YES) {
                transparentColor = Color.parseColor("#1D1F2E");
            } else {
                transparentColor = Color.parseColor("#F5F5F5");
            }

            // 4. 构建渐变
            GradientDrawable shadowGradient = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{transparentColor, targetColor}
            );
            backgroundShadow.setBackground(shadowGradient);
        } catch (Exception e) {
            Logger.t(TAG).e("updateShadowGradientColor parseColor error: " + e.getMessage());
        }
    }
}
