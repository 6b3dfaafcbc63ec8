/*
 * Shows a page as a vertical timeline of content items, newest first, with an optional vote
 * header, a sticky date bar, corner adverts and a pop-up. Loading starts in getFirstLoadData,
 * which asks TimeLineModel for page info; onPageInfoSuccess stores the PageBean, applies theme,
 * footer text, group and topic ids, then calls requestCompInfo, whose response reaches
 * handleCompInfo. handleCompInfo merges each component's first content item into contentList,
 * sorts it by publish time, rebuilds compList (the adapter's data) and advances pageNum. Load-more
 * comes from the footer pull-up and from the scroll listener's ahead-loading, and both share
 * pageNum. The host must call setStickyHead before the view is created, because setupRecyclerView
 * uses the sticky layout.
 */
package com.ralrobex.component.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.ExpandConstraintLayout;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.common.widget.floating.DragView;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.VoteUtils;
import com.ralrobex.component.comp.layoutmanager.adapter.TimeLineAdapter;
import com.ralrobex.component.comp.layoutmanager.channel.vote.CompPkViewStrategy;
import com.ralrobex.component.comp.layoutmanager.channel.vote.CompVoteMultiViewStrategy;
import com.ralrobex.component.comp.layoutmanager.channel.vote.ICompVoteShowStrategy;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.time_line.bean.NewCompBean;
import com.ralrobex.component.ui.time_line.listener.TimeAppBarLayoutListener;
import com.ralrobex.component.ui.time_line.listener.TimeCompInfoListener;
import com.ralrobex.component.ui.time_line.listener.TimePageInfoListener;
import com.ralrobex.component.ui.time_line.vm.CompParameterBean;
import com.ralrobex.component.ui.time_line.vm.TimeLineModel;
import com.ralrobex.component.ui.vote.vm.CompVoteViewModel;
import com.ralrobex.component.ui.vote.vm.ICompVoteStatusListener;
import com.ralrobex.component.ui.widget.nested.VerticalLoadScrollListener;
import com.ralrobex.component.ui.widget.sc.LinearOffsetLayoutManager;
import com.ralrobex.component.ui.widget.sc.OffsetStickyDecoration;
import com.ralrobex.component.ui.widget.sc.OnStickyListener;
import com.ralrobex.component.ui.widget.sc.StickyHeadLayout;
import com.ralrobex.component.ui.widget.sc.StickyTitleListener;
import com.ralrobex.component.utils.DateFormatHelper;
import com.ralrobex.component.utils.NewConvertUtils;
import com.ralrobex.component.utils.TransformType;
import com.ralrobex.entity.adv.AdvertsBean;
import com.ralrobex.entity.adv.AdvsRuleBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.vote.VoteBean;
import com.ralrobex.entity.custom.vote.VoteStatusBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.utils.HostUtil;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 *  时间轴频道
 */
public class TimeLineFragment extends BaseLazyFragment implements OnLoadMoreListener  {

    /**
     * Parent for the corner drag adverts when no superRootLayout has been supplied.
     */
    private FrameLayout rootLayout;
    DragView leftDragView;
    DragView rightDragView;
    /**
     * Kept with popUpsBean so showEasterEggs can skip a pop-up whose dialog with the same id is
     * still on screen.
     */
    private EasterEggsDialog easterEggsDialog;
    private PopUpsBean popUpsBean;// 彩蛋对象

    /**
     * Wraps the list and its load-more footer; its own pull-down refresh is disabled, and
     * pull-down is handled by headerRefreshLayout.
     */
    private CustomSmartRefreshLayout loadRefreshLayout;
    private RecyclerView dataListView;
    private DefaultView defaultView;
    private PageLoadingView loadingView;
    /**
     * The sticky layout and date view come from the host through setStickyHead, not from this
     * fragment's layout.
     */
    private StickyHeadLayout stickyHeadLayout;
    private BoldTextView stickyDateView;
    /**
     * Backed by compList, so any change to compList must be followed by a notify call on this
     * adapter.
     */
    TimeLineAdapter timeLineAdapter;
    private OffsetStickyDecoration stickyDecoration;
    /**
     * Created once in updateTheme and then updated in place, so values from an earlier page stay
     * set unless a later page overrides them.
     */
    private ThemeMessage themeMessage;
    //footer
    private View footerView;
    private RegularTextView baselineTextView;
    //head
    private View voteHeadView;
    ExpandConstraintLayout voteExpandLayout;
    TextView voteTitleView;
    TextView voteSubtitleView;
    ViewStub pkViewStub;
    ViewStub multiSelectViewStub;


    /**
     * pageNum starts at 1, is reset to 1 by getFirstLoadData and is incremented only when a
     * response yields at least one item.
     */
    private int pageNum = 1, pageSize = 20;//默认每页20条数据
    /**
     * stickyPosition is the data index under the sticky bar, or negative while a header view is at
     * the top; stickyOffset comes from setStickyHead.
     */
    private int stickyOffset, stickyPosition = -1;
    /**
     * Set by setCollStatus; while false the sticky date bar is kept hidden.
     */
    private boolean isCollapsed = false;
    /**
     * True during a pull-down refresh so the full-page loading view is not shown; every page and
     * component response clears it.
     */
    private boolean isRefreshing = false;
    boolean isVoteClosed, isLoggedIn;
    /**
     * Ensures the login observer is registered only once for this fragment.
     */
    private boolean isLoginObserved;
    /**
     * Once the user closes a corner advert, that side is not shown again for this fragment
     * instance.
     */
    private boolean leftClosed = false, rightClosed = false;
    private ViewGroup superRootLayout ;
    /**
     * noDataFlag "1" means the baseline footer is shown when no more data exists; axisColor must
     * be a string Color.parseColor accepts, such as the default here.
     */
    private String noDataFlag = "0",groupId,topicId,axisColor = "#B71D26";
    private int dragViewStyle = 0;// 0 rootlayout,  1 superrootlayout

