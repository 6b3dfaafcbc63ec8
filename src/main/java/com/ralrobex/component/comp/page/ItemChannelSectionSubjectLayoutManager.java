/*
 * Builds a channel subject page inside a list item: a header image under a collapsing
 * AppBarLayout, a title bar that fades in as the header collapses, a pull-to-refresh layout, and a
 * ColumnFragment placed into rv_content. prepareItem looks up the views and wires the scroll and
 * refresh listeners, and it must run before bindItem, which uses those views. bindItem sizes the
 * title area from the item's top margin and commits the fragment. The fragment reports back
 * through pageLayoutManagerListener. All fading goes through dyAlphaView, which records
 * currentAlpha so a later theme change can replay it, while openFlag decides whether status bar
 * and icon colours follow the fade.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.listener.SimpleMultiPurposeListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.PageTopParamsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class ItemChannelSectionSubjectLayoutManager extends ItemContainerManager<MenuBean> {
    private static final String TAG = "ItemChannelSubjectLayoutManager";
    private ImageView ivHeadBg;
    private FrameLayout mRootLayout;
    View marginTopView;

    private ConstraintLayout clTitle;
    private View ivLine;

    /**
     * Collapse distance in pixels, the 44dp dimension plus the item's top margin. The app bar
     * offset is divided by it to get the fade alpha, and it stays 0 until setCustomTitleBar runs.
     */
    private float scrollDistance;
    private CustomTitleBar customTitleBar;
    private AppBarLayout appBarLayout;
    private View viewTitleBg;
    private CustomSmartRefreshLayout refreshLayout;

    private CommonRefreshHeader commonRefreshHeader;

    private ColumnFragment mColumnFragment;
    /**
     * When false, dyAlphaView still fades views but leaves the status bar style and icon tints
     * alone. failedPage clears it when offline; onTabChange and showLayoutManagerView set it
     * again.
     */
    private boolean openFlag = true;

    private BoldTextView pageTitleName;
    private ThemeMessage pageMessage;

    /**
     * Last alpha passed to dyAlphaView; -1 means none is recorded, so onTabChange skips the
     * replay.
     */
    private float currentAlpha = -1;

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_channel_subject;
    }

    @Override
    public void prepareItem(View convertView, int position) {
        Logger.t(TAG).d("prepareItem");
        mRootLayout = (FrameLayout) ViewUtils.findViewById(convertView, R.id.channel_subject_root_layout);
        ivHeadBg = (ImageView) ViewUtils.findViewById(convertView, R.id.ivHeadBg);
        customTitleBar = (CustomTitleBar) ViewUtils.findViewById(convertView, R.id.title_bar);
        appBarLayout = (AppBarLayout) ViewUtils.findViewById(convertView, R.id.app_bar_layout);
        ivLine = ViewUtils.findViewById(convertView, R.id.ivLine);
        clTitle = (ConstraintLayout) ViewUtils.findViewById(convertView, R.id.clTitle);
        viewTitleBg = ViewUtils.findViewById(convertView, R.id.viewTitleBg);
        // The title background and title text start invisible and fade in through dyAlphaView as
        // the app bar collapses.
        viewTitleBg.setAlpha(0);
        customTitleBar.getTitleView().setAlpha(0);


        marginTopView = ViewUtils.findViewById(convertView, R.id.marginTop_View);
        pageTitleName = (BoldTextView) ViewUtils.findViewById(convertView, R.id.pageTitleName);

        refreshLayout = (CustomSmartRefreshLayout) ViewUtils.findViewById(convertView, R.id.refreshLayout);
        refreshLayout.setEnableHeaderTranslationContent(false); //内容不跟随刷新、
        commonRefreshHeader = new CommonRefreshHeader(getFragmentActivity());
        refreshLayout.setRefreshHeader(commonRefreshHeader);
        refreshLayout.setHeaderInsetStart(60);
        // A drag rate of 1 moves the header with the finger one to one, and the header can be
        // pulled to 1.5 times its height.
        refreshLayout.setDragRate(1f);
        refreshLayout.setHeaderMaxDragRate(1.5f);

        CommomLoadMoreFooter commomLoadMoreFooter = new CommomLoadMoreFooter(getFragmentActivity());
        commomLoadMoreFooter.setDescTextColor(ContextCompat.getColor(getFragmentActivity(), R.color.color_93959D));
        refreshLayout.setRefreshFooter(commomLoadMoreFooter);
        // A footer is installed, but load-more stays off here, so only pull-to-refresh is active.
        refreshLayout.setEnableLoadMore(false);
        // Needs ivHeadBg and marginTopView, so it must come after their lookups above.
        setTopBgHeight();

        // verticalOffset is 0 when expanded and grows negative while collapsing. With
        // scrollDistance 200 and offset -100, the alpha is 0.5; offsets past scrollDistance give
        // values above 1.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            float alpha = Math.abs(verticalOffset);
            dyAlphaView(alpha / scrollDistance);
        });


        refreshLayout.setOnMultiListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);

                if (ivHeadBg != null) {
                    ViewGroup.LayoutParams linearParams = ivHeadBg.getLayoutParams();
                    // Stretches the header image by the pull offset and scales it by 1 +
                    // percent/2. On a 375 px wide screen, a pull of 50 gives height 194, and
                    // percent 1 gives scale 1.5.
                    linearParams.height = ScreenUtils.getScreenWidth() * 144 / 375 + offset;
                    ivHeadBg.setLayoutParams(linearParams);
                    float scale = 1 + percent/2;
                    ivHeadBg.setScaleX(scale);
                    ivHeadBg.setScaleY(scale);

                }

                if (marginTopView != null) {
                    ViewGroup.LayoutParams linearParams = marginTopView.getLayoutParams();
                    // Grows the spacer by the same offset so the content below moves down together
                    // with the stretched header.
                    linearParams.height = ScreenUtils.getScreenWidth() * 80 / 375 + offset;
                    marginTopView.setLayoutParams(linearParams);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                mColumnFragment.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clears the stored alpha so a theme change during the refresh does not replay a
                // stale value.
                currentAlpha = -1;
                mColumnFragment.onRefresh();
            }
        });
    }

    public void setCustomTitleBar(int topParams) {
        // For example, if the dimension resolves to 132 px and topParams is 72, the title
        // background and clTitle are both 204 px tall.
        scrollDistance = AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp44) + topParams;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) customTitleBar.getLayoutParams();
        layoutParams.topMargin = topParams;

        ConstraintLayout.LayoutParams viewTitleBgLayoutParams = (ConstraintLayout.LayoutParams) viewTitleBg.getLayoutParams();
        viewTitleBgLayoutParams.height = (int) scrollDistance;

        FrameLayout.LayoutParams clTitleLayoutParams = (FrameLayout.LayoutParams) clTitle.getLayoutParams();
        clTitleLayoutParams.height = (int) scrollDistance;
        clTitle.setLayoutParams(clTitleLayoutParams);
    }


    public void setTopOrNavBackgroud(String topOrNavBgB, String bgColor) {
        if (commonRefreshHeader != null) {
            // The refresh header switches to its white style only when a background image URL is
            // present; bgColor is not read here.
            commonRefreshHeader.setWhite(!TextUtils.isEmpty(topOrNavBgB));
        }
        ImageUtils.getInstance().homeThemeImageLoadAndSave(ivHeadBg, 0, topOrNavBgB, R.drawable.rmrb_placeholder_default, false);
    }

    @Override
    public void bindItem(View convertView, int position, MenuBean data) {
        if (null == data) {
            return;
        }
        // This is where scrollDistance gets its value, so the alpha from app bar offsets only
        // becomes meaningful after this call.
        setCustomTitleBar(data.getTopMargin());
        customTitleBar.setTitle(data.getTitle());
        customTitleBar.setRightImgVisibility(View.GONE);
        customTitleBar.setTitleBarClickListener(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                getFragmentActivity().finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onSecondRight() {
            }
        });
        //绑定
        if (getFragmentActivity() != null) {
            PageBean pageInfor = data.getPageInfor();
            // Each bind creates a new fragment and replaces whatever is already in rv_content.
            mColumnFragment = ColumnFragment.newInstance(data.getNavId(), false, 11, pageInfor);
            // Through this listener the fragment ends refresh animations, sets the channel title
            // and pushes theme changes.
            mColumnFragment.setPageLayoutManagerListener(pageLayoutManagerListener);
            mColumnFragment.setSuperRootLayout(mRootLayout);
            getFragmentActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rv_content, mColumnFragment)
                    .commit();
        }

    }


    private PageLayoutManagerListener pageLayoutManagerListener = new PageLayoutManagerListener() {
        @Override
        public void scrollOffsetValue(int offset) {
        }

        @Override
        public void isTop() {

        }

        @Override
        public void failedPage(int viewType) {
            // Only when offline: clearing the scroll flags stops the header from collapsing. The
            // title background is shown fully with a dark back icon, and openFlag is cleared so
            // dyAlphaView does not tint the icons back.
            if (!NetworkUtils.isNetAvailable(getFragmentActivity())) {
                openFlag = false;
                View childAt = appBarLayout.getChildAt(0);
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) childAt.getLayoutParams();
                params.setScrollFlags(0);
                childAt.setLayoutParams(params);

                viewTitleBg.setAlpha(1);
                customTitleBar.setLeftColorFilter(Color.parseColor("#333333"));
            }

        }

        @Override
        public void fragmentRequestCallback(boolean isRequest, boolean isHasData) {
            // Stops both the refresh and load-more animations whatever the request result.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Recomputes the header heights, since they depend on the screen width, which can
            // change with the configuration.
            setTopBgHeight();
        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean channelInfoBean) {
            // These fields are null until prepareItem has run.
            if (customTitleBar != null) {
                customTitleBar.setTitle(channelInfoBean.getChannelName());
            }

            if (pageTitleName != null) {
                pageTitleName.setText(channelInfoBean.getChannelName());
            }
        }

        @Override
        public void listenerTopicInfoBean(TopicInfoBean topicInfoBean) {

        }

        @Override
        public void listenerPageTopParamsBean(PageTopParamsBean pageTopParamsBean) {

        }

        @Override
        public void onTabChange(String type, ThemeMessage pageMessage) {
            // Only themes delivered from the page becoming visible are applied; anything else is
            // ignored.
            if (pageMessage == null) {
                return;
            }

            if (!pageMessage.isFromOnUserVisible()) {
                return;
            }

            openFlag = true;
            View childAt = appBarLayout.getChildAt(0);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) childAt.getLayoutParams();
            // Restores the collapsing behaviour that failedPage may have removed.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            childAt.setLayoutParams(params);

            // Kept so dyAlphaView can read the status bar label colour from the theme while the
            // header is not fully collapsed.
            ItemChannelSectionSubjectLayoutManager.this.pageMessage = pageMessage;
            Logger.t(TAG).d("onChangeTheme, getBackgroundColor: " + pageMessage.getBackgroundColor());

            setTopOrNavBackgroud(pageMessage.getBackgroundImage(), pageMessage.getBackgroundColor());

            // Remote icons are used when URLs are given, with white local drawables as the
            // fallback.
            if (!TextUtils.isEmpty(pageMessage.getBackIconUrl())) {
                customTitleBar.onLineLoadLeftImage(pageMessage.getBackIconUrl(), R.drawable.icon_page_back_left_withe);
            } else {
                customTitleBar.setLeftImg(R.drawable.icon_page_back_left_withe);
            }

            if (!TextUtils.isEmpty(pageMessage.getShareIconUrl())) {
                customTitleBar.onLineLoadRightImage(pageMessage.getShareIconUrl(), R.drawable.icon_page_share_white);
            } else {
                customTitleBar.setRightImg(R.drawable.icon_page_share_white);
            }

            // Color.parseColor throws IllegalArgumentException if the theme's colour string cannot
            // be parsed.
            if (!StringUtils.isEmpty(pageMessage.getTitleColor())) {
                pageTitleName.setTextColor(Color.parseColor(pageMessage.getTitleColor()));
            } else {
                pageTitleName.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.rmrb_ffffff_light));
            }


            // Reapplies the last fade so the status bar and icon tints match the new theme instead
            // of the defaults just set.
            if(currentAlpha != -1){
                dyAlphaView(currentAlpha);
            }

        }

        @Override
        public void showLayoutManagerView() {
            openFlag = true;
        }
    };


    /**
     * Applies alpha to the divider, the title background and the title text. At 1 or more the bar
     * counts as collapsed: dark status bar and icons tinted #333333, or white in night mode. Below
     * 1 the status bar follows the theme's label flag, or the light style when there is no theme,
     * and the icons are white. The cast requires the host activity to be a BaseActivity.
     */
    private void dyAlphaView(float alpha) {
        currentAlpha = alpha;
        ivLine.setAlpha(alpha);
        viewTitleBg.setAlpha(alpha);
        customTitleBar.getTitleView().setAlpha(alpha);
        if (getFragmentActivity() != null) {
            if (openFlag) {
                if (alpha >= 1) {
                    ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
                    if (SpUtils.isNightMode()) {
                        customTitleBar.setLeftColorFilter(Color.parseColor("#FFFFFF"));
                        customTitleBar.setRightColorFilter(Color.parseColor("#FFFFFF"));
                    } else {
                        customTitleBar.setLeftColorFilter(Color.parseColor("#333333"));
                        customTitleBar.setRightColorFilter(Color.parseColor("#333333"));
                    }
                } else {
                    if (pageMessage == null) {
                        ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
                    } else {
                        ((BaseActivity) fragmentActivity).changePhoneStatusBarWhiteOrBlack(pageMessage.isLabelIsBlack());
                    }
                    customTitleBar.setLeftColorFilter(Color.parseColor("#FFFFFF"));
                    customTitleBar.setRightColorFilter(Color.parseColor("#FFFFFF"));

                }
            }
        }
    }

    /**
     * Integer math on screen width: a width of 1080 gives a header height of 155520/375 = 414 and
     * a spacer height of 86400/375 = 230, with fractions truncated.
     */
    private void setTopBgHeight(){
        ViewGroup.LayoutParams params = ivHeadBg.getLayoutParams();
        int width = ScreenUtils.getScreenWidth();

        params.height = width * 144 / 375;

        ivHeadBg.setLayoutParams(params);


        ViewGroup.LayoutParams marginTopViewlp = marginTopView.getLayoutParams();

        marginTopViewlp.height = width * 80 / 375;
        marginTopView.setLayoutParams(marginTopViewlp);
    }

}
