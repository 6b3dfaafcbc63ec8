/*
 * Builds the header page for a theme subject: a scaled background image, a title and a summary
 * that fold to eight lines behind a show-more button, and a title bar that fades in as the app bar
 * collapses. prepareItem finds the views, sizes the header from the screen width and sets up
 * pull-to-refresh. bindItem fills the title bar and text, then puts a ColumnFragment in
 * rv_content. That fragment reports back through pageLayoutManagerListener with topic data, theme
 * changes, request results and failures. The scroll alpha in currentAlpha and the last theme in
 * pageMessage decide the status bar style and the icon tint.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.common.widget.listener.SimpleMultiPurposeListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.PageTopParamsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

@NBSInstrumented
public class ItemThemeSubjectLayoutManager extends ItemContainerManager<MenuBean> {
    private static final String TAG = "ItemThemeSubjectLayoutManager";

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_theme_subject;
    }

    private FrameLayout flParent;
    private View marginTopView;
    private RelativeLayout scaleImgRL;
    private ImageView ivHeadBg;
    private AppBarLayout appBarLayout;
    private View ivLine;
    private View viewTitleBg;
    private LinearLayoutCompat llHeadView;
    private FrameLayout flMsg;
    private BoldTextView tvTitle;
    private RegularTextView tvMsg;
    private RegularTextView showMoreTv;
    private DefaultView mErrorView;
    private CustomSmartRefreshLayout refreshLayout;
    private CustomTitleBar customTitleBar;
    /**
     * Replaced by each bindItem that has an attached activity. Refresh, load-more and retry
     * forward to it, and do nothing while it is null.
     */
    private ColumnFragment mColumnFragment;
    /**
     * Set only by setHeadViewInfor with a non-null bean. While it is null, the right icon stays
     * hidden and a right click shares nothing.
     */
    private TopicInfoBean topicInfoBean;
    /**
     * -1 means no scroll alpha has been applied since start or since the last refresh. Otherwise
     * it holds the last ratio, which is not clamped here.
     */
    private float currentAlpha = -1;
    /**
     * Last theme taken from a visible tab. Its label flag picks the status bar style while the
     * title bar is not fully opaque.
     */
    private ThemeMessage pageMessage;
    private ConstraintLayout clTitle;
    private CommonRefreshHeader commonRefreshHeader;

    @Override
    public void prepareItem(View view, int position) {
        Logger.t(TAG).d("prepareItem");
        mErrorView = (DefaultView) ViewUtils.findViewById(view, R.id.default_view);
        flParent = (FrameLayout) ViewUtils.findViewById(view, R.id.flParent);
        marginTopView = ViewUtils.findViewById(view, R.id.marginTop_View);
        llHeadView = (LinearLayoutCompat) ViewUtils.findViewById(view, R.id.llHeadView);
        tvTitle = (BoldTextView) ViewUtils.findViewById(view, R.id.tvTitle);
        flMsg = (FrameLayout) ViewUtils.findViewById(view, R.id.flMsg);
        tvMsg = (RegularTextView) ViewUtils.findViewById(view, R.id.tvMsg);
        showMoreTv = (RegularTextView) ViewUtils.findViewById(view, R.id.showMore_Tv);
        scaleImgRL = (RelativeLayout) ViewUtils.findViewById(view, R.id.scaleImg_RL);
        ivHeadBg = (ImageView) ViewUtils.findViewById(view, R.id.ivHeadBg);
        customTitleBar = (CustomTitleBar) ViewUtils.findViewById(view, R.id.title_bar);
        appBarLayout = (AppBarLayout) ViewUtils.findViewById(view, R.id.app_bar_layout);
        clTitle = (ConstraintLayout) ViewUtils.findViewById(view, R.id.clTitle);
        ivLine = ViewUtils.findViewById(view, R.id.ivLine);
        viewTitleBg = ViewUtils.findViewById(view, R.id.viewTitleBg);
        // The title background and title text start fully transparent, and dyAlphaView fades them
        // in as the app bar scrolls.
        viewTitleBg.setAlpha(0);
        customTitleBar.getTitleView().setAlpha(0);
        refreshLayout = (CustomSmartRefreshLayout) ViewUtils.findViewById(view, R.id.refreshLayout);
        // Content does not move with the pulled header. onHeaderMoving below scales the header
        // image and stretches the top spacer instead.
        refreshLayout.setEnableHeaderTranslationContent(false);
        commonRefreshHeader = new CommonRefreshHeader(getFragmentActivity());
        refreshLayout.setRefreshHeader(commonRefreshHeader);
        refreshLayout.setHeaderInsetStart(60);
        refreshLayout.setDragRate(1f);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        CommomLoadMoreFooter commomLoadMoreFooter = new CommomLoadMoreFooter(getFragmentActivity());
        commomLoadMoreFooter.setDescTextColor(ContextCompat.getColor(getFragmentActivity(), R.color.color_93959D));
        refreshLayout.setRefreshFooter(commomLoadMoreFooter);
        // Load more starts disabled, so onLoadMore below only runs if paging is switched on
        // elsewhere.
        refreshLayout.setEnableLoadMore(false);
        int deviceWidth = DeviceUtil.getDeviceWidth();
        // The image keeps a 375:188 ratio to the screen width. For a width of 1080, 1080 * 188 /
        // 375 = 541 after integer division.
        int scaleHeight = deviceWidth * 188 / 375;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scaleImgRL.getLayoutParams();
        layoutParams.width = deviceWidth;
        // The container is the image height plus the dp25 dimension, so it reaches below the image
        // itself.
        layoutParams.height = scaleHeight + (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp25);
        scaleImgRL.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParamsIvHeadBg = (RelativeLayout.LayoutParams) ivHeadBg.getLayoutParams();
        layoutParamsIvHeadBg.width = deviceWidth;
        layoutParamsIvHeadBg.height = scaleHeight;
        ivHeadBg.setLayoutParams(layoutParamsIvHeadBg);
        ViewGroup.LayoutParams layoutParamsView = marginTopView.getLayoutParams();
        layoutParamsView.height = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp150);
        marginTopView.setLayoutParams(layoutParamsView);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            // The ratio is the collapsed distance over 150dp. At density 3, dp2px(150) is 450, and
            // an offset of -300 gives 0.667. It is not clamped at 1.
            float dyAlpha = (float) Math.abs(verticalOffset) / UiUtils.dp2px(150);
            dyAlphaView(dyAlpha);
        });
        customTitleBar.setRightImgVisibility(View.GONE);
        refreshLayout.setOnMultiListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(refreshHeader, isDragging, percent, offset, headerHeight, maxDragHeight);
                if (scaleImgRL != null) {
                    // Scale grows by half the pull percent. A 0.5 pull gives 1.25, and a full pull
                    // gives 1.5.
                    float scaleValue = percent / 2 + 1;
                    scaleImgRL.setScaleX(scaleValue);
                    scaleImgRL.setScaleY(scaleValue);
                }

                if (marginTopView != null) {
                    ViewGroup.LayoutParams layoutParamsView = marginTopView.getLayoutParams();
                    // The spacer grows by a third of the header offset, so 90 px of pull adds 30
                    // px to the 150dp base.
                    layoutParamsView.height = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp150) + offset / 3;
                    marginTopView.setLayoutParams(layoutParamsView);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (mColumnFragment != null) {
                    mColumnFragment.onLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (mColumnFragment != null) {
                    // Resetting the sentinel makes the next onTabChange reload the theme icons
                    // instead of reapplying an old alpha.
                    currentAlpha = -1;
                    mColumnFragment.onRefresh();
                }
            }
        });
    }

    /**
     * Applies one ratio to the divider, the title background and the title text. At 1 or more the
     * bar is opaque, so night mode and day mode each get their own status bar style and icon tint.
     * Below 1, the status bar follows the current theme's label flag, or the light style if no
     * theme has arrived yet, and the icons keep the tint used over the image.
     */
    private void dyAlphaView(float dyAlpha) {
        currentAlpha = dyAlpha;
        ivLine.setAlpha(dyAlpha);
        viewTitleBg.setAlpha(dyAlpha);
        customTitleBar.getTitleView().setAlpha(dyAlpha);

        // The casts require the host activity to be a BaseActivity; any other activity throws
        // ClassCastException here.
        if (getFragmentActivity() != null) {
            if (dyAlpha >= 1) {
                if (SpUtils.isNightMode()) {
                    ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
                    customTitleBar.setLeftColorFilter(Color.parseColor("#FFFFFF"));
                    customTitleBar.setRightColorFilter(Color.parseColor("#FFFFFF"));
                } else {
                    ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
                    customTitleBar.setLeftColorFilter(Color.parseColor("#333333"));
                    customTitleBar.setRightColorFilter(Color.parseColor("#333333"));
                }
            } else {
                if (pageMessage != null) {
                    ((BaseActivity) fragmentActivity).changePhoneStatusBarWhiteOrBlack(pageMessage.isLabelIsBlack());
                } else {
                    ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
                }
                customTitleBar.setLeftColorFilter(Color.parseColor("#FFFFFF"));
                customTitleBar.setRightColorFilter(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Undoes showErrorView: the error view is hidden and the refresh layout becomes visible again.
     */
    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.hide();
        }
        ViewUtils.setVisible(refreshLayout, View.VISIBLE);
    }

    /**
     * Callbacks from the ColumnFragment. Only those with bodies affect this header: content shown,
     * topic data, request completion, theme change and page failure.
     */
    private PageLayoutManagerListener pageLayoutManagerListener = new PageLayoutManagerListener() {
        @Override
        public void showLayoutManagerView() {
            hideErrorView();
        }

        @Override
        public void listenerPageTopParamsBean(PageTopParamsBean pageTopParamsBean) {

        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean channelInfoBean) {

        }

        @Override
        public void listenerTopicInfoBean(TopicInfoBean topicInfoBean) {
            setHeadViewInfor(topicInfoBean);
        }

        @Override
        public void fragmentRequestCallback(boolean requestSuccess, boolean lastPage) {
            // Both are finished because the callback does not say whether a refresh or a load-more
            // started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onTabChange(String u, ThemeMessage columnItem) {
            // Themes not marked as coming from the tab becoming visible are ignored, and so is a
            // null theme.
            if (columnItem == null) {
                return;
            }
            if (!columnItem.isFromOnUserVisible()) {
                return;
            }
            pageMessage = columnItem;
            Logger.t(TAG).d("onChangeTheme, getBackgroundColor: " + columnItem.getBackgroundColor());
            setTopOrNavBackgroud(columnItem.getBackgroundImage(), columnItem.getBackgroundColor());
            // With no alpha applied yet, the bar is still translucent over the image, so the
            // theme's own back and share icons are loaded. The bundled icons are the fallback when
            // no URL is given.
            if (currentAlpha == -1) {
                if (!TextUtils.isEmpty(columnItem.getBackIconUrl())) {
                    customTitleBar.onLineLoadLeftImage(columnItem.getBackIconUrl(), R.drawable.icon_page_back_left_withe);
                } else {
                    customTitleBar.setLeftImg(R.drawable.icon_page_back_left_withe);
                }
                if (!TextUtils.isEmpty(columnItem.getShareIconUrl())) {
                    customTitleBar.onLineLoadRightImage(columnItem.getShareIconUrl(), R.drawable.ic_tab_white_more);
                } else {
                    customTitleBar.setRightImg(R.drawable.ic_tab_white_more);
                }
            } else {
                // Reapplying the stored alpha makes the status bar and icon tint follow the newly
                // stored theme.
                dyAlphaView(currentAlpha);
            }
        }

        @Override
        public void isTop() {

        }

        @Override
        public void scrollOffsetValue(int value) {

        }

        @Override
        public void failedPage(int index) {
            // showErrorView hides the refresh layout first. setTabTitleRightIcon then takes its
            // hidden branch and shows an opaque title with no right icon.
            showErrorView(index);
            setTabTitleRightIcon();
        }
    };

    private void showErrorView(int index) {
        // With no network, the given index is replaced by 3, whatever the fragment reported.
        if (!NetworkUtils.isNetAvailable(mErrorView.getContext())) {
            index = 3;
        }
        mErrorView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retrying restores the content area before the fragment requests again, so a
                // second failure shows the error view afresh.
                hideErrorView();
                if (mColumnFragment != null) {
                    mColumnFragment.requestData();
                }
            }
        });
        mErrorView.show(index);
        ViewUtils.setVisible(refreshLayout, View.GONE);
        // The header content is hidden, so the title bar is forced fully opaque.
        dyAlphaView(1);
    }

    /**
     * marginTop pushes the title bar down. The background and the container become marginTop plus
     * the dp44 dimension tall. The first two params are changed in place, and only clTitle has
     * setLayoutParams called on it.
     */
    public void setCustomTitleBar(int marginTop) {
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) customTitleBar.getLayoutParams();
        layoutParams.topMargin = marginTop;
        ViewGroup.MarginLayoutParams viewParams = (ConstraintLayout.LayoutParams) viewTitleBg.getLayoutParams();
        viewParams.height = marginTop + (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
        ViewGroup.MarginLayoutParams clParams = (FrameLayout.LayoutParams) clTitle.getLayoutParams();
        clParams.height = viewParams.height;
        clTitle.setLayoutParams(clParams);
    }

    /**
     * While content is visible, the title and divider are reset to transparent, and the right icon
     * shows only once topic data exists. On the error screen, both are fully shown and the icon is
     * hidden.
     */
    public void setTabTitleRightIcon() {
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            customTitleBar.getTitleView().setAlpha(0);
            ivLine.setAlpha(0);
            if (topicInfoBean != null) {
                customTitleBar.setRightImgVisibility(View.VISIBLE);
            } else {
                customTitleBar.setRightImgVisibility(View.INVISIBLE);
            }
        } else {
            customTitleBar.setRightImgVisibility(View.INVISIBLE);
            customTitleBar.getTitleView().setAlpha(1);
            ivLine.setAlpha(1);
        }
    }

    /**
     * A null bean is ignored and keeps any earlier topic. Otherwise the author name becomes both
     * the bar title and the header title, and the right icon is updated.
     */
    private void setHeadViewInfor(TopicInfoBean topicInfoBean) {
        if (topicInfoBean == null) {
            return;
        }
        this.topicInfoBean = topicInfoBean;
        customTitleBar.setTitle(topicInfoBean.getAuthName());
        setSummaryContent(topicInfoBean.getAuthName(), topicInfoBean.getSummary());
        setTabTitleRightIcon();
    }


    /**
     * A non-empty image URL switches the refresh header to white mode. The image then loads into
     * ivHeadBg with the big placeholder.
     */
    public void setTopOrNavBackgroud(String url, String titleTextColor) {
        if (commonRefreshHeader != null) {
            commonRefreshHeader.setWhite(!TextUtils.isEmpty(url));
        }
        ImageUtils.getInstance().homeThemeImageLoadAndSave(ivHeadBg, 0, url, R.mipmap.rmrb_placeholder_default_h_big, false);
    }

    int titleLineCount = 0;  //标题行数
    int descLineCount = 0;  // 简介行数
    int totalLineCount = 8;  //共计总行数
    int isOpenShow = 0;  // 0 未展示; -1 已展示


    /**
     * Measures the title on its first draw and decides how the text folds. A title over eight
     * lines is cut to eight. A title of exactly eight lines is cut only when a summary exists. A
     * shorter title hands the remaining lines to the summary through DescPreDrawListener.
     */
    class TitlePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        final String text;

        TitlePreDrawListener(String text) {
            this.text = text;
        }

        @Override
        public boolean onPreDraw() {
            // Marks the text as measured, so later setSummaryContent calls only set the text and
            // do not register listeners again.
            isOpenShow = -1;
            titleLineCount = tvTitle.getLineCount();
            tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
            // A ten-line title is cut to eight with an ellipsis. The summary text is set but flMsg
            // stays gone until show more is clicked.
            if (titleLineCount > totalLineCount) {
                tvTitle.setMaxLines(totalLineCount);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                showMoreTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(text)) {
                    tvMsg.setText(text);
                }
                setShow("0", text);
            } else if (titleLineCount == totalLineCount) { //如果 标题等于 总行数，则判断是否存在 摘要
                if (!TextUtils.isEmpty(text)) {
                    tvTitle.setMaxLines(totalLineCount);
                    tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                    showMoreTv.setVisibility(View.VISIBLE);
                    tvMsg.setText(text);
                } else {
                    showMoreTv.setVisibility(View.GONE);
                }
                // Mode "1" reveals the summary and hides the button on click. With no summary the
                // button is already gone, so the click never happens.
                setShow("1", text);
            } else {
                if (!StringUtils.isEmpty(text)) {
                    flMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(text);
                    // The summary is measured on its own next draw, once its line count is known.
                    tvMsg.getViewTreeObserver().addOnPreDrawListener(new DescPreDrawListener(this));
                } else {
                    showMoreTv.setVisibility(View.GONE);
                }
            }
            // Returning false cancels this frame, so the view is drawn again with the new line
            // limits.
            return false;
        }
    }

    /**
     * Gives the summary whatever lines the title left over. It holds the title listener only to
     * reuse its text.
     */
    class DescPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        final TitlePreDrawListener titleListener;

        DescPreDrawListener(TitlePreDrawListener listener) {
            titleListener = listener;
        }

        @Override
        public boolean onPreDraw() {
            // A five-line title leaves 3 lines. A six-line summary is then cut to 3 and the button
            // shows.
            descLineCount = totalLineCount - titleLineCount;
            if (tvMsg.getLineCount() > descLineCount) {
                tvMsg.setMaxLines(descLineCount);
                tvMsg.setEllipsize(TextUtils.TruncateAt.END);
                showMoreTv.setVisibility(View.VISIBLE);
            }
            setShow("2", titleListener.text);
            tvMsg.getViewTreeObserver().removeOnPreDrawListener(this);
            return false;
        }
    }

    /**
     * A non-empty title goes through the title measurement. A summary without a title is measured
     * against all eight lines. With neither, the summary frame is hidden. Measurement runs only
     * while isOpenShow is still 0.
     */
    private void setSummaryContent(String title, String summary) {
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
            if (isOpenShow == 0) {
                flMsg.setVisibility(View.GONE);
                showMoreTv.setVisibility(View.GONE);
                tvTitle.getViewTreeObserver().addOnPreDrawListener(new TitlePreDrawListener(summary));
            }
        } else if (!StringUtils.isEmpty(summary)) {
            flMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(summary);
            if (isOpenShow == 0) {
                // Unlike the title branch, the flag is set right away rather than when the
                // listener runs.
                isOpenShow = -1;
                tvMsg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (tvMsg.getLineCount() > totalLineCount) {
                            tvMsg.setMaxLines(totalLineCount);
                            tvMsg.setEllipsize(TextUtils.TruncateAt.END);
                            showMoreTv.setVisibility(View.VISIBLE);
                        }
                        tvMsg.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
                // The click mode is set before measuring. The button stays gone unless the
                // listener finds more than eight lines.
                setShow("3", summary);
            }
        } else {
            flMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier click handler. Modes "0" and "1" lift the title limit and reveal a
     * non-empty summary. Modes "2" and "3" lift the summary limit. Every mode except "0" also
     * hides the button.
     */
    private void setShow(final String i, final String text) {
        showMoreTv.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if ("0".equals(i)) {
                if (!TextUtils.isEmpty(text)) {
                    flMsg.setVisibility(View.VISIBLE);
                }
                tvTitle.setMaxLines(Integer.MAX_VALUE);
                tvTitle.setEllipsize(null);
            } else if ("1".equals(i)) {
                if (!TextUtils.isEmpty(text)) {
                    flMsg.setVisibility(View.VISIBLE);
                }
                showMoreTv.setVisibility(View.GONE);
                tvTitle.setMaxLines(Integer.MAX_VALUE);
                tvTitle.setEllipsize(null);
            } else if ("2".equals(i)) {
                showMoreTv.setVisibility(View.GONE);
                tvMsg.setMaxLines(Integer.MAX_VALUE);
                tvMsg.setEllipsize(null);
            } else if ("3".equals(i)) {
                showMoreTv.setVisibility(View.GONE);
                tvMsg.setMaxLines(Integer.MAX_VALUE);
                tvMsg.setEllipsize(null);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void bindItem(View view, int position, MenuBean data) {
        if (data == null) {
            return;
        }
        // Layout comes first, so the title bar sits below the given top margin before the text is
        // measured.
        setCustomTitleBar(data.getTopMargin());
        customTitleBar.setTitle(data.getTitle());
        // The title here may be replaced later by the topic's author name when
        // listenerTopicInfoBean arrives.
        setSummaryContent(data.getTitle(), data.getSummary());
        customTitleBar.setTitleBarClickListener(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                // Back closes the whole host activity, not only this page.
                getFragmentActivity().finish();
            }

            @Override
            public void onRightClick() {
                if (topicInfoBean != null) {
                    CompentLogicUtil.shareTopicInfoBean(topicInfoBean, customTitleBar.getContext());
                }
            }

            @Override
            public void onSecondRight() {

            }
        });
        if (getFragmentActivity() != null) {
            PageBean pageBean = data.getPageInfor();
            // The listener and root layout are set before the commit, so callbacks from the
            // fragment find them in place. Each bindItem with an attached activity puts a new
            // fragment into rv_content in place of any earlier one.
            mColumnFragment = ColumnFragment.newInstance(data.getNavId(), false, 5, pageBean);
            mColumnFragment.setPageLayoutManagerListener(pageLayoutManagerListener);
            mColumnFragment.setSuperRootLayout(flParent);
            getFragmentActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.rv_content, mColumnFragment)
                    .commit();
        }
    }
}
