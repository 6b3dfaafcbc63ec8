/*
 * Runs a timeline topic page as a list item. prepareItem looks up the views of
 * page_item_layout_time_line, sizes the header image, the spacer and the title bar from the device
 * width and the status bar height, and sets up a pull-to-refresh layout whose drag scales the
 * header image. bindItem then creates a TimeLineFragment, hands it the sticky-header views, the
 * refresh layout and three listeners, and adds it into content_FL. The fragment reports back
 * through those listeners: topic info fills the title, summary and axis colours; tab changes swap
 * the background and icons; request results toggle the error view. The AppBarLayout offset drives
 * the title fade and status bar style, and tells the fragment when the header is fully collapsed;
 * prepareItem must run before bindItem.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.common.widget.listener.SimpleMultiPurposeListener;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.fragment.TimeLineFragment;
import com.ralrobex.component.ui.time_line.listener.TimeAppBarLayoutListener;
import com.ralrobex.component.ui.widget.sc.StickyHeadLayout;
import com.ralrobex.component.ui.widget.sc.StickyTitleListener;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.en.CustomAppBarLayoutBehavior;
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
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.Objects;

/**
 * 时间轴布局，使用单独的专题组件
 */
public class ItemThemeTimeLineLayoutManager  extends ItemContainerManager<MenuBean> {
    //布局
    AppBarLayout appBarLayout;
    /**
     * Created in prepareItem; setTopHeadIvOrBackground switches it to its white style whenever a
     * background image URL is given.
     */
    private CommonRefreshHeader commonRefreshHeader;
    CustomSmartRefreshLayout dataSRL;
    FrameLayout parentFL;
    RelativeLayout scaleImgRL;
    //列表切换背景
    ImageView scaleBgIv;
    //标签图标
    ImageView ivDouhao;
    //切换背景的空view
    View marginTopView;
    //文字布局
    FrameLayout scaleDescFL;
    //TV信息
    BoldTextView scaleTitleTv;
    RegularTextView scaleDescTv;
    RegularTextView showMoreTv;
    //时间轴线条
    ImageView scaleLineIv;
    //头部
    ConstraintLayout tabTitleLLT;
    //头部模块
    View statusView;
    CustomTitleBar tabTitleCTB;
    View tabLineView;
    //列表
    StickyHeadLayout stickySHC;
    //悬浮
    BoldTextView stickyTimeTv;
    PageLoadingView smallLoading;
    //fragment
    TimeLineFragment timeLineFragment;

    //是否显示列表
    private boolean isListSize = false;
    private boolean isShowTabLine = true;
    int titleLineCount;
    int descLineCount;
    /**
     * Maximum number of description lines shown before folding in the description-only path, e.g.
     * a 10-line summary is cut to 8 with an ellipsis.
     */
    int totalLineCount = 8;
    /**
     * 0 means the description-only pre-draw measurement has not been registered yet; that path
     * sets it to -1 so the measurement is installed at most once, while the title path leaves it
     * unchanged.
     */
    int isOpenShow = 0;

    /**
     * 头部更新
     */
    private final TimeAppBarLayoutListener barLayoutListener = new TimeAppBarLayoutListener() {
        @Override
        public void onRequestFailed(int status) {
            // On failure the title, status view and tab line are forced fully opaque whatever the
            // scroll offset, and the share image is hidden and disabled.
            showErrorView(status);
            tabTitleCTB.getTitleView().setAlpha(1.0f);
            statusView.setAlpha(1.0f);
            tabLineView.setAlpha(1.0f);
            tabTitleCTB.setRightImgVisibility(View.INVISIBLE);
            tabTitleCTB.getRightImag().setEnabled(false);
            // Night mode gets a light status bar with white icons, day mode a dark status bar with
            // #333333 icons, matching the collapsed branch of setAlpha.
            if (SpUtils.isNightMode()) {
                ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
                tabTitleCTB.setLeftColorFilter(Color.parseColor("#FFFFFF"));
                tabTitleCTB.setRightColorFilter(Color.parseColor("#FFFFFF"));
            } else {
                ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
                tabTitleCTB.setLeftColorFilter(Color.parseColor("#333333"));
                tabTitleCTB.setRightColorFilter(Color.parseColor("#333333"));
            }
        }

        @Override
        public void onRequestSuccess() {
            // Re-enables header scrolling through the custom behavior, expands the header without
            // animation and turns pull-to-refresh back on.
            setExpanded(true);
            appBarLayout.setExpanded(true, false);
            appBarLayout.setActivated(true);
            dataSRL.setEnableRefresh(true);
            isShowTabLine = true;
            tabTitleCTB.setTitleVisibility(View.VISIBLE);
            // The share image appears only once listenerTopicInfoBean has stored topic info;
            // before that it is GONE, not just invisible.
            if (topicInfoBean != null) {
                tabTitleCTB.getRightImag().setEnabled(true);
                tabTitleCTB.setRightImgVisibility(View.VISIBLE);
            } else {
                tabTitleCTB.setRightImgVisibility(View.GONE);
            }
        }
    };
    /**
     * Stores the flag the fragment reports through the sticky title callback; setAlpha reads it on
     * each offset change.
     */
    private final StickyTitleListener stickyTitleListener = b -> isListSize = b;

