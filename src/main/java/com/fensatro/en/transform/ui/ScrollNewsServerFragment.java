/*
 * Shows a topic's news list in a RecyclerView below a header with the topic cover and title, under
 * a title bar whose background, icons and centre title change as the list scrolls. The host
 * TopicContainerActivity, held weakly, loads the data and pushes results back through onDBResult,
 * onRefresh and onLoadMore. Back, collect, share, load-more and item clicks are handed back to the
 * activity. Collect state lives in the collection button's selected flag and is combined with the
 * current scroll state to choose its icon. A sticky head over the list shows the formatted date of
 * the item at the top.
 */
package com.fensatro.en.transform.ui;

import android.content.Context;
import android.graphics.Color;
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
import com.fensatro.en.transform.adapter.ScrollNewsServerAdapter;
import com.fensatro.en.transform.bean.LTopicDetailBean;
import com.fensatro.en.transform.bean.LTopicDetailWrapperBean;
import com.fensatro.en.transform.bean.ScrollNewsNewsBean;
import com.fensatro.en.transform.help.ScrollNewsBeanCovertUtil;
import com.fensatro.en.transform.help.TransformItemTypeMirror;
import com.fensatro.en.util.HandlerHelper;
import com.fensatro.en.view.CopyrightLoadMoreView;
import com.zenmero.en.base_module.base.fragment.BaseFragmentNoMVP;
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

/**
 * Implements both listener interfaces so the host activity can push collect-state changes and
 * database or network results straight into this fragment.
 */
