/*
 * Shows one topic's news as a RecyclerView list, with a cover header on top, a sticky date head
 * and a title bar whose look changes as the list scrolls. The hosting TopicContainerActivity, held
 * weakly, does all loading, collecting and sharing; this fragment asks it to load and then gets
 * results back through onDBResult, onRefresh, onLoadMore, collect and unCollect. Incoming NewsBean
 * lists go through ScrollNewsBeanCovertUtil into ScrollNewsNewsBean items that the adapter shows.
 * ScrollChangeHelper reports an expanded or collapsed state from the scroll position, and its
 * limit is recomputed from the header height each time the header content is set. initView must
 * run before bindView, because bindView wires up the views that initView finds.
 */
package com.fensatro.en.transform.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.transform.ICollectChangeListener;
import com.fensatro.en.transform.IDataChangeListener;
import com.fensatro.en.transform.TopicContainerActivity;
import com.fensatro.en.transform.adapter.ScrollNewsAdapter;
import com.fensatro.en.transform.bean.LTopicDetailBean;
import com.fensatro.en.transform.bean.LTopicDetailWrapperBean;
import com.fensatro.en.transform.bean.ScrollNewsNewsBean;
import com.fensatro.en.transform.help.ScrollNewsBeanCovertUtil;
import com.fensatro.en.transform.help.TransformItemTypeMirror;
import com.fensatro.en.util.HandlerHelper;
import com.fensatro.en.view.CopyrightLoadMoreView;
import com.zenmero.en.base_module.base.fragment.BaseFragmentNoMVP;
import com.zenmero.en.base_module.manager.ApplicationRepository;
import com.zenmero.en.base_module.util.ReferenceHelper;
import com.zenmero.en.base_module.view.item.OffsetStickyItemDecoration;
import com.zenmero.en.base_module.view.item.OnStickyChangeListener;
import com.zenmero.en.base_module.view.item.StickyHeadContainer;
import com.zenmero.en.base_module.view.sc.InstantState;
import com.zenmero.en.base_module.view.sc.LinearOffsetLayoutManager;
import com.zenmero.en.base_module.view.sc.ScrollChangeHelper;
import com.zenmero.en.base_module.view.sc.ScrollInstantListener;
import com.zenmero.en.base_module.view.sc.change.BgColorChange;
import com.zenmero.en.base_module.view.sc.change.ImageSrcChange;
import com.zenmero.en.base_module.view.sc.change.VisibleChange;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScrollNewsFragment extends BaseFragmentNoMVP implements ICollectChangeListener, IDataChangeListener {
  public NBSTraceUnit _nbs_trace;
  // 这里存入临时数据，后续更新 adapter 用这个list 只需通知 adapter刷新即可，不需要里面所有数据 合集
  private List<ScrollNewsNewsBean> list = new ArrayList<>();
  /**
   * 顶部的透明布局，需要滚动切换透明度
   */
  private LinearLayout mTitleBarContainer;
  /**
   * TitleBar 收藏
   */
  private ImageView mCollectionButton;
  /**
   * 分享
   */
  private ImageView mShareImage;
  /**
   * 后退按钮
   */
  private ImageView mBackIcon;
  private TextView mCenterTitle;
  private RecyclerView recyclerView;
  private ScrollChangeHelper scrollChangeHelper;
  private StickyHeadContainer stickyHead;
  private OffsetStickyItemDecoration stickyItemDecoration;
  /**
   * 显示head时间
   */
  private TextView stickyTime;
  /**
   * 设置叠加的顶部
   */
  private View headerView;
  private LTopicDetailBean topicDetailBean;
  private ScrollNewsAdapter adapter;
  private ImageView imgThumb;
  /**
   * Filled in only when the host is a TopicContainerActivity. Every call to the host first checks
   * this reference, so the calls are skipped while it is unset.
   */
  private WeakReference<TopicContainerActivity> mContext;

  public static ScrollNewsFragment getInstance() {
    return new ScrollNewsFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Any other host context leaves mContext unset.
    if (context instanceof TopicContainerActivity) {
      this.mContext = new WeakReference<>((TopicContainerActivity) context);
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The start and end tracing calls bracket super.onCreate, so the trace covers the base class's
    // work.
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(bundle);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
        "com.fensatro.en.transform.ui.ScrollNewsFragment", group);
    // attachToRoot is false because the fragment framework attaches the returned view itself.
    View view = inflater.inflate(R.layout.fragment_scrolle_news, group, false);
    initView(view);
    bindView(view);
    // Views and the adapter are set up before the host starts loading, so onDBResult and
    // checkCollect's collect/unCollect callbacks find their fields ready.
    if (ReferenceHelper.isReferenceNotNull(mContext)) {
      ReferenceHelper.getReference(mContext).loadListFromDB();
      ReferenceHelper.getReference(mContext).checkCollect();
    }
    // The base class's onCreateView(View) overload gives the root view that is returned.
    View rootView = onCreateView(view);
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
        "com.fensatro.en.transform.ui.ScrollNewsFragment");
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void collect() {
    this.mCollectionButton.setSelected(true);
    // The selected flag decides which icon switchCollectUI picks. Passing the current scroll state
    // keeps the icon in step with the title bar look.
    switchCollectUI(this.scrollChangeHelper.getChangeState());
  }

  @Override
  public void unCollect() {
    this.mCollectionButton.setSelected(false);
    switchCollectUI(this.scrollChangeHelper.getChangeState());
  }

  @Override
  public void onDBResult(LTopicDetailBean topicDetailBean) {
    this.topicDetailBean = topicDetailBean;
    setHeaderUI();
  }

  @Override
  public void onRefresh(boolean success, LTopicDetailWrapperBean result) {
    // With no result, the list is emptied but the header keeps whatever topic it last showed.
    if (result == null) {
      this.adapter.setList(new ArrayList<>());
      return;
    }
    this.topicDetailBean = result.getData().getTopic();
    setHeaderUI();
    setListData(result.getData().getTopicNewsList());
  }

  @Override
  public void onLoadMore(int pagination, boolean success, LTopicDetailWrapperBean result) {
    // The load-more indicator is completed before the null check, so it stops even when nothing
    // arrived.
    this.adapter.getLoadMoreModule().loadMoreComplete();
    if (result == null) { return; }
    addListData(result.getData().getTopicNewsList());
    // When hasMore is false, the load-more view switches to its end state, and no more
    // loadMoreData calls are made.
    if (!result.getData().isHasMore()) {
      //数据全部加载完毕
      this.adapter.getLoadMoreModule().loadMoreEnd();
    }
  }

  private void initView(View view) {
    mTitleBarContainer = view.findViewById(R.id.title_bar);
    mCollectionButton = view.findViewById(R.id.topiclist_toolbar_iv_collection);
    mShareImage = view.findViewById(R.id.topiclist_toolbar_iv_share);
    mBackIcon = view.findViewById(R.id.commonlayout_headtool_lefticon);
    mCenterTitle = view.findViewById(R.id.commonlayout_headtool_centertext);
    recyclerView = view.findViewById(R.id.recyclerView);
    stickyHead = view.findViewById(R.id.shc_container);
    stickyTime = view.findViewById(R.id.tv_head_time);
    // Inflated with no parent, because the adapter adds it as its header view in bindView.
    headerView = getLayoutInflater().inflate(R.layout.layout_scroll_news_list_head, null);
    imgThumb = headerView.findViewById(R.id.iv_thumb);
  }

  private void bindView(View view) {
    view.findViewById(R.id.view_bottom_divider).setVisibility(View.GONE);

    mBackIcon.setOnClickListener(v -> {
      if (ReferenceHelper.isReferenceNotNull(mContext)) {
        ReferenceHelper.getReference(mContext).finish();
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    mCollectionButton.setOnClickListener(v -> {
      if (ReferenceHelper.isReferenceNotNull(mContext)) {
        ReferenceHelper.getReference(mContext).collectNews();
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    mShareImage.setOnClickListener(v -> {
      if (ReferenceHelper.isReferenceNotNull(mContext)) {
        ReferenceHelper.getReference(mContext).shareNews();
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    // The adapter is built on the same list instance that setListData later clears and refills.
    adapter = new ScrollNewsAdapter(list);
    adapter.getLoadMoreModule().setLoadMoreView(new CopyrightLoadMoreView());
    adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
      if (ReferenceHelper.isReferenceNotNull(mContext)) {
        ReferenceHelper.getReference(mContext).loadMoreData();
      }
    });
    adapter.setOnItemChildClickListener((adapter, view15, position) -> {
      if (ReferenceHelper.isReferenceNull(mContext)) {
        return;
      }
      // Only taps on ll_container open the detail page. The position is used directly as an index
      // into adapter.getData().
      if (view15.getId() == R.id.ll_container) {
        NavigatorManager.gotoBriDetailPage(ReferenceHelper.getReference(mContext),
            this.adapter.getData().get(position).getData());
      }
    });
    // The header stays visible even when the list has no items.
    adapter.setHeaderWithEmptyEnable(true);
    adapter.setFooterViewAsFlow(true);
    adapter.setHeaderView(headerView);
    stickyTime.setBackgroundResource(R.drawable.shape_bg_scroll_news_sticky_head_c14);
    stickyHead.setDataCallback(pos -> {
      // pos counts adapter rows, including headers. For example, with one header, pos 3 maps to
      // data item 2.
      ScrollNewsNewsBean bean = this.adapter.getData().get(pos - this.adapter.getHeaderLayoutCount());
      stickyTime.setText(bean.getFormatDate());

    });
    // 70 dp is converted to pixels for the screen's density; at density 3 this gives 210 px.
    stickyItemDecoration = new OffsetStickyItemDecoration(stickyHead, 0,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics()));
    stickyItemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
      @Override
      public void onScrollable(int offsetX) {
        // The head is shifted by offsetX while the next section pushes it. INVISIBLE, unlike GONE,
        // keeps its layout space when it hides.
        stickyHead.scrollChild(offsetX);
        stickyHead.setVisibility(View.VISIBLE);
      }

      @Override
      public void onInVisible() {
        stickyHead.reset();
        stickyHead.setVisibility(View.INVISIBLE);
      }
    });
    this.recyclerView.addItemDecoration(stickyItemDecoration);
    recyclerView.setLayoutManager(new LinearOffsetLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    // 45 is only the starting limit; setLimitHeight replaces it once the header has content. Each
    // observer swaps between two values as the state flips: white or transparent bar, two back and
    // share icons, and whether the center title shows.
    scrollChangeHelper = ScrollChangeHelper.create(45)
        .addChangeObserver(new BgColorChange(mTitleBarContainer, 0xffffffff, 0x00ffffff))
        .addChangeObserver(new ImageSrcChange(mBackIcon, R.drawable.res_3icon_303, R.drawable.res_3icon_302))
        .addChangeObserver(new ImageSrcChange(mShareImage, R.drawable.res_3icon_307, R.drawable.res_3icon_306))
        .addChangeObserver(new VisibleChange(mCenterTitle, true))
        .addChangeObserver(new ScrollInstantListener() {
          @Override
          public void instantState(InstantState instantState) {
            // Also moves the status bar and collect icon with the same state.
            switchCollectUI(instantState);
          }
        })
        .help(recyclerView);
    // Started only after help(recyclerView) has attached the helper to the list.
    scrollChangeHelper.start();
    if (ReferenceHelper.isReferenceNotNull(mContext)) {
      ReferenceHelper.getReference(mContext).diffStatusBar(mTitleBarContainer);
    }
  }

  /**
   * topicDetailBean must be non-null here. The application context stands in when the fragment is
   * not attached.
   */
  private void setHeaderUI() {
    mCenterTitle.setText(this.topicDetailBean.getTitle());
    PDGlideLoader.loadImage(getContext() == null ? ApplicationRepository.application() : getContext(), topicDetailBean.getTopicCover(), imgThumb);
    // Delayed so the header height is read after the new title and cover have had time to go
    // through layout.
    HandlerHelper.main().postDelayed(this::setLimitHeight, 100);
  }

  private void switchCollectUI(InstantState InstantState) {
    // The state and the selected flag together choose one of four collect icons. The host's status
    // bar is told false in the expanded state and true otherwise.
    if (InstantState == InstantState.INSTANT_EXPAND) {
      if (ReferenceHelper.isReferenceNotNull(mContext)) {
        ReferenceHelper.getReference(mContext).updateStatusBar(false);
      }
      mCollectionButton.setImageResource(mCollectionButton.isSelected() ? R.drawable.res_3icon_312 : R.drawable.res_3icon_304);
    } else {
      if (ReferenceHelper.isReferenceNotNull(mContext)) {
        ReferenceHelper.getReference(mContext).updateStatusBar(true);
      }
      mCollectionButton.setImageResource(mCollectionButton.isSelected() ? R.drawable.res_3icon_313 : R.drawable.res_3icon_305);
    }
  }

  /**
   * 设置所有数据
   */
  private void setListData(List<NewsBean> data) {
    // The shared list is refilled in place. null is passed as the previous item because a fresh
    // page has no earlier item to follow.
    this.list.clear();
    this.list.addAll(ScrollNewsBeanCovertUtil.covert2ScrollNewsBean(data, null, TransformItemTypeMirror::mirrorScrollNews));
    this.adapter.setList(this.list);
  }

  private void addListData(List<NewsBean> list) {
    // The last item already shown is passed as the previous item for the new page. This requires
    // at least one loaded item, since an empty list gives index -1.
    this.adapter.addData(ScrollNewsBeanCovertUtil.covert2ScrollNewsBean(list, this.adapter.getData().get(this.adapter.getData().size() - 1), TransformItemTypeMirror::mirrorScrollNews));
    // Redraws every row, not only the rows that were added.
    this.adapter.notifyDataSetChanged();
  }

  private void setLimitHeight() {
    // For example, a 600 px header under a 150 px title bar gives a limit of 450. The title bar
    // changes state after the header has scrolled 450 px, when it sits behind the bar.
    int max = this.headerView.getHeight() - this.mTitleBarContainer.getHeight();
    this.scrollChangeHelper.resetLimit(max);
    // The sticky head is pinned at the title bar's bottom edge, so it appears just below the bar.
    stickyItemDecoration.setStickyHeadOffset(this.mTitleBarContainer.getBottom());
  }

  @Override
  public void onPause() {
    // The pause, resume and start overrides report lifecycle events to the NBS session around the
    // super calls.
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
        "com.fensatro.en.transform.ui.ScrollNewsFragment");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd("com.fensatro.en.transform.ui.ScrollNewsFragment");
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance()
        .fragmentSessionStarted(getClass().getName(), "com.fensatro.en.transform.ui.ScrollNewsFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fensatro.en.transform.ui.ScrollNewsFragment");
  }
}