    private DefaultView mErrorView;

    /**
     * 标题栏高度
     */
    private int titleBarHeight = 0;

    /**
     * 头游切换的tabTag
     */
    ThemeMessage tabMessage;
    /**
     * 头游状态判断
     */
    private boolean isHeadShow = false;
    /**
     * Set by setAlpha to "COLLAPSED" only when the offset reaches the full scroll range; any other
     * offset gives "EXPANDED".
     */
    String mCurrentState = "";
    TopicInfoBean topicInfoBean;

    /**
     * 数据变化监听
     */
    private final PageLayoutManagerListener tabChangInter = new PageLayoutManagerListener() {
        @Override
        public void onTabChange(String s, ThemeMessage themeMessage) {
            // Null messages, and messages not flagged as coming from onUserVisible, leave the
            // header untouched.
            if (themeMessage == null) {
                return;
            }
            if (!themeMessage.isFromOnUserVisible()) {
                return;
            }
            tabMessage = themeMessage;
            setTopHeadIvOrBackground(themeMessage.getBackgroundImage(), themeMessage.getBackgroundColor());
            //列表切换的
            setTabBack(0);
        }

        @Override
        public void isTop() {

        }

        @Override
        public void listenerPageTopParamsBean(PageTopParamsBean pageTopParamsBean) {

        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean channelInfoBean) {

        }

        @Override
        public void listenerTopicInfoBean(TopicInfoBean topicInfoBean) {
            // setHeadViewInfo ignores null, so a null topic keeps whatever header was shown
            // before.
            setHeadViewInfo(topicInfoBean);
        }

        @Override
        public void onConfigurationChanged(Configuration config) {

        }

        @Override
        public void scrollOffsetValue(int oldOffset) {

        }

        @Override
        public void fragmentRequestCallback(boolean isShow,boolean isHaveMore) {

        }

        @Override
        public void failedPage(int status) {

        }

        @Override
        public void showLayoutManagerView() {

        }
    };

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_time_line;
    }

    @Override
    public void prepareItem(View view, int layoutPosition) {
        mErrorView = (DefaultView) ViewUtils.findViewById(view, R.id.default_view);
        dataSRL = (CustomSmartRefreshLayout) ViewUtils.findViewById(view, R.id.data_SRL);
        // The content does not move while the header is dragged; the pull feedback comes from
        // scaling scaleImgRL in onHeaderMoving below.
        dataSRL.setEnableHeaderTranslationContent(false);
        commonRefreshHeader = new CommonRefreshHeader(getFragmentActivity());
        dataSRL.setRefreshHeader(commonRefreshHeader);
        // Header inset of 60px, a 1:1 drag rate, a header drag limit of 1.5 times its height, and
        // no load-more on this layout.
        dataSRL.setHeaderInsetStart(60);
        dataSRL.setDragRate(1);
        dataSRL.setHeaderMaxDragRate(1.5f);
        dataSRL.setEnableLoadMore(false);

        parentFL = (FrameLayout) ViewUtils.findViewById(view, R.id.flParent);
        appBarLayout = (AppBarLayout) ViewUtils.findViewById(view,R.id.appBar_Layout);
        scaleImgRL = (RelativeLayout) ViewUtils.findViewById(view,R.id.scaleImg_RL);
        scaleBgIv = (ImageView) ViewUtils.findViewById(view,R.id.scaleBg_Iv);
        ivDouhao = (ImageView) ViewUtils.findViewById(view,R.id.ivDouhao);
        marginTopView = ViewUtils.findViewById(view,R.id.marginTop_View);
        scaleDescFL = (FrameLayout) ViewUtils.findViewById(view,R.id.scaleDesc_FL);
        scaleTitleTv = (BoldTextView) ViewUtils.findViewById(view,R.id.scaleTitle_Tv);
        scaleDescTv = (RegularTextView) ViewUtils.findViewById(view,R.id.scaleDesc_Tv);
        showMoreTv = (RegularTextView) ViewUtils.findViewById(view,R.id.showMore_Tv);
        scaleLineIv = (ImageView) ViewUtils.findViewById(view,R.id.scaleLine_Iv);
        tabTitleLLT = (ConstraintLayout) ViewUtils.findViewById(view,R.id.tabTitle_LLT);
        statusView = ViewUtils.findViewById(view,R.id.status_View);
        tabTitleCTB = (CustomTitleBar) ViewUtils.findViewById(view,R.id.tabTitle_CTB);
        tabLineView = ViewUtils.findViewById(view,R.id.tabLine_View);
        stickySHC = (StickyHeadLayout) ViewUtils.findViewById(view,R.id.sticky_SHC);
        stickyTimeTv = (BoldTextView) ViewUtils.findViewById(view,R.id.stickyTime_Tv);
        smallLoading = (PageLoadingView) ViewUtils.findViewById(view,R.id.smallLoading);
        // Must come after all the lookups above, because it resizes scaleImgRL, marginTopView,
        // tabTitleLLT, statusView and stickySHC.
        initListener();
        dataSRL.setOnMultiListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                if (scaleImgRL != null) {
                    // percent is offset over header height, so 0 gives scale 1, a full pull gives
                    // 1.5, and the 1.5 drag limit allows up to 1.75.
                    scaleImgRL.setScaleX(percent / 2 + 1);
                    scaleImgRL.setScaleY(percent / 2 + 1);
                }
                if (marginTopView != null) {
                    ViewGroup.LayoutParams layoutParams = marginTopView.getLayoutParams();
                    // Grows the spacer by a third of the header offset on top of the 96dp plus
                    // status bar base from initListener, e.g. an offset of 90px adds 30px.
                    layoutParams.height = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp96) + StatusBarCompat.getStatusBarHeight(fragmentActivity) + offset / 3;
                    marginTopView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (timeLineFragment != null) {
                    // Pull-to-refresh is handled entirely by the fragment; nothing is reloaded if
                    // it has not been created in bindItem yet.
                    timeLineFragment.onRefreshData(true);
                }
            }
        });
    }

    /**
     * 禁止滑动功能
     */
    public void setExpanded(boolean isExpanded) {
        // Does not expand anything; it toggles header scrolling on the CustomAppBarLayoutBehavior,
        // throws NullPointerException if the app bar has no behavior, and fails the cast for any
        // other behavior type.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams())
                .getBehavior();
        Objects.requireNonNull(behavior);
        ((CustomAppBarLayoutBehavior) behavior).setScrollBehavior(isExpanded);
    }

    /**
     * 背景变化
     */
    public void setTopHeadIvOrBackground(String picUrl, String color) {
        // The refresh header uses its white style exactly when picUrl is non-empty.
        if (commonRefreshHeader != null) {
            commonRefreshHeader.setWhite(!TextUtils.isEmpty(picUrl));
        }
        ImageUtils.getInstance().loadImage(scaleBgIv, picUrl, R.mipmap.rmrb_placeholder_default_h_big);
    }

    /**
     * 初始化
     */
    private void initListener() {
        // The header image area ends up as device width by half the device width, e.g. 1080px wide
        // gives 1080×540; the height set first is replaced a few steps later.
        int statusHeight = StatusBarCompat.getStatusBarHeight(fragmentActivity);
        float imgHeight = DeviceUtil.getDeviceWidth();
        ViewGroup.LayoutParams layoutParams = scaleImgRL.getLayoutParams();
        layoutParams.height = scaleImgRL.getLayoutParams().height + statusHeight;
        scaleImgRL.setLayoutParams(layoutParams);
        layoutParams = scaleImgRL.getLayoutParams();
        layoutParams.height = (int) imgHeight / 2;
        layoutParams.width = (int) imgHeight;
        scaleImgRL.setLayoutParams(layoutParams);
        layoutParams = marginTopView.getLayoutParams();
        // Base spacer height of 96dp plus the status bar, the same base onHeaderMoving adds the
        // drag offset to.
        layoutParams.height = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp96) + statusHeight;
        marginTopView.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) tabTitleLLT.getLayoutParams();
        // Title bar container is 44dp plus the status bar, e.g. 132px plus 72px gives 204px at 3x
        // density.
        layoutParams1.height = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp44) + statusHeight;
        tabTitleLLT.setLayoutParams(layoutParams1);
        layoutParams = statusView.getLayoutParams();
        // statusView is made the title bar height plus the status bar height again.
        layoutParams.height = layoutParams1.height + statusHeight;
        statusView.setLayoutParams(layoutParams);
        // Kept for the fragment's sticky header, which bindItem passes along.
        titleBarHeight = layoutParams1.height;
        layoutParams1 = (FrameLayout.LayoutParams) stickySHC.getLayoutParams();
        // Places the sticky list directly below the title bar by giving it a top margin equal to
        // the title bar height.
        layoutParams1.topMargin = tabTitleLLT.getLayoutParams().height;
        // The title starts transparent and setAlpha fades it in as the header scrolls away.
        tabTitleCTB.getTitleView().setAlpha(0f);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> setAlpha(appBarLayout, i));
    }

    /**
     * 渐变
     */
    private void setAlpha(AppBarLayout appBarLayout, int i) {
        // Fades in over the first 100dp of scroll, e.g. an offset of -150px at 1.5x density
        // (150px) gives alpha 1, and -75px gives 0.5.
        float alpha = Math.abs(i) / (float) UiUtils.dp2px(100);
        tabTitleCTB.getTitleView().setAlpha(alpha);
        statusView.setAlpha(alpha);
        tabLineView.setAlpha(alpha);
        // From half faded on, icons follow the night or day scheme; below that they stay white
        // over the header image, and the status bar follows tabMessage's label colour, or the
        // light style when no tab message exists.
        if (alpha >= 0.5) {
            if (SpUtils.isNightMode()) {
                ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
                tabTitleCTB.setLeftColorFilter(Color.parseColor("#FFFFFF"));
                tabTitleCTB.setRightColorFilter(Color.parseColor("#FFFFFF"));
            } else {
                ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
                tabTitleCTB.setLeftColorFilter(Color.parseColor("#333333"));
                tabTitleCTB.setRightColorFilter(Color.parseColor("#333333"));
            }
        } else {
            if (tabMessage != null) {
                ((BaseActivity) fragmentActivity).changePhoneStatusBarWhiteOrBlack(tabMessage.isLabelIsBlack());
            } else {
                ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
            }
            tabTitleCTB.setLeftColorFilter(Color.parseColor("#FFFFFF"));
            tabTitleCTB.setRightColorFilter(Color.parseColor("#FFFFFF"));
        }
        // Offset 0 and any partial offset both count as expanded; only the full scroll range
        // counts as collapsed, which also hides the timeline line.
        if (i == 0) {
            mCurrentState = "EXPANDED";
            isHeadShow = false;
            scaleLineIv.setVisibility(View.VISIBLE);
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            mCurrentState = "COLLAPSED";
            isHeadShow = true;
            scaleLineIv.setVisibility(View.GONE);
        } else {
            mCurrentState = "EXPANDED";
            isHeadShow = false;
            scaleLineIv.setVisibility(View.VISIBLE);
        }
        // The fragment is told it is collapsed only when its list has content and the header is
        // fully collapsed; every other offset change sends false.
        if (isListSize && isHeadShow && "COLLAPSED".equals(mCurrentState)) {
            if (timeLineFragment != null) {
                timeLineFragment.setCollStatus(true);
            }
        } else {
            if (timeLineFragment != null) {
                timeLineFragment.setCollStatus(false);
            }
        }

    }

    /**
     * header设置参数
     */
    private void setHeadViewInfo(TopicInfoBean topicInfoBean) {
        if (topicInfoBean == null) {
            return;
        }
        // Stored for the share action and for onRequestSuccess, which shows the share image only
        // when this is set.
        this.topicInfoBean = topicInfoBean;
        tabTitleCTB.setTitle(topicInfoBean.getAuthName());
        setSummaryContent(topicInfoBean.getAuthName(), topicInfoBean.getSummary());
        // isRedColor picks the tag icon and show-more arrow pair; otherwise the _blue variants are
        // used.
        if (topicInfoBean.isRedColor()) {
            ivDouhao.setBackgroundResource(R.drawable.icon_page_txt_tag);
            Drawable drawable = showMoreTv.getContext().getDrawable(R.drawable.icon_show_more);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, UiUtils.dp2px(14), UiUtils.dp2px(14));
            showMoreTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            ivDouhao.setBackgroundResource(R.drawable.icon_page_txt_tag_blue);
            Drawable drawable = showMoreTv.getContext().getDrawable(R.drawable.icon_show_more_blue);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, UiUtils.dp2px(14), UiUtils.dp2px(14));
            showMoreTv.setCompoundDrawables(null, null, drawable, null);
        }
        // The axis colour is parsed with Color.parseColor, which throws for a string it cannot
        // parse, and is applied to the tab line, the show-more text and the timeline line.
        tabLineView.setBackgroundColor(Color.parseColor(topicInfoBean.getAxisColor()));
        showMoreTv.setTextColor(Color.parseColor(topicInfoBean.getAxisColor()));
        scaleLineIv.setBackgroundColor(Color.parseColor(topicInfoBean.getAxisColor()));
    }

    /**
     * 展开，供标题和描述的绘制监听调用
     */
    void setShowAction(String isScal, String content) {
        setShow(isScal, content);
    }

    /**
     * 展开
     */
    private void setShow(String isScal, String content) {
        // Only installs a click listener, replacing any earlier one; "0" and "1" unfold the title
        // and reveal the description frame when content is non-empty, "1" also hides the button,
        // "2" and "3" unfold the description and hide the button, and any other value makes the
        // click do nothing.
        showMoreTv.setOnClickListener(view -> {
            if ("0".equals(isScal)) {
                if (!TextUtils.isEmpty(content)) {
                    scaleDescFL.setVisibility(View.VISIBLE);
                }
                scaleTitleTv.setMaxLines(Integer.MAX_VALUE);
                scaleTitleTv.setEllipsize(null);
            } else if ("1".equals(isScal)) {
                if (!TextUtils.isEmpty(content)) {
                    scaleDescFL.setVisibility(View.VISIBLE);
                }
                showMoreTv.setVisibility(View.GONE);
                scaleTitleTv.setMaxLines(Integer.MAX_VALUE);
                scaleTitleTv.setEllipsize(null);
            } else if ("2".equals(isScal)) {
                showMoreTv.setVisibility(View.GONE);
                scaleDescTv.setMaxLines(Integer.MAX_VALUE);
                scaleDescTv.setEllipsize(null);
            } else if ("3".equals(isScal)) {
                showMoreTv.setVisibility(View.GONE);
                scaleDescTv.setMaxLines(Integer.MAX_VALUE);
                scaleDescTv.setEllipsize(null);
            }
        });
    }

    /**
     * 设置标题和描述，超出总行数时折叠并显示展开按钮
     */
    private void setSummaryContent(String title, String content) {
        // With a title and isOpenShow still 0, the description frame and button are hidden and
        // measuring is left to a TitlePreDrawListener given this manager and the content.
        if (!StringUtils.isEmpty(title)) {
            scaleTitleTv.setText(title);
            if (isOpenShow == 0) {
                scaleDescFL.setVisibility(View.GONE);
                showMoreTv.setVisibility(View.GONE);
                scaleTitleTv.getViewTreeObserver().addOnPreDrawListener(new TitlePreDrawListener(this, content));
            }
        } else {
            // With no title the description is shown on its own, or the frame is hidden when the
            // description is empty too.
            if (!StringUtils.isEmpty(content)) {
                scaleDescFL.setVisibility(View.VISIBLE);
                //只有描述
                scaleDescTv.setText(content);
                if (isOpenShow == 0) {
                    // Set before registering so a later call with isOpenShow no longer 0 skips a
                    // second measurement.
                    isOpenShow = -1;
                    scaleDescTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            //文字层数
                            int lc = scaleDescTv.getLineCount();
                            // Only a description longer than totalLineCount is folded, e.g. 10
                            // lines become 8 with an ellipsis and the button shows; 8 or fewer
                            // stay as they are.
                            if (lc > totalLineCount) {
                                scaleDescTv.setMaxLines(totalLineCount);
                                scaleDescTv.setEllipsize(TextUtils.TruncateAt.END);
                                showMoreTv.setVisibility(View.VISIBLE);

                            }
                            // Removes itself so the check runs once; returning false cancels this
                            // draw pass, so the next frame draws with the new line limit.
                            scaleDescTv.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });
                    // Registered right away, so clicking the button unfolds the description and
                    // hides the button.
                    setShow("3", content);
                }
            } else {
                scaleDescFL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 页面header内部数值切换
     */
    private void setTabBack(int type) {
        // Back and share icons are loaded from the tab message URLs with the white drawables as
        // the fallback resource, or set straight to those drawables when there is no URL.
        if (tabMessage != null && !TextUtils.isEmpty(tabMessage.getBackIconUrl())) {
            tabTitleCTB.onLineLoadLeftImage(tabMessage.getBackIconUrl(), R.drawable.ic_tab_white_back);
        } else {
            tabTitleCTB.setLeftImg(R.drawable.ic_tab_white_back);
        }
        if (tabMessage != null && !TextUtils.isEmpty(tabMessage.getShareIconUrl())) {
            tabTitleCTB.onLineLoadRightImage(tabMessage.getShareIconUrl(), R.drawable.ic_tab_white_more);
        } else {
            tabTitleCTB.setRightImg(R.drawable.ic_tab_white_more);
        }
        // The icons are then tinted white at night and #333333 by day, whatever source they came
        // from.
        if (SpUtils.isNightMode()) {
            tabTitleCTB.setLeftColorFilter(Color.parseColor("#FFFFFF"));
            tabTitleCTB.setRightColorFilter(Color.parseColor("#FFFFFF"));
        } else {
            tabTitleCTB.setLeftColorFilter(Color.parseColor("#333333"));
            tabTitleCTB.setRightColorFilter(Color.parseColor("#333333"));
        }
    }

    /**
     * 错误页面
     */
    private void showErrorView(int status) {
        // Without network the status given by the fragment is replaced with 3.
        if (!NetworkUtils.isNetAvailable(mErrorView.getContext())) {
            status = 3;
        }
        // Retry hides the error view, shows the refresh layout again and asks the fragment for its
        // first data.
        mErrorView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                hideErrorView();
                if (timeLineFragment != null) {
                    timeLineFragment.getFirstLoadData();
                }
            }
        });
        mErrorView.show(status);
        // The refresh layout stays hidden while the error view is shown.
        ViewUtils.setVisible(dataSRL, View.GONE);
    }

    /**
     * 隐藏错误页面
     */
    private void hideErrorView() {
        // Tolerates mErrorView not yet being looked up, but still shows dataSRL.
        if (mErrorView != null) {
            mErrorView.hide();
        }
        ViewUtils.setVisible(dataSRL, View.VISIBLE);
    }

    /**
     * 赋值
     * @param view
     * @param layoutPosition
     * @param mBean
     */
    @Override
    public void bindItem(View view, int layoutPosition, MenuBean mBean) {
        // A null bean is ignored entirely and no fragment is created.
        if(mBean == null){
            return;
        }
        //间距
        setCustomTitleBar(mBean.getTopMargin());
        //标题
        mBean.getNavId();
        // The menu title is shown at first; setHeadViewInfo later replaces it with the topic's
        // auth name.
        tabTitleCTB.setTitle(mBean.getTitle());
        tabTitleCTB.setTitleBarClickListener(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                // The back image closes the host activity.
                getFragmentActivity().finish();
            }

            @Override
            public void onRightClick() {
                //分享带id
                if (topicInfoBean != null) {
                    // Sharing does nothing until topic info has arrived.
                    CompentLogicUtil.shareTopicInfoBean(topicInfoBean,tabTitleCTB.getContext());
                }
            }
            @Override
            public void onSecondRight() {
            }
        });
        //添加列表
        if (getFragmentActivity() != null) {
            PageBean pageBean = mBean.getPageInfor();
            // A new fragment is created on each call and added into content_FL, not replaced.
            timeLineFragment = TimeLineFragment.newInstance(mBean.getNavId(), pageBean,false);
            // Hands over the sticky views and titleBarHeight from prepareItem, so prepareItem must
            // have run first.
            timeLineFragment.setStickyHead(stickySHC, stickyTimeTv, titleBarHeight, stickyTitleListener, smallLoading);
            // These three links are how the fragment's results reach tabChangInter,
            // barLayoutListener and the refresh and root layouts here.
            timeLineFragment.setPageLayoutManagerListener(tabChangInter);
            timeLineFragment.setTimeAppBarLayout(barLayoutListener);
            timeLineFragment.setSuperRootLayout(parentFL);
            timeLineFragment.setRefreshLayout(dataSRL);
            // commit schedules the transaction, so the fragment is attached after this method
            // returns, not during it.
            getFragmentActivity().getSupportFragmentManager().beginTransaction().add(R.id.content_FL, timeLineFragment).commit();
        }
    }

    public void setCustomTitleBar(int topMargin){}

}