    private TimeLineModel timeLineModel;
    /**
     * pageBean is the latest page info; initialPageBean comes from the arguments and is cleared by
     * onRefreshData.
     */
    private PageBean pageBean,initialPageBean;
    /**
     * Reused across requests; requestCompInfo overwrites every field it sets before each call.
     */
    private CompParameterBean compParameter;
    /**
     * contentList holds the raw ContentBean items accumulated over all pages; compList is rebuilt
     * from it after each merge.
     */
    private List contentList = new ArrayList();
    private List compList = new ArrayList();

    private VoteBean voteBean;
    CompVoteViewModel voteViewModel;
    ICompVoteShowStrategy voteShowStrategy;

    /**
     * Meta from the previous component response, compared with the next one to decide whether
     * duplicates must be removed.
     */
    private MetaBean metaBean;
    /**
     * Once the first page has produced items, a later page-info failure leaves the shown content
     * in place instead of the error view.
     */
    private boolean isDataLoaded = false;

    /**
     * Outer pull-to-refresh supplied by the host; hideLoading finishes it, and its presence
     * changes how updateFooterState treats a null group.
     */
    private CustomSmartRefreshLayout headerRefreshLayout;

    private PageLayoutManagerListener pageLayoutListener;
    private TimeAppBarLayoutListener appBarListener;
    private StickyTitleListener stickyTitleListener;
    private VerticalLoadScrollListener loadScrollListener;








