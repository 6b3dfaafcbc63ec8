/*
 * Builds and drives an author page item: a header with avatar, title and summary over a collapsing
 * app bar, a pull-to-refresh container, and a ColumnFragment that supplies the list content.
 * prepareItem must run first to look up the views. bindItem then sizes the title bar, lays out the
 * title and summary, and posts the fragment into the content slot. The fragment reports back
 * through pageLayoutManagerListener: a failure shows the status view, topic data re-lays out the
 * header, and finished requests stop the refresh animations. Title and summary truncation is
 * measured after layout by pre-draw listeners that read and write this class's line-count fields.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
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
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

@NBSInstrumented
public class ItemAuthorSubjectLayoutManager extends ItemContainerManager<MenuBean> {

    private static final String TAG = "ItemAuthorSubjectLayoutManager";

    private FrameLayout flParent;

    private CustomSmartRefreshLayout refreshLayout;

    private ColumnFragment mColumnFragment;

    private CommonRefreshHeader classicsHeader;

    private ImageView ivHeader;

    private CustomTitleBar customTitleBar;

    private AppBarLayout appBarLayout;

    private BoldTextView tvTitle;

    private FrameLayout flMsg;

    private RegularTextView tvMsg;

    private RegularTextView showMoreTv;

    private View ivLine;

    private View viewTitleBg;

    private DefaultView mErrorView;

    private TopicInfoBean topicInfoBean;

    private String pageId = null;

    /**
     * Receives callbacks from the ColumnFragment created in bindItem; the methods with empty
     * bodies ignore those events.
     */
    private PageLayoutManagerListener pageLayoutManagerListener = new PageLayoutManagerListener() {
        @Override
        public void scrollOffsetValue(int scrollYoff) {

        }

        @Override
        public void failedPage(int errorType) {
            // showErrorView hides refreshLayout first, so setTabTitleRightIcon takes its
            // non-visible branch: the title and line are fully shown and the share icon is hidden.
            showErrorView(errorType);
            setTabTitleRightIcon();
        }

        @Override
        public void showLayoutManagerView() {
            hideErrorView();
        }

        @Override
        public void isTop() {

        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean channelInfoBean) {
        }

        @Override
        public void listenerTopicInfoBean(TopicInfoBean topicInfoBean) {
            // Topic data replaces the header contents that bindItem set from the menu item.
            setHeadViewInfor(topicInfoBean);
        }

        @Override
        public void listenerPageTopParamsBean(PageTopParamsBean pageTopParamsBean) {

        }

        @Override
        public void fragmentRequestCallback(boolean isReset, boolean isLoadMore) {
            // Both animations are finished because the callback does not depend on whether a
            // refresh or a load-more was running.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onTabChange(String tabNavId, ThemeMessage themeMessage) {
            // A null theme is ignored, and so is a theme not raised by the page becoming visible.
            if (themeMessage == null) {
                return;
            }
            if (!themeMessage.isFromOnUserVisible()) {
                return;
            }
            Logger.t(TAG).d("onChangeTheme, getBackgroundColor: " + themeMessage.getBackgroundColor());
            //设置页面背景
            setTopOrNavBackgroud(themeMessage.getBackgroundImage(), themeMessage.getBackgroundColor());
            //修改标题栏状态栏文字和图标颜色
            if (getFragmentActivity() != null && getFragmentActivity() instanceof BaseActivity) {
                ((BaseActivity) fragmentActivity).changePhoneStatusBarWhiteOrBlack(themeMessage.isLabelIsBlack());
            }
            //返回按钮
            if (!TextUtils.isEmpty(themeMessage.getBackIconUrl())) {
                // A themed back icon is loaded from its URL; without a URL the bundled black back
                // arrow is set directly.
                customTitleBar.onLineLoadLeftImage(themeMessage.getBackIconUrl(), R.drawable.icon_page_back_left_black);
            } else {
                customTitleBar.setLeftImg(R.drawable.icon_page_back_left_black);
            }
            //设置分享图标
            if (!TextUtils.isEmpty(themeMessage.getShareIconUrl())) {
                // The share icon follows the same rule as the back icon, falling back to the
                // bundled black icon.
                customTitleBar.onLineLoadRightImage(themeMessage.getShareIconUrl(), R.drawable.ic_tab_black_more);
            } else {
                customTitleBar.setRightImg(R.drawable.ic_tab_black_more);
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }


    };
    private View viewHeader;

    /**
     * 内容全部显示行数
     */
    int titleLineCount = 0;
    /**
     * The line counts are package-private so TitlePreDrawListener and DescPreDrawListener can set
     * them. titleLineCount is the measured title height, and descLineCount is whatever the title
     * leaves of totalLineCount.
     */
    int descLineCount = 0;
    /**
     * totalLineCount is the shared budget for title plus summary. With 8, a 3-line title leaves 5
     * lines for the summary.
     */
    int totalLineCount = 8;

    /**
     * isOpenShow is 0 until a measurement has been scheduled and -1 afterwards. While it is -1,
     * setSummaryContent sets the text but adds no further measuring listener. setHeadViewInfor
     * resets it to 0 to force a new measurement.
     */
    int isOpenShow = 0;//-1已判断

    /**
     * 隐藏空布局
     */
    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.hide();
        }
        // Restores the list that showErrorView hid.
        ViewUtils.setVisible(refreshLayout, View.VISIBLE);
    }

    /**
     * 设置头部信息
     */
    private void setHeadViewInfor(TopicInfoBean info) {
        if(info == null){
            return;
        }
        // Keeping the topic enables the share action in onRightClick and the right icon in
        // setTabTitleRightIcon.
        topicInfoBean = info;
        ImageUtils.getInstance().loadImageCircle(ivHeader, info.getAuthHeadUrl(), R.mipmap.icon_head_default);
        customTitleBar.setTitle(info.getAuthName());
        // The header is measured again for the author's name and summary.
        isOpenShow = 0;
        // Limits left by an earlier layout are cleared so the next pre-draw pass counts the full
        // lines of the new text.
        tvTitle.setMaxLines(Integer.MAX_VALUE);
        tvTitle.setEllipsize(null);
        tvMsg.setMaxLines(Integer.MAX_VALUE);
        tvMsg.setEllipsize(null);
        showMoreTv.setVisibility(View.GONE);
        setSummaryContent(info.getAuthName(), info.getSummary());

        setTabTitleRightIcon();
    }


    /**
     * Sets the expand button's click action, replacing any earlier one. The mode codes are "0" and
     * "1" for a truncated title, "2" for a summary capped below the title, and "3" for a summary
     * shown without a title. desc is only tested for emptiness, to decide whether to reveal the
     * summary container.
     */
    void setShow(String isJustOne, String desc) {
        showMoreTv.setOnClickListener(v -> {
            if ("0".equals(isJustOne)) {  //标题可展开
                if (!TextUtils.isEmpty(desc)) {
                    // The summary container was hidden while the title took every line, so
                    // expanding reveals it together with the full title.
                    flMsg.setVisibility(View.VISIBLE);
                }
                tvTitle.setMaxLines(Integer.MAX_VALUE);
                tvTitle.setEllipsize(null);
            } else if ("1".equals(isJustOne)) {//标题撑满最大，没有空间展示简介
                if (!TextUtils.isEmpty(desc)) {
                    flMsg.setVisibility(View.VISIBLE);
                }
                showMoreTv.setVisibility(View.GONE);
                tvTitle.setMaxLines(Integer.MAX_VALUE);
                tvTitle.setEllipsize(null);
            } else if ("2".equals(isJustOne)) {//标题未占满，简介可展开
                // In the summary modes, the button hides itself and the summary's line cap is
                // lifted.
                showMoreTv.setVisibility(View.GONE);
                tvMsg.setMaxLines(Integer.MAX_VALUE);
                tvMsg.setEllipsize(null);
            } else if ("3".equals(isJustOne)) {//无标题，简介可展开
                showMoreTv.setVisibility(View.GONE);
                tvMsg.setMaxLines(Integer.MAX_VALUE);
                tvMsg.setEllipsize(null);
            }
        });
    }

    //UI置顶逻辑：
    //标题超过总行数时截断标题，展开后显示全部
    //标题未占满时简介占用剩余行数，超出时截断并显示展开按钮
    //无标题时简介最多显示总行数，超出时截断并显示展开按钮
    private void setSummaryContent(String title, String desc) {
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
            if (isOpenShow == 0) {
                // The summary and the button stay hidden until the title measurement decides
                // whether there is room for them.
                flMsg.setVisibility(View.GONE);
                showMoreTv.setVisibility(View.GONE);
                tvTitle.getViewTreeObserver().addOnPreDrawListener(new TitlePreDrawListener(this, desc));
            }
        } else if (!StringUtils.isEmpty(desc)) {
            flMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(desc);
            if (isOpenShow == 0) {
                // Marked as measured at once, so a repeat call before the pass runs does not add a
                // second listener.
                isOpenShow = -1;
                tvMsg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // For example, a 10-line summary against a total of 8 is cut to 8 lines
                        // with an ellipsis and the button is shown; an 8-line summary is left
                        // whole.
                        if (tvMsg.getLineCount() > totalLineCount) {
                            tvMsg.setMaxLines(totalLineCount);
                            tvMsg.setEllipsize(TextUtils.TruncateAt.END);
                            showMoreTv.setVisibility(View.VISIBLE);
                        }
                        tvMsg.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning false cancels this frame so the cap is applied before the
                        // summary is first drawn.
                        return false;
                    }
                });
                // The click action is armed whether or not truncation happens; button visibility
                // decides whether the user can reach it.
                setShow("3", desc);
            }
        } else {
            flMsg.setVisibility(View.GONE);
        }
    }


    /**
     * 状态页
     */
    private void showErrorView(int type) {
        int showType = type;
        // Without a network, the reported error type is overridden with the offline status.
        if (!NetworkUtils.isNetAvailable(mErrorView.getContext())) {
            //无网络状态页
            showType = 3;
        }
        mErrorView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                hideErrorView();
                // The fragment only exists after bindItem, so a retry before that only hides the
                // status view.
                if (mColumnFragment != null) {
                    mColumnFragment.requestData();
                }
            }
        });
        mErrorView.show(showType);
        // The list is hidden while the status view is shown; hideErrorView reverses both.
        ViewUtils.setVisible(refreshLayout, View.GONE);
    }


    @Override
    public int getItemViewType() {
        // The layout resource id doubles as this item's view type.
        return R.layout.page_item_layout_author_subject;
    }

    @Override
    public void prepareItem(View rootView, int position) {
        Logger.t(TAG).d("prepareItem");
        mErrorView = ViewUtils.findViewById(rootView, R.id.default_view);
        tvTitle = ViewUtils.findViewById(rootView, R.id.tvTitle);
        flMsg = ViewUtils.findViewById(rootView, R.id.flMsg);
        tvMsg = ViewUtils.findViewById(rootView, R.id.tvMsg);
        showMoreTv = ViewUtils.findViewById(rootView, R.id.showMore_Tv);
        flParent = ViewUtils.findViewById(rootView, R.id.flParent);
        ivHeader = ViewUtils.findViewById(rootView, R.id.iv_header);
        customTitleBar = ViewUtils.findViewById(rootView, R.id.title_bar);
        appBarLayout = ViewUtils.findViewById(rootView, R.id.app_bar_layout);
        ivLine = ViewUtils.findViewById(rootView, R.id.ivLine);
        viewTitleBg = ViewUtils.findViewById(rootView, R.id.viewTitleBg);
        // The title background, divider and bar title start transparent and are faded in by the
        // app bar offset listener below.
        viewTitleBg.setAlpha(0);
        ivLine.setAlpha(0);
        customTitleBar.getTitleView().setAlpha(0);
        viewHeader = ViewUtils.findViewById(rootView, R.id.viewHeader);

        refreshLayout = ViewUtils.findViewById(rootView, R.id.refreshLayout);
        classicsHeader = new CommonRefreshHeader(getFragmentActivity());
        refreshLayout.setRefreshHeader(classicsHeader);
        //loadMore
        CommomLoadMoreFooter footer = new CommomLoadMoreFooter(getFragmentActivity());
        footer.setDescTextColor(ContextCompat.getColor(getFragmentActivity(), R.color.color_93959D));
        refreshLayout.setRefreshFooter(footer);
        // A footer is attached, but load-more stays off, so onLoadMore is not triggered by pulling
        // up.
        refreshLayout.setEnableLoadMore(false);//不显示上拉加载更多
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // progress is the collapse distance over 150 dp. An offset of -75 dp gives 0.5, and
            // the bar is fully opaque at 150 dp of collapse.
            float progress = Math.abs(verticalOffset) / (float) UiUtils.dp2px(150);
            ivLine.setAlpha(progress);
            viewTitleBg.setAlpha(progress);
            customTitleBar.getTitleView().setAlpha(progress);
        });
        customTitleBar.setRightImgVisibility(View.GONE);

        // Refresh gestures are forwarded to the fragment, which must already have been created by
        // bindItem; fragmentRequestCallback later ends the animation.
        refreshLayout.setOnMultiListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                mColumnFragment.onLoadMore();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mColumnFragment.onRefresh();
            }
        });
    }

    /**
     * Pushes the title bar down by topMargin and sizes its background to cover that margin plus
     * the 44 dp bar. The existing layout params objects are changed in place.
     */
    public void setCustomTitleBar(int topMargin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) customTitleBar.getLayoutParams();
        params.topMargin = topMargin;
        ConstraintLayout.LayoutParams paramsTitle = (ConstraintLayout.LayoutParams) viewTitleBg.getLayoutParams();
        paramsTitle.height = topMargin
                + (int) (AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp44));
    }

    /**
     * While the list is visible, the bar title and line are reset to transparent for the scroll
     * fade, and sharing is offered only once topic data exists. While the status view is up, the
     * title is shown fully and sharing is hidden.
     */
    public void setTabTitleRightIcon() {
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            customTitleBar.getTitleView().setAlpha(0);
            ivLine.setAlpha(0);
            if (topicInfoBean != null) {
                customTitleBar.setRightImgVisibility(View.VISIBLE);
            } else {
                customTitleBar.setRightImgVisibility(View.GONE);
            }
        } else {
            customTitleBar.setRightImgVisibility(View.GONE);
            customTitleBar.getTitleView().setAlpha(1);
            ivLine.setAlpha(1);
        }
    }

    @Override
    public void bindItem(View rootView, int position, MenuBean item) {
        if (item == null) {
            return;
        }
        pageId = item.getNavId();
        setCustomTitleBar(item.getTopMargin());
        customTitleBar.setTitle(item.getTitle());
        // The header starts from the menu item's title and summary; setHeadViewInfor replaces them
        // later with the author name and topic summary.
        setSummaryContent(item.getTitle(), item.getSummary());

        customTitleBar.setTitleBarClickListener(new CustomTitleBar.TitleBarClickListener() {

            @Override
            public void onLeftClick() {
                getFragmentActivity().finish();
            }

            @Override
            public void onRightClick() {
                // Sharing does nothing until listenerTopicInfoBean has delivered topic data.
                if (topicInfoBean != null) {
                    CompentLogicUtil.shareTopicInfoBean(topicInfoBean, customTitleBar.getContext());
                }
            }

            @Override
            public void onSecondRight() {

            }
        });

        // The fragment and its transaction need the host activity, so without one no content is
        // loaded.
        if (getFragmentActivity() != null) {
            PageBean pageBean = item.getPageInfor();
            mColumnFragment = ColumnFragment.newInstance(item.getNavId(), false, 5, pageBean);
            mColumnFragment.setPageLayoutManagerListener(pageLayoutManagerListener);
            // The fragment is given flParent as its root layout node.
            mColumnFragment.setSuperRootLayout(flParent);//设置FrameLayout节点
            // The replace into R.id.rv_content runs 50 ms later on the main thread, after this
            // bind has returned.
            flParent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFragmentActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rv_content, mColumnFragment).commit();
                }
            }, 50);
        }
    }

    public void setTopOrNavBackgroud(String backgroundImage, String backgroundColor) {

    }

    /**
     * The package-private getters give the pre-draw listeners access to the header views.
     */
    BoldTextView getTvTitle() {
        return tvTitle;
    }

    FrameLayout getFlMsg() {
        return flMsg;
    }

    RegularTextView getTvMsg() {
        return tvMsg;
    }

    RegularTextView getShowMoreTv() {
        return showMoreTv;
    }


}