public class ScrollNewsServerFragment extends BaseFragmentNoMVP
        implements ICollectChangeListener, IDataChangeListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Set only when the host is a TopicContainerActivity. Otherwise it stays null, and every
     * activity call below is skipped by the ReferenceHelper checks.
     */
    private WeakReference<TopicContainerActivity> mContext;

    private LinearLayout mTitleBarContainer;
    private TextView tvTitle;
    private ImageView imgThumb;
    private RecyclerView recyclerView;
    private StickyHeadContainer stickyHead;
    private TextView stickyTime;

    private ImageView mCollectionButton;
    private ImageView mShareImage;
    private ImageView mBackIcon;
    private TextView mCenterTitle;

    private ScrollNewsServerAdapter adapter;
    private OffsetStickyItemDecoration stickyItemDecoration;

    private View headerView;

    /**
     * Backing list handed to the adapter in bindView. setListData clears and refills this same
     * instance.
     */
    private List<ScrollNewsNewsBean> list = new ArrayList<>();

    /**
     * Latest topic details from the database or the network. setHeaderUI dereferences it, so it
     * must be set before that call.
     */
    private LTopicDetailBean topicDetailBean;

    /**
     * Built in bindView. collect and unCollect read its state, so they must not arrive before
     * onCreateView has run.
     */
    private ScrollChangeHelper scrollChangeHelper;

    public static ScrollNewsServerFragment getInstance() {
        return new ScrollNewsServerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TopicContainerActivity) {
            mContext = new WeakReference<>((TopicContainerActivity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.fensatro.en.transform.ui.ScrollNewsServerFragment", container);
        View view = inflater.inflate(R.layout.fragment_scrolle_news, container, false);
        // Views are found and bound before the activity is asked to load. Callbacks from
        // loadListFromDB and checkCollect reach setHeaderUI and switchCollectUI, which need the
        // views and the scroll helper in place.
        initView(view);
        bindView(view);
        if (ReferenceHelper.isReferenceNotNull(mContext)) {
            ReferenceHelper.getReference(mContext).loadListFromDB();
            ReferenceHelper.getReference(mContext).checkCollect();
        }
        // Passes the inflated view through the base class's onCreateView overload, and its return
        // value becomes the fragment's root view.
        View rootView = onCreateView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.fensatro.en.transform.ui.ScrollNewsServerFragment");
        return rootView;
    }

    @Override
    public void collect() {
        // The selected flag is the only record of collect state that switchCollectUI reads when
        // picking the icon.
        mCollectionButton.setSelected(true);
        switchCollectUI(scrollChangeHelper.getChangeState());
    }

    @Override
    public void unCollect() {
        mCollectionButton.setSelected(false);
        switchCollectUI(scrollChangeHelper.getChangeState());
    }

    @Override
    public void onDBResult(LTopicDetailBean bean) {
        topicDetailBean = bean;
        setHeaderUI();
    }

    @Override
    public void onRefresh(boolean hasNetwork, LTopicDetailWrapperBean wrapperBean) {
        // A null result only empties the list. The header and the last topicDetailBean are left as
        // they were.
        if (wrapperBean == null) {
            adapter.setList(new ArrayList<ScrollNewsNewsBean>());
            return;
        }
        // Assumes getData() is non-null whenever the wrapper itself is non-null.
        topicDetailBean = wrapperBean.getData().getTopic();
        setHeaderUI();
        setListData(wrapperBean.getData().getTopicNewsList());
    }

    @Override
    public void onLoadMore(int page, boolean hasMore, LTopicDetailWrapperBean wrapperBean) {
        // Completes the load-more first, so the footer leaves its loading state even when the
        // result is null and nothing is added.
        adapter.getLoadMoreModule().loadMoreComplete();
        if (wrapperBean == null) {
            return;
        }
        addListData(wrapperBean.getData().getTopicNewsList());
        // When the server reports no more pages, loadMoreEnd stops further load-more requests.
        if (!wrapperBean.getData().isHasMore()) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void initView(View contentView) {
        mTitleBarContainer = contentView.findViewById(R.id.title_bar);
        mCollectionButton = contentView.findViewById(R.id.topiclist_toolbar_iv_collection);
        mShareImage = contentView.findViewById(R.id.topiclist_toolbar_iv_share);
        mBackIcon = contentView.findViewById(R.id.commonlayout_headtool_lefticon);
        mCenterTitle = contentView.findViewById(R.id.commonlayout_headtool_centertext);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        stickyHead = contentView.findViewById(R.id.shc_container);
        stickyTime = contentView.findViewById(R.id.tv_head_time);

        // Inflated with no parent because it is attached later as the adapter's header view.
        headerView = getLayoutInflater()
                .inflate(R.layout.layout_scroll_news_server_list_head, null);
        imgThumb = headerView.findViewById(R.id.iv_thumb);
        tvTitle = headerView.findViewById(R.id.tv_title);
    }

    private void bindView(View contentView) {
        contentView.findViewById(R.id.view_bottom_divider).setVisibility(View.GONE);

        mBackIcon.setOnClickListener((v) -> {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mCollectionButton.setOnClickListener((v) -> {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).collectNews();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mShareImage.setOnClickListener((v) -> {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).shareNews();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter = new ScrollNewsServerAdapter(list);
        adapter.getLoadMoreModule().setLoadMoreView(new CopyrightLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).loadMoreData();
            }
        });

        // Only taps on the ll_container child open the detail page, which receives the tapped
        // item's wrapped data.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ReferenceHelper.isReferenceNull(mContext)) {
                return;
            }
            final int id = view.getId();
            if (id == R.id.ll_container) {
                ScrollNewsNewsBean item = this.adapter.getData().get(position);
                NavigatorManager.gotoBriDetailPage(ReferenceHelper.getReference(mContext),
                        item.getData());
            }
        });

        // Keeps the header visible even when the list is empty, as it is after a null refresh.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setFooterViewAsFlow(true);
        adapter.setHeaderView(headerView);
        stickyTime.setBackgroundResource(R.drawable.shape_bg_scroll_news_sticky_head_c12);

        stickyHead.setDataCallback(pos -> {
            // The callback gets an adapter position that counts the header. Subtracting the header
            // count gives the data index; with one header, position 3 maps to data item 2.
            ScrollNewsNewsBean bean = adapter.getData().get(pos - adapter.getHeaderLayoutCount());
            stickyTime.setText(bean.getFormatDate());
        });
        // 70 dp is converted to pixels for the current display density, e.g. 210 px at density
        // 3.0.
        stickyItemDecoration = new OffsetStickyItemDecoration(stickyHead, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
                        getResources().getDisplayMetrics()));
        stickyItemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int offset) {
                stickyHead.scrollChild(offset);
                // While scrolling, the sticky head is shifted by the offset and shown. On hide it
                // is reset and made INVISIBLE, which keeps its layout space.
                stickyHead.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInVisible() {
                stickyHead.reset();
                stickyHead.setVisibility(View.INVISIBLE);
            }
        });
        recyclerView.addItemDecoration(stickyItemDecoration);
        recyclerView.setLayoutManager(new LinearOffsetLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The title bar background moves between opaque white and fully transparent white
        // (0x00FFFFFF has zero alpha). Back and share icons swap drawables, the centre title
        // toggles visibility, and the collect icon is re-chosen on each state change.
        scrollChangeHelper = ScrollChangeHelper.create(45)
                .addChangeObserver(new BgColorChange(mTitleBarContainer,
                        Color.WHITE, 0x00FFFFFF))
                .addChangeObserver(new ImageSrcChange(mBackIcon, R.drawable.res_3icon_303,
                        R.drawable.res_3icon_302))
                .addChangeObserver(new ImageSrcChange(mShareImage, R.drawable.res_3icon_307,
                        R.drawable.res_3icon_306))
                .addChangeObserver(new VisibleChange(mCenterTitle, true))
                .addChangeObserver(new ScrollInstantListener() {
                    @Override
                    public void instantState(InstantState state) {
                        switchCollectUI(state);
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
     * Requires topicDetailBean to be non-null. Both onDBResult and onRefresh set it before
     * calling.
     */
    private void setHeaderUI() {
        mCenterTitle.setText(topicDetailBean.getTitle());
        tvTitle.setText(topicDetailBean.getTitle());
        PDGlideLoader.loadImage(getContext(), topicDetailBean.getTopicCover(), imgThumb);
        ScrollNewsServerFragment self = this;
        // Measure after the header has been laid out with its new content
        HandlerHelper.main().postDelayed(() -> self.setLimitHeight(), 100);
    }

    /**
     * Expanded state asks the activity for updateStatusBar(false) and uses the 312/304 pair; any
     * other state uses true and the 313/305 pair. Within each pair the first drawable is for
     * collected, so a collected topic while expanded shows 312.
     */
    private void switchCollectUI(InstantState toState) {
        int resId;
        if (toState == InstantState.INSTANT_EXPAND) {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).updateStatusBar(false);
            }
            resId = mCollectionButton.isSelected()
                    ? R.drawable.res_3icon_312 : R.drawable.res_3icon_304;
        } else {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).updateStatusBar(true);
            }
            resId = mCollectionButton.isSelected()
                    ? R.drawable.res_3icon_313 : R.drawable.res_3icon_305;
        }
        mCollectionButton.setImageResource(resId);
    }

    private void setListData(List<NewsBean> list) {
        this.list.clear();
        // A fresh list is converted with no previous item. The mirror method reference supplies
        // the item-type mapping for this screen.
        this.list.addAll(ScrollNewsBeanCovertUtil.covert2ScrollNewsBean(list,
                null,
                TransformItemTypeMirror::mirrorScrollNewsServer));
        adapter.setList(this.list);
    }

    private void addListData(List<NewsBean> list) {
        // The current last item is passed as the previous item so conversion continues from it.
        // This needs at least one item already in the adapter, otherwise get(size - 1) throws
        // IndexOutOfBoundsException.
        adapter.addData(ScrollNewsBeanCovertUtil.covert2ScrollNewsBean(list,
                this.adapter.getData().get(this.adapter.getData().size() - 1),
                TransformItemTypeMirror::mirrorScrollNewsServer));
        adapter.notifyDataSetChanged();
    }

    private void setLimitHeight() {
        // Scroll range over which the title bar changes: header height minus title bar height,
        // e.g. 600 - 150 gives a limit of 450 px.
        int limit = headerView.getHeight() - mTitleBarContainer.getHeight();
        scrollChangeHelper.resetLimit(limit);
        // Places the sticky head just under the title bar by using the bar's bottom edge as the
        // sticky offset.
        stickyItemDecoration.setStickyHeadOffset(mTitleBarContainer.getBottom());
    }

    @Override
    public void onPause() {
        // The instrumentation pause call runs before super.onPause, with the current visibility.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume and start are bracketed by begin and end calls around the super call, so the
        // agent's timing spans the framework's own work.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.fensatro.en.transform.ui.ScrollNewsServerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.fensatro.en.transform.ui.ScrollNewsServerFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.fensatro.en.transform.ui.ScrollNewsServerFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.fensatro.en.transform.ui.ScrollNewsServerFragment");
    }
}