    /**
     * Wires the adapter, sticky decoration, animations, view pool, load-more footer and the
     * ahead-load scroll listener; stickyHeadLayout must already be set.
     */
    private void setupRecyclerView() {
        timeLineAdapter = new TimeLineAdapter(compList);
        timeLineAdapter.setHeaderWithEmptyEnable(true);
        timeLineAdapter.setFooterViewAsFlow(true);
        // The layout reports the adapter position now under the sticky bar;
        // onStickyPositionChanged converts it to a data index.
        stickyHeadLayout.setDataCallback(stickyPosition -> onStickyPositionChanged(stickyPosition));
        stickyDecoration = new OffsetStickyDecoration(stickyHeadLayout,0,stickyOffset);
        stickyDecoration.setOnStickyChangeListener(new OnStickyListener() {
            @Override public void onInVisible() {
                // Once no item is sticky, the bar is reset and hidden but keeps its layout space
                // (INVISIBLE, not GONE).
                stickyHeadLayout.reset();
                stickyHeadLayout.setVisibility(View.INVISIBLE);
            }
            @Override public void onScrollable(int scrollY) {
                stickyHeadLayout.scrollChild(scrollY);
                // When the first data item is sticky, updateStickyVisibility decides whether its
                // date is shown, since a same-day first item hides the bar.
                if (stickyPosition == 0) {
                    updateStickyVisibility();}}
        });
        // Change animations are turned off so notifyDataSetChanged after each page does not
        // cross-fade every visible row.
        RecyclerView.ItemAnimator animator = dataListView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // A dedicated pool keeps up to 10 recycled views of view type 0.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 10);
        dataListView.setRecycledViewPool(recycledViewPool);
        Objects.requireNonNull(dataListView.getItemAnimator()).setChangeDuration(0);
        dataListView.addItemDecoration(stickyDecoration);
        dataListView.setLayoutManager(new LinearOffsetLayoutManager(getActivity()));
        dataListView.setAdapter(timeLineAdapter);

        CommomLoadMoreFooter footerView1 = new CommomLoadMoreFooter(getActivity());
        footerView1.setDescTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_93959D));
        loadRefreshLayout.setRefreshFooter(footerView1);
        loadRefreshLayout.setEnableLoadMore(true);
        // Only load-more is handled here; refresh is driven by the host's headerRefreshLayout
        // through onRefreshData.
        loadRefreshLayout.setEnableRefresh(false);
        stickyDecoration.setStickyHeadOffset(0);
        loadRefreshLayout.setOnLoadMoreListener(this);
        timeLineAdapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter,view1,position));
        // The baseline footer stays hidden until a response shows that the end of the data has
        // been reached.
        footerView.setVisibility(View.GONE);
        timeLineAdapter.addFooterView(footerView);
        baselineTextView.setText("End");
        // The scroll listener is added at most once, even if setupRecyclerView runs again for a
        // new view.
        if (loadScrollListener == null) {
            loadScrollListener = new VerticalLoadScrollListener(aheadLoadListener);
            //向上预加载
            loadScrollListener.setHaveNum(1);
            dataListView.addOnScrollListener(loadScrollListener);
        }
        // Ahead-loading starts switched off and is switched on by hideLoading when the first
        // response arrives.
        loadScrollListener.setOneAheadLoadMore(false);
    }

    /**
     * Merges one page of component data into the timeline and updates footer, header, adverts,
     * pop-up, paging and scroll state.
     */
    private void handleCompInfo(GroupBean groupBean,MetaBean metaBean) {
        // Page 1 replaces everything, so the old items are dropped before the new ones are merged.
        if (pageNum == 1) {
            contentList.clear();
            compList.clear();
            timeLineAdapter.notifyDataSetChanged();
        }
        List<ContentBean> list = new ArrayList<>();
        // From each component only the first operData item is taken, and only if its publishTime
        // is non-empty; three components where one has an empty list yield two items.
        if (groupBean != null && groupBean.getCompList().size() > 0) {
            for (int i = 0; i < groupBean.getCompList().size(); i++) {
                if (groupBean.getCompList().get(i).getOperDataList() != null && groupBean.getCompList().get(i).getOperDataList().size() > 0
                        && !StringUtils.isEmpty(groupBean.getCompList().get(i).getOperDataList().get(0).getPublishTime()))
                {
                    // Every taken item gets the current axisColor, which the adapter can then
                    // draw.
                    groupBean.getCompList().get(i).getOperDataList().get(0).setAxisColor(axisColor);
                    list.add(groupBean.getCompList().get(i).getOperDataList().get(0));
                }
            }
        }
        // Footer and load-more state are updated even when the page turns out empty.
        updateFooterState(groupBean,list);
        // An empty page after the first returns here without advancing pageNum, so the next
        // load-more asks for the same page again.
        if (ArrayUtils.isEmpty(list)&&pageNum!=1) return;

        // No duplicate check is done on the first response or when either meta is missing.
        if (this.metaBean != null&&metaBean!=null)
        {
            // 元数据变化时, 去掉与最近20条重复的内容
            if (this.metaBean.getSearchDown() != metaBean.getSearchDown()
                    || (metaBean.getSearchDown()==1
                    &&(StringUtils.isBlank(this.metaBean.getRefreshTime())||StringUtils.isBlank(metaBean.getRefreshTime())
                    ||!this.metaBean.getRefreshTime().equals(metaBean.getRefreshTime())))) {
                // Only the last 20 accumulated items are checked, and only when more than 20
                // exist; with 25 items, indices 5 to 24 form the id set.
                if (ArrayUtils.isNotEmpty(list)&&contentList.size()>20) {
                    int start=contentList.size()-20;
                    Set<String> idSet = new HashSet<>();
                    for (int i = start; i < contentList.size(); i++) {
                        ContentBean object=(ContentBean) contentList.get(i);
                        if (object!=null){
                            // Items are matched by objectId and objectType joined with an
                            // underscore, so equal ids of different types are kept.
                            idSet.add(object.getObjectId()+"_"+object.getObjectType());}}
                    Iterator<ContentBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ContentBean item = iterator.next();
                        if (item!=null&&idSet.contains(item.getObjectId()+"_"+item.getObjectType())) {
                            iterator.remove();}}}}}
        // Stored after the comparison so the next response is compared with this one.
        this.metaBean=metaBean;
        contentList.addAll(list);

        // contentList is sorted in place, newest publishTime first, before compList is rebuilt
        // from it.
        contentList =sortList(contentList);
        // Topic header, corner advert and pop-up are bound only for the first page, not again on
        // each load-more.
        if (pageNum == 1) {
            bindTopicInfoView();
            showCornerAdvert();
            showPopUp();
        }
        int size = list.size();
        // An empty first page shows the empty state only when there is no vote to show; with vote
        // options the vote header remains visible.
        if (size == 0&& pageNum == 1) {
            TopicInfoBean topicInfoBean = pageBean.getTopicInfo();
            if (topicInfoBean == null || topicInfoBean.getVoteInfo() == null || topicInfoBean.getVoteInfo().getOptions().size() <= 0) {
                showStatusMessage("dataNull");
                appBarListener.onRequestFailed(4);
            }
        } else {
            // compList is rebuilt from the whole contentList, not appended, so the sort order
            // spans all loaded pages.
            if (contentList.size() > 0) {
                compList.clear();
                compList.addAll(NewConvertUtils.convertNewCompBean(contentList,null,TransformType::transformNewCompBean));
            }
        }
        // Success is reported to the app bar only for the first page and only when it produced
        // rows.
        if (compList.size() > 0 && pageNum == 1) {
            isDataLoaded = true;
            if (appBarListener != null)
                appBarListener.onRequestSuccess();
        }
        timeLineAdapter.notifyDataSetChanged();
        // Must run after compList is rebuilt, because it marks the new first row.
        checkList();// 处理头部不显示时间的情况
        // size counts the items left after duplicate removal, so a page whose items were all
        // duplicates leaves pageNum unchanged.
        if (size > 0) {
            pageNum++;
        }
        if (loadScrollListener!=null){
            // The scroll listener is given the adapter's full item count, which includes header
            // and footer views.
            int startIndex = timeLineAdapter.getItemCount();
            loadScrollListener.setDataSize(startIndex);
            // Ahead-loading stays on after an empty page, so a later pull-up can request again.
            loadScrollListener.setOneAheadLoadMore(true);
        }
        if (compList.size() > 0&&stickyTitleListener!=null) {
            stickyTitleListener.isStickyTitleShow(true);
        }
    }

    /**
     * Copies the advert's routing fields into a ContentBean so it opens through the same
     * ProcessUtils.processPage path as a list item.
     */
    private void openAdvert(AdvertsBean advertBean) {
        if (advertBean == null) return;
        ContentBean advertitem = new ContentBean();
        advertitem.setLinkUrl(advertBean.getLinkUrl());
        advertitem.setPageId(advertBean.getPageId());
        advertitem.setObjectId(advertBean.getObjectId());
        advertitem.setObjectLevel(advertBean.getObjectLevel());
        advertitem.setObjectType(advertBean.getObjectType());
        advertitem.setBottomNavId(advertBean.getBottomNavId());
        advertitem.setTopicTemplate(advertBean.getTopicTemplate());
        ProcessUtils.processPage(advertitem);
    }

    /**
     * 角标广告处理
     */
    private void showCornerAdvert() {
        // If both sides were closed by the user there is nothing left to show.
        if (leftClosed && rightClosed) return;
        if (pageBean == null) return;
        // Without advert info the existing drag views are removed, so a refresh that drops the
        // advert also clears it from the screen.
        if (pageBean.isHasAdInfo() && pageBean.getCornersAdv() != null) {
            showDragAdvert(pageBean.getCornersAdv());
        } else removeDragViews();
    }

    /**
     * 彩蛋处理
     */
    private void showPopUp() {
        if(pageBean == null) return;
        // PopUpsUtils decides whether a pop-up is due for this page; null means nothing is shown.
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(pageBean.isHasPopUp(), pageBean.getPopUps(), "popup_page");
        if(popUpsBean == null) return;
        showEasterEggs(popUpsBean);
    }

    /**
     * Binds topic data to the page: title, sticky date color, vote header and the host listener.
     */
    private void bindTopicInfoView() {
        if (pageBean == null || pageLayoutListener == null) return;
        TopicInfoBean topicInfoBean = pageBean.getTopicInfo();
        if (topicInfoBean == null) return;
        // The topic title is taken from the page name, so the host listener receives it already
        // filled.
        topicInfoBean.setTitleName(pageBean.getName());
        if (!TextUtils.isEmpty(axisColor)) {
            stickyDateView.setTextColor(Color.parseColor(axisColor));
        }
        if (timeLineAdapter != null) {
            // The vote header is added only if the adapter has no header yet, and every header is
            // removed when the vote disappears.
            if (topicInfoBean.getVoteInfo() != null && topicInfoBean.getVoteInfo().getOptions().size() > 0) {
                if (timeLineAdapter.getHeaderLayoutCount() <= 0) {
                    timeLineAdapter.addHeaderView(voteHeadView);
                }
                bindVote(topicInfoBean.getVoteInfo());
            } else if (timeLineAdapter.getHeaderLayoutCount() > 0) {
                timeLineAdapter.removeAllHeaderView();
            }
        }
        // Exceptions from the host listener are printed and swallowed so binding of this page is
        // not interrupted.
        try {
            pageLayoutListener.listenerTopicInfoBean(topicInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the status view and shows the list again.
     */
    private void showContentView() {
        if (defaultView != null) defaultView.hide();
        ViewUtils.setVisible(loadRefreshLayout, true);
    }

    /**
     * Stops the host-supplied loading view, if one was given.
     */
    private void hideLoadingIndicator() {
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
    } }

    /**
     * Observes the login event with this fragment as lifecycle owner; the flag keeps it to a
     * single registration.
     */
    private void observeLogin() {
        if (isLoginObserved) return;
        isLoginObserved = true;
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(this, this::onLoginChanged);
    }

    /**
     * endTime is parsed as a long and compared with TimeUtil.now().getTime(); an end time equal to
     * now counts as ended, and an empty or unparsable value counts as not ended.
     */
    private boolean isVoteEnded(VoteBean voteBean) {
        if (voteBean == null || TextUtils.isEmpty(voteBean.getEndTime())) return false;
        try {
            long voteEndTime = Long.parseLong(voteBean.getEndTime());
            return voteEndTime <= TimeUtil.now().getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Converts the adapter position to a data index; with one vote header, adapter index 3 becomes
     * data index 2 and index 0 becomes -1.
     */
    private void onStickyPositionChanged(int index) {
        int stickyPosition = index - timeLineAdapter.getHeaderLayoutCount();
        this.stickyPosition = stickyPosition;
        if (stickyPosition >= 0) {
            // Reads the row from the adapter's data rather than compList, though both refer to the
            // rows now shown.
            NewCompBean newCompBean = timeLineAdapter.getData().get(stickyPosition);
            stickyDateView.setText(newCompBean.getFormatDate());
            if (stickyPosition == 0) {
                updateStickyVisibility();
            } else {
                if (isCollapsed) stickyHeadLayout.setVisibility(View.VISIBLE);
                else stickyHeadLayout.setVisibility(View.GONE);}
        } else {
            // While a header is on top, the bar shows the first row's date but is visible only
            // when collapsed.
            if (compList != null && compList.size() > 0) {
                stickyDateView.setText(((NewCompBean)compList.get(0)).getFormatDate());
            }
            if (isCollapsed) stickyHeadLayout.setVisibility(View.VISIBLE);
            else stickyHeadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rows of item type 0 do not navigate; every other row opens its ContentBean through
     * ProcessUtils.processPage.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (((NewCompBean)compList.get(position)).getItemType() != 0) {
            ProcessUtils.processPage(((NewCompBean)compList.get(position)).getData());}}

    /**
     * On login, the vote status is requested again so the user's earlier choice can be shown.
     */
    private void onLoginChanged(Boolean isLoggedIn) {
        if (isLoggedIn) {
            if (voteBean != null ) {
                this.isLoggedIn = true;
                voteViewModel.requestVoteStatus(voteBean.getVoteId());}}}

    /**
     * Every img tag in the vote title resolves to the same drawable, sized 51 by 18 dp so it sits
     * inline with the text.
     */
    private static Drawable loadVoteTitleIcon(String source) {
        Drawable drawable = ContextCompat.getDrawable(AppContext.getContext(), R.drawable.icon_vote_title);
        if (drawable != null) {
            drawable.setBounds(0, 0, UiUtils.dp2px(51), UiUtils.dp2px(18));}
        return drawable;
    }

    /**
     * Expanding hands the strategy the full option list; collapsing makes no change here.
     */
    private void updateExpandOptions(List options, boolean isExpanded) {
        if (isExpanded) voteShowStrategy.setOptionList(options);
    }

    /**
     * When the strategy reports a collapse, the expand control is hidden.
     */
    private void collapseVoteOptions(boolean isCollapsed) {
        if (isCollapsed) voteExpandLayout.hideExpandLayout();
    }

    /**
     * Reports the vote click under "summary_detail_page" with the current page id and the action
     * name.
     */
    private void trackVoteClick(String position, String actionName) {
        GeneralTrack.getInstance().btnVoteClickTrack("summary_detail_page",  mPageId, actionName);
    }

    /**
     * Bound to the status view's retry button; it restores the list, re-enables load-more, hides
     * the footer and reloads from page 1.
     */
    private void retryLoad() {
        showContentView();
        if (timeLineModel == null) return;
        if (loadRefreshLayout != null) loadRefreshLayout.setEnableLoadMore(true);
        footerView.setVisibility(View.GONE);
        getFirstLoadData();
    }

    /**
     * Load-more requests use the "push_up" strategy and the current pageNum.
     */
    private void loadMoreItems() {
        requestCompInfo("push_up");
    }



    /**
     * Registers the page-info, component-info and vote-status observers with this fragment as
     * owner; onViewCreated calls it.
     */
    private void initViewModel() {
        timeLineModel = getViewModelThis(TimeLineModel.class);
        timeLineModel.observePageInfoListener(this, new TimePageInfoListener() {
            @Override
            public void onPageInfoSuccess(PageBean pageBean) {
                // Every page-info result ends any refresh or loading state first, whatever its
                // content.
                isRefreshing = false;
                hideLoadingIndicator();
                hideLoading();
                showContentView();
                TimeLineFragment.this.pageBean = pageBean;
                // The empty state is shown, and the failure is reported when an app bar listener
                // is present.
                if (TimeLineFragment.this.pageBean == null) {// 为空,以空白页显示
                    showStatusMessage("dataNull");
                    if (appBarListener != null) appBarListener.onRequestFailed(4);
                    return;}
                updateTheme();
                // Baseline hint and flag are only overwritten when the page supplies non-empty
                // values.
                if (!StringUtils.isEmpty(TimeLineFragment.this.pageBean.getBaselineHint())) {
                    baselineTextView.setText(TimeLineFragment.this.pageBean.getBaselineHint());}
                if (!StringUtils.isEmpty(TimeLineFragment.this.pageBean.getBaselineShow())) {
                    noDataFlag = TimeLineFragment.this.pageBean.getBaselineShow();}
                // Only the first group's id is used for component requests.
                if (TimeLineFragment.this.pageBean.getGroups() != null && TimeLineFragment.this.pageBean.getGroups().size() > 0) {
                    groupId = TimeLineFragment.this.pageBean.getGroups().get(0).getId();
                }
                if (TimeLineFragment.this.pageBean.getTopicInfo() != null){
                    topicId=TimeLineFragment.this.pageBean.getTopicInfo().getTopicId();
                    // axisColor is replaced by the topic value, which may be empty;
                    // bindTopicInfoView checks for empty before parsing it.
                    axisColor=TimeLineFragment.this.pageBean.getTopicInfo().getAxisColor();}
                // Without both a group and a topic there is nothing to request, so paging stops
                // and the page shows only its header, footer and possibly the vote.
                if (StringUtils.isEmpty(groupId) || StringUtils.isEmpty(topicId)) {
                    if (pageNum == 1) {
                        bindTopicInfoView();
                        if ("1".equals(noDataFlag)) {
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);}
                        loadRefreshLayout.setEnableLoadMore(false);}
                    TopicInfoBean topicInfoBean = TimeLineFragment.this.pageBean.getTopicInfo();
                    if (topicInfoBean == null || topicInfoBean.getVoteInfo() == null || topicInfoBean.getVoteInfo().getOptions().size() <= 0) {
                        showStatusMessage("dataNull");
                        appBarListener.onRequestFailed(4);}
                    return;}
                // Only pages with both ids reach the first component request.
                requestCompInfo("first_load");}
            @Override
            public void onPageInfoFailed(String errorMsg) {
                isRefreshing = false;
                hideLoadingIndicator();
                hideLoading();
                // Content already shown is kept when a later page-info request fails.
                if (isDataLoaded) return;
                // The error state is shown only when no page info has ever arrived.
                if (pageBean==null&&appBarListener != null) {
                    showStatusMessage("error");
                    appBarListener.onRequestFailed(1);}}
        });
        timeLineModel.observeCompInfoListener(this, new TimeCompInfoListener() {
            @Override
            public void onCompInfoSuccess(GroupBean groupBean, MetaBean metaBean) {
                isRefreshing = false;
                hideLoadingIndicator();
                // hideLoading turns ahead-loading back on before handleCompInfo runs.
                hideLoading();
                handleCompInfo(groupBean,metaBean);
            }
            @Override
            public void onCompInfoFailed(String errorMsg) {
                isRefreshing = false;
                hideLoadingIndicator();
                hideLoading();
                // A failed load-more keeps the existing rows; the error view appears only when the
                // list is empty.
                if (compList.size()<=0) {
                    showStatusMessage("error");
                    appBarListener.onRequestFailed(1);}}
        });

        // The vote view model is created once here rather than through getViewModelThis, and its
        // status callback shows the option the user chose.
        if (voteViewModel == null) {
            voteViewModel = new CompVoteViewModel();
            voteViewModel.observeCompVoteStatusListener(this, new ICompVoteStatusListener() {
                @Override
                public void onStatusSuccess(VoteStatusBean voteStatusBean) {
                    if (voteShowStrategy != null)
                        voteShowStrategy.show(isLoggedIn, isVoteClosed, voteStatusBean.getOptionId());
                }
                @Override
                public void onStatusError(String message) {
                }
            });
        }
    }

    /**
     * Builds or updates the shared ThemeMessage from page fields, sets the status bar style and
     * passes the theme to the host.
     */
    private void updateTheme() {
        if (pageBean == null) return;
        if (themeMessage == null) {
            themeMessage = new ThemeMessage();
            themeMessage.setBackgroundIsColor(true);
            themeMessage.setFromOnUserVisible(true);
            themeMessage.setWeakActivity(getActivity());}
        if (!TextUtils.isEmpty(pageBean.getBackgroundImgUrl())) {
            themeMessage.setBackgroundImage(pageBean.getBackgroundImgUrl());}
        if (!TextUtils.isEmpty(pageBean.getBackIconUrl())) {
            themeMessage.setBackIconUrl(pageBean.getBackIconUrl());}
        if (!TextUtils.isEmpty(pageBean.getShareIconUrl())) {
            themeMessage.setShareIconUrl(pageBean.getShareIconUrl());}
        themeMessage.setLabelIsBlack(pageBean.statusBarColorFlag());
        // Black labels select the light full-screen status bar style, white labels the dark one.
        changePhoneStatusBarWhiteOrBlack(themeMessage.isLabelIsBlack());
        if (pageLayoutListener != null)
            pageLayoutListener.onTabChange(mPageId, themeMessage);
    }

    /**
     * Fills the reused parameter object with paging, ids and refresh time, then asks the model for
     * component data.
     */
    private void requestCompInfo(String loadCase) {
        if (timeLineModel == null) {
            return;}
        if (compParameter==null) compParameter = new CompParameterBean();
        compParameter .loadStrategy=loadCase;
        compParameter .groupId=groupId;
        compParameter .pageId=mPageId;
        compParameter .topicId=topicId;
        compParameter .pageNum=pageNum;
        compParameter .pageSize=pageSize;
        compParameter .channelStrategy = "2";
        // A page refresh time of zero or less falls back to HostUtil.serverTime.
        if (pageBean != null && pageBean.getRefreshTime() > 0) {
            compParameter .setRefreshTime(pageBean.getRefreshTime());}
        else compParameter .setRefreshTime(HostUtil.serverTime);
        timeLineModel.getCompInfo(compParameter );
    }

    /**
     * Removes both corner adverts from whatever parent holds them, without marking either side as
     * closed.
     */
    private void removeDragViews() {
        removeLeftDragViewNow();
        removeRightDragViewNow();
    }

    private void removeLeftDragViewNow() {
        if (leftDragView != null && leftDragView.getParent() != null) {
            ((ViewGroup) leftDragView.getParent()).removeView(leftDragView);
    }}

    private void removeRightDragViewNow() {
        if (rightDragView != null && rightDragView.getParent() != null) {
            ((ViewGroup) rightDragView.getParent()).removeView(rightDragView);
    }}

    /**
     * Without arguments the page id stays empty and no preloaded page info is used.
     */
    public static TimeLineFragment newInstance() {
        return new TimeLineFragment();
    }

    /**
     * Sets footer visibility and load-more from a response.
     */
    private void updateFooterState(GroupBean groupBean,List<ContentBean> operDataList) {
        // A group with no components marks the end: the footer follows noDataFlag and load-more is
        // disabled.
        if (groupBean != null) {
            if(ArrayUtils.isEmpty(groupBean.getCompList())) {
                if("1".equals(noDataFlag)) {
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
                loadRefreshLayout.setEnableLoadMore(false);
            } else {
                footerView.setVisibility(View.GONE);
                loadRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            // For a null group, state changes only when a header refresh layout exists; no items
            // then shows the footer whatever noDataFlag says.
            if(headerRefreshLayout != null){
                if (operDataList.size() == 0) {
                    footerView.setVisibility(View.VISIBLE);
                    loadRefreshLayout.setEnableLoadMore(false);
                } else {
                    footerView.setVisibility(View.GONE);
                    loadRefreshLayout.setEnableLoadMore(true);
                }
            }
        }
    }

    /**
     * Binds the vote header: title with icon, deadline or closed text, a style strategy, and the
     * user's status.
     */
    private void bindVote(VoteBean voteBean) {
        this.voteBean = voteBean;
        String richTextTitle = "<html><img src=\"icon_vote_title.webp\"/><font>" + voteBean.getTitle() + "</font></html>";
        voteTitleView.setText(Html.fromHtml(richTextTitle, Html.FROM_HTML_MODE_LEGACY, TimeLineFragment::loadVoteTitleIcon, null));
        // Without an end time the subtitle is hidden and isVoteClosed keeps its previous value.
        if(TextUtils.isEmpty(voteBean.getEndTime())) {
            voteSubtitleView.setVisibility(View.GONE);
        } else {
            try {
                String deadline = TimeUtil.getTimeForParseRuleFull(voteBean.getEndTime());
                isVoteClosed = isVoteEnded(voteBean);
                if (isVoteClosed) {
                    voteSubtitleView.setText(AppContext.getContext().getString(R.string.vote_close));
                } else {
                    voteSubtitleView.setText(AppContext.getContext().getString(R.string.vote_deadline) + deadline);
                }
            } catch (Exception e) {
                e.printStackTrace();
        }}
        // Style 1 uses the PK strategy and style 2 the multi-select one; any other style returns
        // before login or status handling. The strategy is built once, so later calls reuse the
        // one made for the first VoteBean.
        if (voteBean.getStyle()==1) {
            if (voteShowStrategy == null) voteShowStrategy = new CompPkViewStrategy(this, pkViewStub, voteBean);
        } else if (voteBean.getStyle()==2) {
            if (voteShowStrategy == null)voteShowStrategy =new CompVoteMultiViewStrategy(this, multiSelectViewStub, voteBean);
            List voteOptions = voteBean.getOptions();
            // Percentages are computed on the options before any are shown.
            VoteUtils.computeVotePercent(voteOptions);
            // With more than 4 options only the first 4 are shown until expanded; 6 options show
            // indices 0 to 3 at first.
            if (voteOptions.size() > 4) {
                voteExpandLayout.showExpandLayout();
                voteExpandLayout.setOnExpandClickListener(isExpanded -> updateExpandOptions(voteOptions,isExpanded));
                voteShowStrategy.setOptionList(voteOptions.subList(0, 4));
                voteShowStrategy.setVoteListener(isCollapsed -> collapseVoteOptions(isCollapsed));
        }} else {
            return;}
        isLoggedIn = PDUtils.isLogin();
        // A logged-out user sees the vote with no selection, and the login observer requests the
        // status later.
        if (!isLoggedIn) {// 防止登录成功不切换回显的问题
            voteShowStrategy.show(isLoggedIn, isVoteClosed, "");
            observeLogin();
        } else {
            voteViewModel.requestVoteStatus(voteBean.getVoteId());}
        voteShowStrategy.setTraceListener((position, actionName) -> trackVoteClick(position, actionName));
    }

    /**
     * Hides the list and shows the status view: "error" maps to type 3 when offline and 1
     * otherwise, "dataNull" to 4, any other string to 0.
     */
    private void showStatusMessage(String statusMessage) {
        if (defaultView == null) return;
        ViewUtils.setVisible(loadRefreshLayout, false);
        int messageType = 0;
        if (statusMessage.equals("error")) {
            if (!NetworkUtils.isNetAvailable(getContext())) messageType = 3;
            else messageType = 1;
        } else if (statusMessage.equals("dataNull")) {
            messageType = 4;
        }
        defaultView.setRetryBtnClickListener(() -> retryLoad());
        defaultView.show(messageType);
    }

    /**
     * A pos of "left_down" places the advert on the left; every other value places it on the
     * right.
     */
    private void showDragAdvert(AdvsRuleBean advsBean) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if ("left_down".equals(advsBean.getPos())) {
            if (leftClosed) return;
            if (advsBean.getAdvert() == null) return;
            // Any earlier view on this side is detached before a new one is built, so repeated
            // first-page loads do not stack adverts.
            if (leftDragView != null && leftDragView.getParent() != null) {
                ((ViewGroup) leftDragView.getParent()).removeView(leftDragView);
            }
            leftDragView = new DragView(getContext(), advsBean, dragViewStyle);
            // The advert is added to superRootLayout when the host supplied one, else to
            // rootLayout; dragViewStyle matches that choice.
            if (superRootLayout != null) {
                superRootLayout.addView(leftDragView, params);
            } else {
                rootLayout.addView(leftDragView, params);
            }
            if (leftDragView.getAdvertsBean() != null) {
                // Tracked with flag 0 when the advert is added and with flag 1 when it is tapped.
                AdvsTrack.dragViewContentTrack(0, pageBean, advsBean);
            }
            leftDragView.setOnDragViewClick(new DragView.DragViewClickListener() {
                @Override
                public void onCloseClick() {
                    leftClosed = true;
                    removeLeftDragViewNow();
                }

                @Override
                public void onImgClick() {
                    // Rapid repeat taps are ignored so the advert does not open twice.
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    if (leftDragView.getAdvertsBean() != null) {
                        AdvsTrack.dragViewContentTrack(1, pageBean, advsBean);
                        openAdvert(leftDragView.getAdvertsBean());
                    }
                }
            });
        } else {
            if (rightClosed) return;
            if (advsBean.getAdvert() == null) return;
            if (rightDragView != null && rightDragView.getParent() != null) {
                ((ViewGroup) rightDragView.getParent()).removeView(rightDragView);
            }
            rightDragView = new DragView(getContext(), advsBean, dragViewStyle);
            if (superRootLayout != null) {
                superRootLayout.addView(rightDragView, params);
            } else {
                rootLayout.addView(rightDragView, params);
            }
            if (rightDragView.getAdvertsBean() != null) {
                AdvsTrack.dragViewContentTrack(0, pageBean, advsBean);
            }
            rightDragView.setOnDragViewClick(new DragView.DragViewClickListener() {
                @Override
                public void onCloseClick() {
                    rightClosed = true;
                    removeRightDragViewNow();
                }

                @Override
                public void onImgClick() {
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    if (rightDragView.getAdvertsBean() != null) {
                        AdvsTrack.dragViewContentTrack(1, pageBean, advsBean);
                        openAdvert(rightDragView.getAdvertsBean());
                    }
                }
            });
    }}

    /**
     * Shows the pop-up unless a dialog for the same pop-up id is still showing;
     * Constants.isShowingEasterEggs stays true until it is closed or followed.
     */
    private void showEasterEggs(PopUpsBean pop) {
        //如果有彩蛋开始展现彩蛋
        if (popUpsBean == null || easterEggsDialog == null || !easterEggsDialog.isShowing() || !popUpsBean.getId().equals(pop.getId())) {
            AdvsTrack.easterEggsContentTrack(0, pageBean, pop);
            popUpsBean = pop;
            Constants.isShowingEasterEggs = true;
            easterEggsDialog = PopUpsUtils.showEasterEggsDialog(getContext(), pop, "popup_page", new EasterEggsDialog.DialogClickListener() {
                @Override
                public void onClose() {
                    Constants.isShowingEasterEggs = false;
                }

                @Override
                public void onJump() {
                    Constants.isShowingEasterEggs = false;
                    AdvsTrack.easterEggsContentTrack(1, pageBean, pop);
                    PopUpsUtils.easterEggsDialogJump(pop);
                }
            });
    }}

    /**
     * A first row dated today hides the bar even when collapsed; otherwise the bar is visible only
     * while collapsed.
     */
    private void updateStickyVisibility() {
        if (timeLineAdapter.getData() != null && timeLineAdapter.getData().size() > 0) {
            if (timeLineAdapter.getData().get(0).isSameTime()) {
                stickyHeadLayout.setVisibility(View.GONE);
            } else {
                if (isCollapsed) stickyHeadLayout.setVisibility(View.VISIBLE);
                else stickyHeadLayout.setVisibility(View.GONE);}
        } else {
            if (isCollapsed) stickyHeadLayout.setVisibility(View.VISIBLE);
            else stickyHeadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void changePhoneStatusBarWhiteOrBlack(boolean isBlackColor) {
        if (isBlackColor) {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
        } else {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        }
    }

    /**
     * 检查和处理列表
     */
    public void checkList() {
        // Marks the first row when its formatted date equals today's date under the same format
        // rule; rows are only ever marked, and rebuilt rows start unmarked.
        if (compList.size() > 0) {
            NewCompBean newCompBean = (NewCompBean) compList.get(0);
            String formatDateString = DateFormatHelper.formatGlobalRule(String.valueOf(System.currentTimeMillis()));
            if (formatDateString.equals(newCompBean.getFormatDate())) {
                ((NewCompBean)compList.get(0)).setSameTime(true);
    }   }   }

    /**
     * Restarts paging at page 1, shows the loading view unless a pull-down refresh is running, and
     * requests page info with any preloaded PageBean.
     */
    public void getFirstLoadData() {
        pageNum = 1;
        if (loadingView != null && !isRefreshing) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
        if (timeLineModel!=null) {
            timeLineModel.getPageInfo(mPageId,initialPageBean);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_time_line;
    }

    @Override
    protected String getLogTag() {
        return "TimeLineFragment";
    }

    /**
     * Both the header and the list refresh layouts are finished immediately. Ahead-loading is
     * allowed again once the request has finished.
     */
    public void hideLoading() {
        if (headerRefreshLayout != null && headerRefreshLayout.isRefreshing()) {
            headerRefreshLayout.finishRefresh(0);
        }
        if (loadRefreshLayout != null && loadRefreshLayout.isLoading()) {
            loadRefreshLayout.finishLoadMore(0);
        }
        if (loadScrollListener != null) loadScrollListener.setOneAheadLoadMore(true);
    }

    /**
     * The vote header and footer are inflated before setupRecyclerView, which adds footerView and
     * writes to baselineTextView.
     */
    @Override
    protected void initView(View rootView) {
        //  item_time_line_fragment_head_vote
        voteHeadView = getLayoutInflater().inflate(R.layout.item_time_line_fragment_head_vote, null);
        voteExpandLayout = voteHeadView.findViewById(R.id.vote_ECL);
        voteTitleView = voteHeadView.findViewById(R.id.tv_vote_title);
        voteSubtitleView = voteHeadView.findViewById(R.id.tv_vote_subtitle);
        pkViewStub = voteHeadView.findViewById(R.id.viewstub_pk);
        multiSelectViewStub = voteHeadView.findViewById(R.id.viewstub_multi_select);
        //  item_time_line_fragment_footer
        footerView = getLayoutInflater().inflate(R.layout.item_time_line_fragment_footer, null);
        baselineTextView = footerView.findViewById(R.id.baseline_Tv);

        rootLayout = (FrameLayout) ViewUtils.findViewById(rootView, R.id.root_FL);
        loadRefreshLayout = (CustomSmartRefreshLayout) ViewUtils.findViewById(rootView, R.id.refresh_layout);
        // The list is looked up under rootLayout rather than the whole root view.
        dataListView = (RecyclerView) ViewUtils.findViewById(rootLayout, R.id.dataList_Rv);
        defaultView = (DefaultView) ViewUtils.findViewById(rootView, R.id.default_view);
        setupRecyclerView();
        // Clears any drag adverts left from an earlier view before new data arrives.
        removeDragViews();
    }

    @Override
    protected void lazyLoadData() {
        getFirstLoadData();
    }

    /**
     * While ahead-loading is off, as during a request in flight, the footer finishes after 100 ms
     * without a new request, avoiding two requests for the same page.
     */
    @Override
    public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
        boolean oneAheadLoadMore;
        if (loadScrollListener != null) {
            //控制上拉下载
            oneAheadLoadMore = loadScrollListener.isOneAheadLoadMore();
        } else {
            oneAheadLoadMore = true;
        }
        if (oneAheadLoadMore) {
            loadMoreItems();
        } else {
            refreshLayout.finishLoadMore(100);
    }   }

    /**
     * 用于两个刷新状态改变
     *
     * @param statue 刷新状态
     */
    public void onRefreshData(boolean statue) {
        isRefreshing = statue;
        initialPageBean = null;// 清除初始页面数据
        getFirstLoadData();
    }

    @Override
    public void onStop() {
        // The model is released and the refresh listener detached only when the activity is
        // finishing, not on every stop.
        if (getActivity() != null && getActivity().isFinishing()) {
            if (timeLineModel != null) {
                timeLineModel.release();
            }
            if (headerRefreshLayout != null) {
                headerRefreshLayout.setOnMultiListener(null);
            }
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the page id and the optional preloaded PageBean before the observers are
        // registered.
        mPageId = SafeBundleUtil.getString(getArguments(), "page_id", "");
        if (getArguments() != null && getArguments().containsKey("page_infor_data")) {
            initialPageBean = (PageBean) SafeBundleUtil.getSerializable(getArguments(), "page_infor_data");
        }
        initViewModel();
    }

    /**
     * Ahead-loading fires a request only after the first page has produced items (pageNum above
     * 1); reaching the top is forwarded to the host.
     */
    private VerticalLoadScrollListener.OnAheadLoadListener aheadLoadListener=new VerticalLoadScrollListener.OnAheadLoadListener() {
        @Override  public void aheadLoadMoreData() {  if (pageNum>1){loadMoreItems();}  }
        @Override  public void isTop() {if (pageLayoutListener!=null){pageLayoutListener.isTop();} }
    };

    /**
     * Expanding hides the sticky bar at once; collapsing leaves visibility to the sticky
     * callbacks.
     */
    public void setCollStatus(boolean status) {
        isCollapsed = status;
        if (!status) stickyHeadLayout.setVisibility(View.INVISIBLE);
    }

    public void setPageLayoutManagerListener(PageLayoutManagerListener pageLayoutManagerListener) {
        this.pageLayoutListener = pageLayoutManagerListener;
    }

    public void setRefreshLayout(CustomSmartRefreshLayout refreshLayout) {
        headerRefreshLayout = refreshLayout;
    }

    /**
     * Must be called before the view is created, because setupRecyclerView uses stickyHeadLayout
     * and stickyOffset.
     */
    public void setStickyHead(StickyHeadLayout stickyLayout,BoldTextView tvTitle,int offsetY, StickyTitleListener titleListener,PageLoadingView loadingView ) {
        stickyHeadLayout = stickyLayout;
        stickyDateView = tvTitle;
        stickyOffset = offsetY;
        stickyTitleListener = titleListener;
        this.loadingView=loadingView;
    }

    /**
     * Switches drag adverts to the outer layout and selects drag style 1 for them.
     */
    public void setSuperRootLayout(ViewGroup superRootLayout) {
        this.superRootLayout = superRootLayout;
        dragViewStyle = 1;
    }

    public void setTimeAppBarLayout(TimeAppBarLayoutListener appBarLister) {
        this.appBarListener = appBarLister;
    }

    /**
     * Bubble sort in place, newest publishTime first, parsing each time as a long; [5, 9, 7]
     * becomes [9, 7, 5], and equal times keep their order because only a strict less-than swaps.
     */
    public List<ContentBean> sortList(List<ContentBean> oldList) {
        try {
            if (oldList.size() == 0) {
                return oldList;
            }
            for (int i = 0; i < oldList.size() - 1; i++) {
                for (int j = 0; j < oldList.size() - 1 - i; j++) {
                    if (Long.parseLong(oldList.get(j).getPublishTime()) < Long.parseLong(oldList.get(j + 1).getPublishTime())) {
                        Collections.swap(oldList, j, j + 1);
            }}   }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldList;
    }

    /**
     * Packs the page id, refresh flag and preloaded PageBean into the arguments that onViewCreated
     * reads.
     */
    public static TimeLineFragment newInstance(String pageId, PageBean initialPageBean, boolean isRequestAllData) {
        TimeLineFragment fragment = new TimeLineFragment();
        Bundle args = new Bundle();
        args.putString("page_id", pageId);
        args.putBoolean("param_openrefreshlayout", isRequestAllData);
        args.putSerializable("page_infor_data", initialPageBean);
        fragment.setArguments(args);
        return fragment;
    }
}
