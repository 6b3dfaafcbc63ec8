/*
 * Renders an author topic page: a title bar that changes as the list scrolls, over a RecyclerView
 * whose header shows a blurred avatar backdrop, the avatar, the name and the introduction,
 * followed by paged news items. The fragment only draws. The host TopicContainerActivity, held
 * weakly, loads data, pages, collects and shares, and reports back through onDBResult, onRefresh,
 * onLoadMore, collect and unCollect. ScrollChangeHelper switches the bar's colour, icons, title
 * visibility, divider alpha and collect icon between expanded and collapsed states, and its scroll
 * limit is recomputed after each header update.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.transform.ICollectChangeListener;
import com.fensatro.en.transform.IDataChangeListener;
import com.fensatro.en.transform.TopicContainerActivity;
import com.fensatro.en.transform.adapter.AuthorAdaptor;
import com.fensatro.en.transform.bean.LTopicDetailBean;
import com.fensatro.en.transform.bean.LTopicDetailWrapperBean;
import com.fensatro.en.transform.help.TransformItemTypeMirror;
import com.fensatro.en.util.HandlerHelper;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.view.CopyrightLoadMoreView;
import com.zenmero.en.base_module.base.fragment.BaseFragmentNoMVP;
import com.zenmero.en.base_module.util.ReferenceHelper;
import com.zenmero.en.base_module.view.sc.InstantState;
import com.zenmero.en.base_module.view.sc.LinearOffsetLayoutManager;
import com.zenmero.en.base_module.view.sc.ScrollChangeHelper;
import com.zenmero.en.base_module.view.sc.ScrollInstantListener;
import com.zenmero.en.base_module.view.sc.change.AlphaChange;
import com.zenmero.en.base_module.view.sc.change.BgColorChange;
import com.zenmero.en.base_module.view.sc.change.ImageSrcChange;
import com.zenmero.en.base_module.view.sc.change.VisibleChange;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AuthorListFragment extends BaseFragmentNoMVP implements ICollectChangeListener, IDataChangeListener {

    /**
     * Set only when the host is a TopicContainerActivity; otherwise it stays null and the guarded
     * host calls are skipped.
     */
    private WeakReference<TopicContainerActivity> mContext;
    private LinearLayout mTitleBarContainer;
    private ImageView mCollectionButton;
    private ImageView mBackIcon, mShareImage;
    private TextView mCenterTitle;
    private RecyclerView recyclerView;

    private LTopicDetailBean topicDetailBean;

    private ImageView imgThumb;
    private ImageView imgAvatar;
    private TextView tvName;
    private TextView tvDesc;

    private View headerView;
    private ProviderMultiAdapter<NewsBean> adapter;
    /**
     * Backing list handed to the adapter; setListData clears and refills it for a full refresh.
     */
    private List<SectionMultipleItem<NewsBean>> list = new ArrayList<>();

    private ScrollChangeHelper scrollChangeHelper;

    public static AuthorListFragment getInstance() {
        return new AuthorListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TopicContainerActivity) {
            mContext = new WeakReference<>(((TopicContainerActivity) context));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_author_list, viewGroup, false);
        // initView must run before bindView, which wires listeners onto the views it finds. Both
        // run before the host is asked to load, because the callbacks use adapter,
        // scrollChangeHelper and the header views.
        initView(view);
        bindView(view);
        if (ReferenceHelper.isReferenceNotNull(mContext)) {
            ReferenceHelper.getReference(mContext).loadListFromDB();
            ReferenceHelper.getReference(mContext).checkCollect();
        }
        return super.onCreateView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void collect() {
        // The selected flag decides which icon pair switchCollectUI uses, and the helper's current
        // state keeps the icon in step with the bar.
        mCollectionButton.setSelected(true);
        switchCollectUI(scrollChangeHelper.getChangeState());
    }

    @Override
    public void unCollect() {
        mCollectionButton.setSelected(false);
        switchCollectUI(scrollChangeHelper.getChangeState());
    }

    @Override
    public void onDBResult(LTopicDetailBean topicDetailBean) {
        this.topicDetailBean = topicDetailBean;
        setHeaderUI();
    }

    @Override
    public void onRefresh(boolean isFirstLoad, LTopicDetailWrapperBean cacheData) {
        if (cacheData == null) {
            // With no data the list is emptied and the header keeps its current content.
            adapter.setList(new ArrayList<>());
        } else {
            topicDetailBean = cacheData.getData().getTopic();
            setHeaderUI();
            setListData(cacheData.getData().getTopicNewsList());
        }
    }

    @Override
    public void onLoadMore(int pageNo, boolean isReleased, LTopicDetailWrapperBean cacheData) {
        // Completion is signalled first, even when no data came back, so the load-more view always
        // leaves its loading state; loadMoreEnd follows only when the server reports no more
        // pages.
        adapter.getLoadMoreModule().loadMoreComplete();
        if (cacheData == null) return;
        addListData(cacheData.getData().getTopicNewsList());
        if (!cacheData.getData().isHasMore()) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void initView(View v) {
        mTitleBarContainer = v.findViewById(R.id.ll_title_topic_list);
        mCollectionButton = v.findViewById(R.id.topiclist_toolbar_iv_collection);
        mShareImage = v.findViewById(R.id.topiclist_toolbar_iv_share);
        mBackIcon = v.findViewById(R.id.commonlayout_headtool_lefticon);
        mCenterTitle = v.findViewById(R.id.commonlayout_headtool_centertext);

        recyclerView = v.findViewById(R.id.recyclerView);
        // The header is inflated without a parent and attached to the adapter later, in bindView.
        headerView = getLayoutInflater().inflate(R.layout.layout_author_list_head, null);
        imgThumb = headerView.findViewById(R.id.iv_thumb);
        imgAvatar = headerView.findViewById(R.id.iv_avatar);
        tvName = headerView.findViewById(R.id.tv_name);
        tvDesc = headerView.findViewById(R.id.tv_desc);
    }

    private void bindView(View v) {
        mBackIcon.setOnClickListener((view) -> {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mCollectionButton.setOnClickListener((view) -> {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).collectNews();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mShareImage.setOnClickListener((view) -> {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).shareNews();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        adapter = new AuthorAdaptor(list);
        adapter.getLoadMoreModule().setLoadMoreView(new CopyrightLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).loadMoreData();
            }
        });
        // Header and footer are hidden while the list is empty, and the footer is laid out as part
        // of the item flow.
        adapter.setHeaderWithEmptyEnable(false);
        adapter.setFooterViewAsFlow(true);
        adapter.setFooterWithEmptyEnable(false);
        adapter.setHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearOffsetLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // 45 is only the starting limit; setLimitHeight replaces it once the header has been
        // measured. The bar fades between opaque white and transparent white, back and share icons
        // swap drawables, and the centre title and bottom divider change with the state.
        scrollChangeHelper = ScrollChangeHelper.create(45)
                .addChangeObserver(new BgColorChange(mTitleBarContainer, Color.WHITE, 0x00FFFFFF))
                .addChangeObserver(new ImageSrcChange(mBackIcon, R.drawable.res_3icon_303, R.drawable.res_3icon_302))
                .addChangeObserver(new ImageSrcChange(mShareImage, R.drawable.res_3icon_307, R.drawable.res_3icon_306))
                .addChangeObserver(new VisibleChange(mCenterTitle, true))
                .addChangeObserver(new AlphaChange(v.findViewById(R.id.view_bottom_divider)))
                .addChangeObserver(new ScrollInstantListener() {
                    @Override
                    public void instantState(InstantState changeState) {
                        // Runs on every state change, so the collect icon and status bar style
                        // follow the scroll position as well as the collect toggle.
                        switchCollectUI(changeState);
                    }
                })
                .help(recyclerView);
        scrollChangeHelper.start();

        if (ReferenceHelper.isReferenceNotNull(mContext)) {
            ReferenceHelper.getReference(mContext).diffStatusBar(v.findViewById(R.id.ll_title_topic_list));
        }
    }

    private void setHeaderUI() {
        // getTitle fills both the centre title and the header name.
        mCenterTitle.setText(topicDetailBean.getTitle());

        // The avatar is loaded twice: plainly into the round avatar view, and blurred with radius
        // 30 and a cross-fade as the header backdrop.
        PDGlideLoader.loadImage(ReferenceHelper.getReference(mContext), topicDetailBean.getAuthorAvatar(), imgAvatar);
        Glide.with(this).load(topicDetailBean.getAuthorAvatar())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(30)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgThumb);

        tvName.setText(topicDetailBean.getTitle());
        tvDesc.setText(topicDetailBean.getIntroduction());

        // Measuring is deferred by 100 ms so the header height reflects the new text, and isAdded
        // skips it if the fragment has been detached meanwhile.
        HandlerHelper.main().postDelayed(() -> {
            if (isAdded()) {
                setLimitHeight();
            }
        }, 100l);
    }

    private void switchCollectUI(InstantState changeState) {
        int res;
        // Expanded state asks the host for updateStatusBar(false) and uses the 312/304 icons
        // (collected or not); any other state uses true and the 313/305 icons.
        if (changeState == InstantState.INSTANT_EXPAND) {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).updateStatusBar(false);
            }
            res = mCollectionButton.isSelected() ? R.drawable.res_3icon_312 : R.drawable.res_3icon_304;
        } else {
            if (ReferenceHelper.isReferenceNotNull(mContext)) {
                ReferenceHelper.getReference(mContext).updateStatusBar(true);
            }
            res = mCollectionButton.isSelected() ? R.drawable.res_3icon_313 : R.drawable.res_3icon_305;
        }
        mCollectionButton.setImageResource(res);
    }

    private void setListData(List<NewsBean> newsBeanList) {
        list.clear();
        // Each bean is wrapped with the view type from mirrorAuthor, which is 24 for text style
        // and 23 for image style with a thumbnail.
        list.addAll(SectionMultipleConverter.<NewsBean>getInstance().getMultiData(newsBeanList, (newsBean -> TransformItemTypeMirror.mirrorAuthor((NewsBean) newsBean))));
        adapter.setList(list);
    }

    private void addListData(List<NewsBean> newsBeanList) {
        // Pages are appended to the adapter without clearing earlier items.
        adapter.addData(SectionMultipleConverter.<NewsBean>getInstance().getMultiData(newsBeanList, (newsBean -> TransformItemTypeMirror.mirrorAuthor((NewsBean) newsBean))));
    }

    private void setLimitHeight() {
        // The limit is the header height minus the title bar height minus 10 dp. Example: a 600 px
        // header, a 150 px bar and density 3 (10 dp = 30 px) give 420.
        int limit = headerView.getHeight() - mTitleBarContainer.getHeight() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        scrollChangeHelper.resetLimit(limit);
    }

}
