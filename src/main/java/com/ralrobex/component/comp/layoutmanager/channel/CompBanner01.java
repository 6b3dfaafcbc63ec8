/*
 * Shows a looping, swipeable banner of content items with a dot indicator and autoplays video or
 * live streams on the selected page. bindItem builds BannerPageAdapter and PlayTask once and only
 * swaps data on later binds. Each page selection runs the same pair of calls: updateLoopTime
 * restarts the 6-second loop timer, and dealItemPlay reposts PlayTask, which finds the selected
 * page's holder and binds playable content into its player container. The pause and invisible
 * hooks cancel all pending work and stop playback, and the resume and visible hooks restart it, so
 * these hooks must stay in step with the play scheduling.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.control.CompPlayController;
import com.ralrobex.component.ui.widget.CompBanner;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.banner.BannerBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.ExtraDataBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class CompBanner01 extends ItemLayoutManager<BannerBeanNews> implements OnBannerListener<ContentBean> {

    private static final String TAG = "CompBanner01";
    /**
     * Loop interval in milliseconds; each page selection resets it through updateLoopTime.
     */
    private static final long PLAY_DELAY_TIME = 6000;
    /**
     * 10 × 60 × 1000 = 600000 ms, the most a live stream plays before liveStopTimer stops it.
     */
    private static final long PLAY_DELAY_TIME_LIVE = 10 * 60 * 1000;// 10分钟
    /**
     * Each selection removes any pending PlayTask and reposts it with this delay, so quick swipes
     * leave only the last selected page to play.
     */
    private static final long VIDEO_PLAY_DELAY = 200;
    private CompBanner banner;
    private RecyclerView indicatorRv;
    private IndicatorAdapter2 indicatorAdapter;
    /**
     * Set from the component's extra data; only the value 1 turns on auto-looping. It keeps its
     * previous value when the extra data fails to parse.
     */
    private int compAutoplay;
    private BannerPageAdapter innerAdapter;
    private PageChangeListener onPageChangeCallback;
    private PlayTask playTask;

    @Override
    public int getItemViewType() {
        return R.layout.comp_banner_01;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Stops the player, drops a pending PlayTask, halts the loop, disables auto-loop and cancels
     * the live timer. onPause does exactly the same.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        Logger.t(TAG).d("onInvisible");
        CompPlayController.getInstance().stopPlay();
        if (banner != null) {
            banner.removeCallbacks(playTask);
            banner.stop().isAutoLoop(false);
        }
        if (playTask != null) {
            playTask.cancelLiveStopTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause");
        CompPlayController.getInstance().stopPlay();
        if (banner != null) {
            banner.removeCallbacks(playTask);
            banner.stop().isAutoLoop(false);
        }
        if (playTask != null) {
            playTask.cancelLiveStopTimer();
        }
    }

    /**
     * Assumes prepareItem has already set banner, since it is used here without a null check.
     * Restores auto-loop from compAutoplay, then restarts the timer and schedules playback for the
     * current page.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume");
        banner.isAutoLoop(compAutoplay==1);
        updateLoopTime(banner.getCurrentItem());
        dealItemPlay(banner.getCurrentItem());
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Logger.t(TAG).d("onVisible");
        banner.isAutoLoop(compAutoplay==1);
        updateLoopTime(banner.getCurrentItem());
        dealItemPlay(banner.getCurrentItem());
    }

    @Override
    public void prepareItem(View parent, int index) {
        banner = parent.findViewById(R.id.banner);
        indicatorRv = parent.findViewById(R.id.indicatorRv);
        indicatorRv.setNestedScrollingEnabled(false);
        checkOpenGrayModel(parent);
    }

    /**
     * The fast-click check comes first, so a double tap opens the page and records the click only
     * once. true marks this as a click report; trackExposure passes false for exposure.
     */
    @Override
    public void OnBannerClick(ContentBean data, int index) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (data == null) {
            Logger.t(TAG).e("OnBannerClick data is null");
            return;
        }
        CompAudioUtil.clickCompRecordAudioSource(this.mFragment,data,compStyle);

        ProcessUtils.processPage(data);
        trackItemContent(true, data, index);
    }

    /**
     * Missing data, or an empty list, collapses the row to height 0 instead of showing an empty
     * banner.
     */
    @Override
    public void bindItem(View itemView, int index, BannerBeanNews bannerBean) {
        if (bannerBean == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        List<ContentBean> dataList = bannerBean.getSubList();
        if (dataList == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        final int imgCount = dataList.size();
        if (imgCount == 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        // 显示
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        // compStyle is stored here before any click can read it in OnBannerClick.
        CompBean compBean = section.getCompBean();
        compStyle = compBean.getCompStyle();
        // 控制是否允许用户滚动
        banner.getViewPager2().setUserInputEnabled(imgCount > 1);
        // Backslashes are stripped from the stored JSON before parsing.
        ExtraDataBean extraBean = JsonUtils.convertJsonToObject(compBean.getExtraDataStr().replace("\\", ""), ExtraDataBean.class);
        if (extraBean != null) {
            compAutoplay = extraBean.getAutoplay();
            banner.isAutoLoop(compAutoplay==1);
        }
        ContentBean firstData = dataList.get(0);
        boolean showTitleView = compBean.showTitleView();

        // Available width is the screen width minus the 32dp margin dimension. For example, at
        // 1080 px and 3x density it is 1080 − 96 = 984 px. If the first item's height at that
        // width comes out as 1200, it exceeds 984, so isLongPicture is true and pages use the
        // vertical placeholder.
        float maxWH = (float) ScreenUtils.getRealWidth() - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
        float pictureHeight = firstData.getCalHeightByW(maxWH);
        final boolean isLongPicture;
        if (pictureHeight == 0) {
            pictureHeight = AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp200);
        }
        isLongPicture = pictureHeight > maxWH;

        // 取最长的标题作为占位标题，保证 Banner 切换时高度不跳动
        String title = firstData.getNewsTitle();
        // Example: titles "AB", "", "ABCD", "WXYZ" give "ABCD". That title is copied into
        // newsTitleTemp on every item.
        for (ContentBean item : dataList) {
            String t = item.getNewsTitle();
            // An empty title is replaced by any non-empty one. On equal lengths the
            // earlier title is kept.
            if (!TextUtils.isEmpty(t) && (TextUtils.isEmpty(title) || t.length() > title.length())) {
                title = t;
            }
        }
        for (ContentBean item : dataList) {
            item.newsTitleTemp = title;
        }

        // The adapter's itemHeight and showMore are fixed at construction. Later binds take the
        // else branch and only update vertical, showTitle and the data list; the indicator's
        // margin is also set only here.
        if (innerAdapter == null) {
            BannerPageAdapter mAdapter = new BannerPageAdapter(dataList, pictureHeight, compBean.isShowMore());
            innerAdapter = mAdapter;

            banner.setAdapter(innerAdapter)
                    .setLoopTime(PLAY_DELAY_TIME)
                    .addBannerLifecycleObserver(this.mFragment)
                    .setOnBannerListener(this);
            // The page callback and PlayTask are created together with the adapter, so both are
            // registered once for this banner.
            setBannerPageChangeListener();
            if (playTask == null) {
                playTask = new PlayTask(banner, compAutoplay);
            }
            innerAdapter.setShowTitle(showTitleView);
            innerAdapter.setVertical(isLongPicture);

            // Dots appear only when there are two or more items. The row is placed pictureHeight
            // pixels from its top through topMargin.
            if (imgCount > 1) {
                indicatorRv.setVisibility(View.VISIBLE);
                indicatorAdapter = new IndicatorAdapter2();
                indicatorRv.setLayoutManager(new LinearLayoutManager(indicatorRv.getContext(), LinearLayoutManager.HORIZONTAL, false));
                indicatorRv.setAdapter(indicatorAdapter);
                indicatorAdapter.addData(dataList);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorRv.getLayoutParams();
                lp.topMargin = (int) (pictureHeight);
            } else {
                indicatorRv.setVisibility(View.GONE);
            }
            updateLoopTime(banner.getCurrentItem());
            dealItemPlay(banner.getCurrentItem());
        } else {
            // 数据改变
            onPause();
            banner.isAutoLoop(compAutoplay==1);
            innerAdapter.setVertical(isLongPicture);
            innerAdapter.setShowTitle(showTitleView);
            innerAdapter.setDatas(dataList);
            if (indicatorAdapter != null) {
                indicatorAdapter.setNewData(dataList);
            }
            innerAdapter.notifyDataSetChanged();
            updateLoopTime(banner.getCurrentItem());
            // Playback is rescheduled only if a PlayTask exists.
            if (playTask != null) {
                dealItemPlay(banner.getCurrentItem());
            }
        }
    }

    /**
     * Binds each banner page: cover image, title pair, tag, "more" click target and a one-time
     * exposure report. The chosen item is stored in the holder so PlayTask can find it.
     */
    private class BannerPageAdapter extends BannerAdapter<ContentBean, BannerPageAdapter.BannerPageHolder> {
        private final float itemHeight;
        boolean vertical;
        boolean showMore;
        private boolean showTitle;

        private BannerPageAdapter(List<ContentBean> data, float itemHeight, boolean showMore) {
            super(data);
            this.itemHeight = itemHeight;
            this.showMore = showMore;
        }

        /**
         * The click is wrapped in the instrumentation enter and exit calls, then reported to the
         * analytics helper, and is routed through OnBannerClick like a banner click.
         */
        private void onItemClick(ContentBean news, int position, View itemView) {
            NBSActionInstrumentation.onClickEventEnter(itemView);
            OnBannerClick(news, position);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(itemView);
        }


        /**
         * The exposure flag lives on the bean, so an item reports exposure only once, even when
         * the looping banner binds it again.
         */
        private void trackExposure(ContentBean news, int positionStart) {
            if (!news.exposure) {
                news.exposure = true;
                trackItemContent(false, news, positionStart);
            }
        }

        public void bindPage(BannerPageHolder holder, ContentBean dataBean, int position, int size) {
            // 图片加载
            if (dataBean == null) {
                return;
            }
            String url = dataBean.getCoverUrl();
            ImageUtils.getInstance().loadImage(holder.coverImage, url, vertical ?
                    R.mipmap.rmrb_placeholder_default_v_big : R.mipmap.rmrb_placeholder_default_h_big_1);
            // titleTempView holds the longest title but stays INVISIBLE, so it keeps its space
            // while titleView shows this item's own title. When titles are off, both become GONE.
            if (showTitle) {
                holder.titleTempView.setText(dataBean.newsTitleTemp);
                holder.titleTempView.setVisibility(View.INVISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(dataBean.getNewsTitle());
            } else {
                holder.titleTempView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
            }

            dataBean.openTag = false;
            CompentLogicUtil.handleTagViewLogic(holder.tagView, dataBean);

            holder.moreLayout.setOnClickListener(v -> onItemClick(dataBean,position,v));
            holder.news = dataBean;
            // Posting runs the exposure report after this bind, from the view's message queue.
            holder.itemView.post(() -> trackExposure(dataBean, position));
        }

        @Override
        public BannerPageHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comp_banner_01_adpter_item, parent, false);
            return new BannerPageHolder(view, showMore);
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        public void setVertical(boolean vertical) {
            this.vertical = vertical;
        }

        @Override
        public void onBindView(BannerPageHolder holder, ContentBean data, int position, int size) {
            bindPage(holder, data, position, size);
        }

        private class BannerPageHolder extends RecyclerView.ViewHolder {
            ContentBean news;
            ImageView coverImage;
            BoldTextView titleView;
            BoldTextView titleTempView;
            View tagView;
            FrameLayout playerContainer;
            LinearLayout moreLayout;

            /**
             * showMore comes from the adapter at creation, so every holder made by one adapter
             * shows or hides the "more" layout the same way.
             */
            BannerPageHolder(View itemView, boolean showMore) {
                super(itemView);
                findViews(itemView);
                if (moreLayout!=null){
                    moreLayout.setVisibility(showMore?View.VISIBLE:View.GONE);
                }
            }

            private void findViews(View parent) {
                coverImage = (ImageView) ViewUtils.findViewById(parent, R.id.imageView);
                titleView = (BoldTextView) ViewUtils.findViewById(parent, R.id.tvTitle);
                titleTempView = (BoldTextView) ViewUtils.findViewById(parent, R.id.tvTitleTemp);
                tagView = ViewUtils.findViewById(parent, R.id.viewTag);
                playerContainer = (FrameLayout) ViewUtils.findViewById(parent, R.id.player_container);
                moreLayout = (LinearLayout) ViewUtils.findViewById(parent, R.id.more_ll);
                // The cover height is forced only when itemHeight is not effectively zero, using a
                // 0.000001 tolerance for float rounding. Otherwise the layout's own height stays.
                if (!(Math.abs(itemHeight) < 0.000001f)) {
                    // 设置图片高度
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
                    params.height = (int) itemHeight;
                    coverImage.setLayoutParams(params);
                }
            }
        }
    }


    /**
     * Runs on the banner's message queue to start playback on one page. The banner is held through
     * a WeakReference, so a pending post does not keep it strongly reachable.
     */
    static class PlayTask implements Runnable {
        private final WeakReference<CompBanner> bannerWr;
        private Runnable liveStopTimer;
        private int compAutoplay;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        /**
         * Adapter position set by dealItemPlay just before each post.
         */
        private int position = 0;

        PlayTask(CompBanner banner, int compAutoplay) {
            bannerWr = new WeakReference<>(banner);
            this.compAutoplay = compAutoplay;
        }

        /**
         * The timer is cleared only while the banner is still reachable; otherwise liveStopTimer
         * is left as it was.
         */
        void cancelLiveStopTimer() {
            if (liveStopTimer != null && bannerWr.get() != null) {
                bannerWr.get().removeCallbacks(liveStopTimer);
                liveStopTimer = null;
            }
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (bannerWr.get() == null) {
                Logger.t(TAG).w("banner null");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            CompBanner banner = bannerWr.get();
            // ViewPager2's first child is its internal RecyclerView, which lets the holder be
            // looked up by adapter position.
            RecyclerView rv = (RecyclerView) banner.getViewPager2().getChildAt(0);
            BannerPageAdapter.BannerPageHolder viewHolder = (BannerPageAdapter.BannerPageHolder) rv.findViewHolderForAdapterPosition(position);
            int actualPosition = position;
            // If the stored position has no bound holder, the banner's current item is tried
            // instead. With neither, the task exits without playing.
            if (viewHolder == null) {
                actualPosition = banner.getCurrentItem();
                viewHolder = (BannerPageAdapter.BannerPageHolder) rv.findViewHolderForAdapterPosition(actualPosition);
            }
            if (viewHolder == null) {
                Logger.t(TAG).w("viewHolder null position:" + actualPosition);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            final ContentBean news = viewHolder.news;
            if (news == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            boolean hasPlayableContent = PlayableChecker.isPlayable(news);
            Logger.t(TAG).d("play position:" + actualPosition + " title:" + news.getNewsTitle() + " hasPlayableContent:" + hasPlayableContent);

            // Any running video and live timer are stopped before the check, so moving to a
            // non-playable page still ends the previous playback.
            CompPlayController.getInstance().stopPlay();
            cancelLiveStopTimer();
            if (!hasPlayableContent) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            boolean isLive = news.getLiveInfo() != null;
            Logger.t(TAG).d("play position:" + actualPosition + " title:" + news.getNewsTitle() + " isLive:" + isLive);
            try {
                CompPlayController.getInstance().setLoop(false);
                // Looping is turned off before binding. When the callback reports completion, the
                // live timer is cancelled, and the banner's own loop moves to the next page.
                CompPlayController.getInstance().bind(news, viewHolder.playerContainer, false, (playState, isPPTPlayModel) -> {
                    if (bannerWr.get() == null) {
                        return;
                    }
                    // 6: 播放完成
                    if (playState == 6) {
                        cancelLiveStopTimer();
                        Logger.t(TAG).d("video completed, waiting for timer to switch");
                    }
                });
                // A live stream gets a one-shot stop after 600000 ms. cancelLiveStopTimer removes
                // it on pause, on completion or on the next run.
                if (isLive) {
                    liveStopTimer = () -> {
                        Logger.t(TAG).d("live stream 10min limit reached, stopping playback");
                        CompPlayController.getInstance().stopPlay();
                    };
                    banner.postDelayed(liveStopTimer, PLAY_DELAY_TIME_LIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        void setPosition(int position) {
            this.position = position;
        }
    }

    abstract static class PlayableChecker {
        /**
         * Decides whether a page should autoplay from the item's own extra JSON, not the
         * component's. A null item, empty extra or unparsable JSON all give false.
         */
        public static boolean isPlayable(ContentBean data) {
            if (data == null) {
                return false;
            }
            String extraDataStr = data.getExtra();
            if (TextUtils.isEmpty(extraDataStr)) {
                return false;
            }
            ExtraDataBean extraDataBean = JsonUtils.convertJsonToObject(extraDataStr.replace("\\", ""), ExtraDataBean.class);
            if (extraDataBean == null) {
                return false;
            }

            // All three must hold: autoplay is 1; there is a non-empty video URL or the live is
            // running or ended; and there is no live info, or its state is not "wait" and it does
            // not show a pad. For example, a live item in state "wait" returns false.
            return (1 == extraDataBean.getAutoplay() && (data.getVideoInfo() != null && !TextUtils.isEmpty(data.getVideoInfo().videoUrl)
                    || data.isLiveRunningOrEnd()) && (data.getLiveInfo() == null ||
                    !("wait".equals(data.getLiveInfo().getLiveState()) || data.getLiveInfo().isShowPad() )));
        }
    }

    /**
     * Registers one shared callback instance, created lazily.
     */
    private void setBannerPageChangeListener() {
        if (onPageChangeCallback == null) {
            onPageChangeCallback = new PageChangeListener();
        }
        banner.getViewPager2().registerOnPageChangeCallback(onPageChangeCallback);
    }

    class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int newPosition) {
            super.onPageSelected(newPosition);
            if (indicatorAdapter != null) {
                // The indicator index is the page position minus one. setCurrentIndex ignores
                // negatives, so position 0 leaves the selected dot unchanged.
                indicatorAdapter.setCurrentIndex(newPosition - 1);
            }
            updateLoopTime(newPosition);
            dealItemPlay(newPosition);
        }
    }

    /**
     * Removing the pending task before reposting means only the latest position plays after the
     * 200 ms delay.
     */
    private void dealItemPlay(int curPosition) {
        if (playTask != null) {
            banner.removeCallbacks(playTask);
            playTask.setPosition(curPosition);
            banner.postDelayed(playTask, VIDEO_PLAY_DELAY);
        }
    }

    /**
     * Stopping, setting the interval and starting again restarts the countdown, so each newly
     * shown page stays the full 6000 ms. The position argument is not used.
     */
    private void updateLoopTime(int newPosition) {
        if (banner == null) {
            return;
        }
        banner.stop();
        banner.setLoopTime(PLAY_DELAY_TIME);
        banner.start();
    }

    /**
     * One dot per banner item. A row gets the selected drawable when its layout position equals
     * currentIndex.
     */
    private static class IndicatorAdapter2 extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
        private int currentIndex = 0;

        public IndicatorAdapter2() {
            super(R.layout.comp_banner_01_adpter_image_indicator);
        }

        protected void setIndicatorImage(BaseViewHolder helper, ContentBean item) {
            int position = helper.getLayoutPosition();
            ImageView indicatorIv = helper.getView(R.id.ivIndicator);
            if (currentIndex == position) {
                indicatorIv.setImageResource(R.drawable.banner_indicator_selected_01);
            } else {
                indicatorIv.setImageResource(R.drawable.banner_indicator_normal_01);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ContentBean item) {
            setIndicatorImage(helper, item);
        }

        /**
         * Redraws every row, so the old and new selected dots both refresh in one call.
         */
        public void setCurrentIndex(int index) {
            if (index < 0) {
                return;
            }
            currentIndex = index;
            notifyItemRangeChanged(0, getData().size());
        }
    }

}
