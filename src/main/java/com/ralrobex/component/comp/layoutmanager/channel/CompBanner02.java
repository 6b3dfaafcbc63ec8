/*
 * Drives a news carousel component: bindItem turns a BannerBeanNews list into pages of a
 * CompBanner plus a row of indicator dots, and hides the item when the list is absent or empty.
 * The component's extra JSON decides whether the banner loops on its own. Each page selection
 * refreshes the dots, restarts the loop countdown and schedules one shared PlayTask on the banner.
 * That task finds the shown page's holder, checks PlayableChecker and starts playback inside the
 * holder's player container. The pause and invisible hooks stop playback, pending tasks and
 * looping; the resume and visible hooks restore them.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.TextViewUtils;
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
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.List;

/** 新闻列表轮播 */
public class CompBanner02 extends ItemLayoutManager<BannerBeanNews>
        implements OnBannerListener<ContentBean> {
    /** 轮播间隔 */
    private static final long PLAY_DELAY_TIME = 6000L;
    /** 直播最长播放时间 */
    private static final long PLAY_DELAY_TIME_LIVE = 10 * 60 * 1000;
    /** 视频播放延迟时间 */
    private static final long VIDEO_PLAY_DELAY = 200L;
    /** TAG */
    private static final String TAG = "CompBanner02";
    /** 指示器RV */
    private RecyclerView indicatorRv;
    /** 指示器adpter */
    private IndicatorAdapter2 indicatorAdapter;
    /** 轮播adapter */
    private InnerAdapter innerAdapter;
    /** 轮播 */
    private CompBanner banner;
    /** 选中 */
    private ContentBean selectContentBean;

    /**
     * Created once and registered only from the first-bind path of bindItem, so page events reach
     * it once per instance.
     */
    private PageChangeCallback onPageChangeCallback;
    /** 播放逻辑 */
    private PlayTask playTask;
    /** 组件自动播放 */
    private int compAutoplay;

    @Override
    public void onInvisible() {
        super.onInvisible();
        Logger.t(TAG).d("onInvisible");
        // Playback is stopped first, then any pending PlayTask is removed so it cannot start a
        // video after the item is hidden, then looping is halted and disabled.
        CompPlayController.getInstance().stopPlay();
        if (banner != null) {
            banner.removeCallbacks(playTask);
            banner.stop().isAutoLoop(false);
        }

        if (playTask != null) {
            // A live stream's ten-minute stop runnable is also posted on the banner, so it is
            // removed here too.
            playTask.cancelLiveStopTimer();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause");
        // Same teardown as onInvisible; bindItem also calls this before refreshing an existing
        // adapter.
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
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume currentItem:" + banner.getCurrentItem());
        // Looping comes back only when the last parsed autoplay value is 1, then the countdown
        // restarts and the current page gets a fresh play attempt.
        banner.isAutoLoop(compAutoplay == 1);
        updateLoopTime(banner.getCurrentItem());
        dealItemPlay(banner.getCurrentItem());
    }

    @Override
    public int getItemViewType() {
        return R.layout.comp_banner_02;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Logger.t(TAG).d("onVisible currentItem:" + banner.getCurrentItem());
        // Mirrors onResume: restores the autoplay-dependent loop, restarts the countdown and
        // schedules playback for the shown page.
        banner.isAutoLoop(compAutoplay == 1);
        updateLoopTime(banner.getCurrentItem());
        dealItemPlay(banner.getCurrentItem());
    }

    @Override
    public void prepareItem(View view, int position) {
        banner = view.findViewById(R.id.banner);
        indicatorRv = view.findViewById(R.id.indicatorRv);
        // Stops the indicator row from taking part in the parent list's nested scrolling.
        indicatorRv.setNestedScrollingEnabled(false);
        
        checkOpenGrayModel(view);
    }

    /** 轮播点击事件 */
    @Override
    public void OnBannerClick(ContentBean data, int position) {
        // A click too soon after the previous one is dropped before any recording or navigation.
        if (FastClickUtil.isFastClick()) return;

        if (data != null) {
            CompAudioUtil.clickCompRecordAudioSource(mFragment, data, compStyle);
            this.selectContentBean = data;
            ProcessUtils.processPage(data);
            // The click is tracked with the field type captured when the adapter was first built.
            trackItemContent(true, data, position, innerAdapter.localFieldType);
        } else {
            Logger.t(TAG).e("OnBannerClick data is null");
            return;
        }
    }

    @Override
    public void bindItem(View view, int position, BannerBeanNews data) {
        Logger.t(TAG).d("bindItem position:" + position + " banner:" + banner);
        // Null data, a null sub-list and an empty sub-list each collapse the item to zero height
        // and return before any banner setup.
        if (data == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return;
        }
        List<ContentBean> contentList = data.getSubList();
        if (contentList == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return;
        }
        int contentCount = contentList.size();
        if (contentCount == 0) {
            setLayoutManagerItemViewHeight(view, 0);
            return;
        }

        // Height is restored to wrap content because a recycled item may have been collapsed to
        // zero earlier.
        setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
        compStyle = section.getCompBean().getCompStyle();

        String extraDataStr = section.getCompBean().getExtraDataStr();
        if (!TextUtils.isEmpty(extraDataStr)) {
            // Backslashes are stripped before parsing; if the string is empty or parsing yields
            // null, compAutoplay keeps its previous value.
            extraDataStr = extraDataStr.replace("\\", "");
            ExtraDataBean extraData = JsonUtils.convertJsonToObject(extraDataStr, ExtraDataBean.class);
            if (extraData != null) {
                // Only an autoplay value of 1 enables auto-looping; any other value turns it off.
                compAutoplay = extraData.getAutoplay();
                banner.isAutoLoop(compAutoplay == 1);
            }
        }

        // Swiping is allowed only with two or more pages; a single page cannot be dragged.
        banner.getViewPager2().setUserInputEnabled(contentCount > 1);
        if (innerAdapter == null) {
            // First bind: the adapter, loop time, lifecycle observer, click listener and page
            // callback are set up once.
            innerAdapter = new InnerAdapter(contentList, section.getCompBean(), data.getLocalFiledType());
            banner.setAdapter(innerAdapter)
                    .setLoopTime(PLAY_DELAY_TIME)
                    .addBannerLifecycleObserver(mFragment)
                    .setOnBannerListener(this);
            setBannerPageChangeListener();
            if (playTask == null) {
                // The task is built once and keeps a weak reference to this banner; later binds
                // reuse it with new positions.
                playTask = new PlayTask(banner, compAutoplay);
            }

            // Dots are built only for two or more pages, so a single-page banner shows none.
            if (contentCount > 1) {
                //构建指示器
                indicatorAdapter = new IndicatorAdapter2();
                indicatorRv.setLayoutManager(new LinearLayoutManager(indicatorRv.getContext(), LinearLayoutManager.HORIZONTAL, false));
                indicatorRv.setAdapter(indicatorAdapter);
                indicatorAdapter.addData(contentList);
            }
            // Starts the six-second countdown and queues a play attempt for whichever page is
            // current after setup.
            updateLoopTime(banner.getCurrentItem());
            dealItemPlay(banner.getCurrentItem());
        } else {
            // When the adapter already exists, playback, the pending task and the live timer are
            // stopped first. Then auto-looping is restored, the data, indicator and sizes are
            // refreshed and the views rebound.
            onPause();
            banner.isAutoLoop(compAutoplay == 1);

            innerAdapter.calcItemSize();
            innerAdapter.setDatas(contentList);
            innerAdapter.notifyDataSetChanged();
            if (contentCount > 1) {
                if (indicatorAdapter == null) {
                    indicatorAdapter = new IndicatorAdapter2();
                    indicatorRv.setLayoutManager(new LinearLayoutManager(indicatorRv.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    indicatorRv.setAdapter(indicatorAdapter);
                }
                // Reuses the existing dot adapter when present, otherwise builds it now, then
                // replaces its items with the new list.
                indicatorAdapter.setNewData(contentList);
            } else if (indicatorAdapter != null) {
                // When the list shrinks to one page, the old dots are cleared.
                indicatorAdapter.setNewData(null);
            }
            updateLoopTime(banner.getCurrentItem());
            if (playTask != null) {
                dealItemPlay(banner.getCurrentItem());
            }
        }
    }

    //设置轮播监听
    private void setBannerPageChangeListener() {
        // The callback instance is cached, so repeated calls would reuse the same object.
        if (onPageChangeCallback == null) {
            onPageChangeCallback = new PageChangeCallback();
        }
        banner.getViewPager2().registerOnPageChangeCallback(onPageChangeCallback);
    }

    //延迟播放指定位置的视频
    private void dealItemPlay(int position) {
        if (playTask != null) {
            // Removing the earlier post first leaves at most one pending PlayTask; the stored
            // position is overwritten before reposting.
            banner.removeCallbacks(playTask);
            playTask.setPosition(position);
            // Example: three quick page changes within 200 ms run the task once, for the last
            // position.
            banner.postDelayed(playTask, VIDEO_PLAY_DELAY);
        }
    }

    private void updateLoopTime(int position) {
        if (banner == null) return;
        // Stopping and restarting resets the countdown, so each newly selected page gets the full
        // 6000 ms before the next switch.
        banner.stop();
        banner.setLoopTime(PLAY_DELAY_TIME);
        banner.start();
    }

    /**
     * 轮播回调
     */
    class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            Logger.t(TAG).d("onPageSelected position:" + position);
            if (indicatorAdapter != null) {
                // The dot index is the page position minus one; for position 0 this gives -1,
                // which setCurrentIndex ignores, leaving the previous dot highlighted.
                indicatorAdapter.setCurrentIndex(position - 1);
            }
            // Any video from the previous page stops before the new page's task is scheduled.
            CompPlayController.getInstance().stopPlay();
            updateLoopTime(position);
            dealItemPlay(position);
        }
    }

    private class InnerAdapter extends BannerAdapter<ContentBean, InnerAdapter.BannerViewHolder> {
        private float itemWidth;
        private float itemHeight;
        private String localFieldType;
        private CompBean compBean;
        private boolean preloadEnabled = true;
        String longestTitle = null;
        private int itemCount;

        void calcItemSize() {
            // Width is the screen width minus 32 dp; e.g. a 1080 px screen at 3x density gives
            // 1080 - 96 = 984 px.
            itemWidth = ScreenUtils.getScreenWidth() - UiUtils.dp2px(32.0F);
            // Height is three quarters of the width: 984 px wide gives 738 px tall for the image
            // container.
            float aspectRatio = 3f / 4f;
            itemHeight = itemWidth * aspectRatio;
        }

        private InnerAdapter(List<ContentBean> data, CompBean compBean, String localFieldType) {
            super(data);
            // The count and longest title are computed here only; setDatas in bindItem does not
            // recompute them.
            this.itemCount = data.size();
            this.compBean = compBean;
            this.localFieldType = localFieldType;
            calcItemSize();

            // 找到最长的标题
            for (ContentBean bean : data) {
                String title = bean.getNewsTitle();
                if (!TextUtils.isEmpty(title)) {
                    // The first non-empty title seeds the search; a later title replaces it only
                    // if strictly longer, so ties keep the earlier one.
                    if (TextUtils.isEmpty(longestTitle)) {
                        longestTitle = title;
                    } else if (title.length() > longestTitle.length()) {
                        longestTitle = title;
                    }
                }
            }
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comp_banner_02_adpter_item, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, ContentBean contentBean, int position, int size) {
            bindViewHolder(holder, contentBean, position, size);
        }

        private void bindViewHolder(BannerViewHolder holder, ContentBean bean, int position, int size) {
            if (null == bean) {
                return;
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.imageContainer.getLayoutParams();
            // Every page's image container gets the same computed height regardless of its
            // picture.
            layoutParams.height = (int) itemHeight;
            holder.imageContainer.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams titleLp = (FrameLayout.LayoutParams)holder.titleView.getLayoutParams();
            titleLp.width = (int) itemWidth;
            holder.titleView.setLayoutParams(titleLp);

            // A zero result leaves the cover's height as set in the layout; otherwise the cover is
            // sized from its own aspect at the item width.
            int picHeight = bean.getCalHeightByW(itemWidth);
            if (picHeight != 0) {
                FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) holder.coverImage.getLayoutParams();
                imageLayoutParams.height = picHeight;
                holder.coverImage.setLayoutParams(imageLayoutParams);
            }

            String coverUrl = bean.getCoverUrl();
            ImageUtils.getInstance().loadImage(holder.coverImage, coverUrl, R.mipmap.rmrb_placeholder_default_h_big);

            // Binding page p preloads page p + 1's cover; once a bind reaches the last page, the
            // flag turns off and no further preloading happens for this adapter.
            if (preloadEnabled) {
                int nextPosition = position + 1;
                if (nextPosition < mDatas.size()) {
                    ContentBean contentBeanNext = getData(nextPosition);
                    String nextCoverUrl = contentBeanNext.getCoverUrl();
                    ImageUtils.getInstance().preloadImage(AppContext.getContext(), nextCoverUrl);
                } else {
                    preloadEnabled = false;
                }
            }
            TextViewUtils.setText(holder.titleView, bean.getNewsTitle());

            if (!TextUtils.isEmpty(longestTitle)) {
                // The description view shows the longest title of the whole list rather than this
                // page's own title; with no non-empty titles it is left untouched.
                TextViewUtils.setText(holder.descView, longestTitle);
            }

            CompentLogicUtil.handlerFromDataInfor(holder.fromView, bean);
            // openTag is reset to false before the tag logic reads this bean.
            bean.openTag = false;

            CompentLogicUtil.handleTagViewLogic(holder.tagView, bean);

            holder.contentBean = bean;
            // 记录当前item已曝光
            holder.itemView.post(() -> {
                // Posted to the item view so it runs after this bind; the exposure flag on the
                // bean makes each bean report a non-click track at most once.
                if (!bean.exposure) {
                    bean.exposure = true;
                    trackItemContent(false, bean, position, innerAdapter.localFieldType);
                }
            });
        }

        private class BannerViewHolder extends RecyclerView.ViewHolder {
            FrameLayout imageContainer;
            ImageView coverImage;
            BoldTextView titleView;
            BoldTextView descView;
            View fromView;
            View tagView;
            FrameLayout playerContainer;

            ContentBean contentBean;

            BannerViewHolder(View itemView) {
                super(itemView);
                initViews(itemView);
            }

            private void initViews(View view) {
                imageContainer = (FrameLayout) ViewUtils.findViewById(view, R.id.flImage);
                coverImage = (ImageView) ViewUtils.findViewById(view, R.id.imageView);
                titleView = (BoldTextView) ViewUtils.findViewById(view, R.id.tvTitle);
                descView = (BoldTextView) ViewUtils.findViewById(view, R.id.tvTitleDesc);
                fromView = ViewUtils.findViewById(view, R.id.llFromm);
                tagView = ViewUtils.findViewById(view, R.id.viewTag);
                playerContainer = (FrameLayout) ViewUtils.findViewById(view, R.id.player_container);
            }
        }
    }

    /**
     * 判断一个内容是否可以播放
     */
    abstract static class PlayableChecker {
        /**
         * Content is playable only when its own extra JSON has autoplay 1 and it has a video URL
         * or a live stream that is running or has ended.
         */
        public static boolean isPlayable(ContentBean bean) {
            if (bean == null) return false;

            String extraData = bean.getExtra();
            if (!TextUtils.isEmpty(extraData)) {
                // Backslashes are stripped before parsing, as in bindItem; empty or unparsable
                // extra data returns false.
                String jsonString = extraData.replace("\\", "");

                ExtraDataBean extra = JsonUtils.convertJsonToObject(jsonString, ExtraDataBean.class);
                if (extra != null) {
                    int videoAutoplay = extra.getAutoplay();
                    if (1 == videoAutoplay) {
                        // Example: autoplay 1, a non-empty videoUrl and no live info yields true.
                        boolean hasPlayableContent = (bean.getVideoInfo() != null && !TextUtils.isEmpty(bean.getVideoInfo().videoUrl)) || bean.isLiveRunningOrEnd();
                        if (hasPlayableContent && bean.getLiveInfo() != null) {
                            // With live info present, a "wait" state or isShowPad() turns an
                            // otherwise playable item into false.
                            if ("wait".equals(bean.getLiveInfo().getLiveState())) {
                                hasPlayableContent = false;
                            } else if (bean.getLiveInfo().isShowPad()) {
                                hasPlayableContent = false;
                            }
                        }
                        return hasPlayableContent;
                    }
                }

            }
            return false;
        }
    }

    /**
     * 轮播项视频播放任务
     */
    static class PlayTask implements Runnable {
        /**
         * Held weakly so a pending post does not keep the banner reachable; every step re-reads it
         * and gives up once it is cleared.
         */
        private final WeakReference<CompBanner> bannerWr;
        private Runnable liveStopTimer;
        private int compAutoplay;

        PlayTask(CompBanner banner, int autoplay) {
            bannerWr = new WeakReference<>(banner);
            compAutoplay = autoplay;
        }

        @Override
        public void run() {
            // Every return path below calls sufRunMethod so each preRunMethod has a matching end
            // call.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (bannerWr.get() == null) {
                Logger.t(TAG).w("banner null");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            // ViewPager2's first child is its internal RecyclerView, which is searched for the
            // page's holder by adapter position.
            RecyclerView rv = (RecyclerView)bannerWr.get().getViewPager2().getChildAt(0);
            int currentItem = position;
            InnerAdapter.BannerViewHolder viewHolder = (InnerAdapter.BannerViewHolder)rv.findViewHolderForAdapterPosition(currentItem);
            // If the stored position has no attached holder, the banner's current item is tried
            // instead; if both fail, nothing plays.
            if (viewHolder == null) {
                currentItem = bannerWr.get().getCurrentItem();
                viewHolder = (InnerAdapter.BannerViewHolder) rv.findViewHolderForAdapterPosition(currentItem);
            }

            if (viewHolder == null) {
                Logger.t(TAG).w("viewHolder null position:" + currentItem);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            ContentBean data = viewHolder.contentBean;
            if (data == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            boolean hasPlayableContent = PlayableChecker.isPlayable(data);
            Logger.t(TAG).d("play position:" + currentItem + " title:" + data.getNewsTitle() + " hasPlayableContent:" + hasPlayableContent);

            // Non-playable pages return before stopping anything, so a video already playing keeps
            // running.
            if (!hasPlayableContent) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            // Existing playback and any earlier live timer are cleared before a new item is bound,
            // so only one stream and one timer are active.
            CompPlayController.getInstance().stopPlay();
            cancelLiveStopTimer();

            boolean isLivePlay = data.getLiveInfo() != null;
            Logger.t(TAG).d("play position:" + currentItem + " title:" + data.getNewsTitle() + " isLive:" + isLivePlay);
            try {

                // Looping is turned off before binding, so a finished video does not restart.
                CompPlayController.getInstance().setLoop(false);
                CompPlayController.getInstance().bind(data, viewHolder.playerContainer, false, (playState, message) -> {
                    // The callback can arrive after the banner is gone; it then does nothing.
                    if (bannerWr.get() == null) return;

                    if (playState == 6) {
                        // 播放完成,等待轮播自动切换
                        cancelLiveStopTimer();
                        Logger.t(TAG).d("video completed, waiting for timer to switch");
                    }
                });

                if (isLivePlay) {
                    // 直播最长播放10分钟，然后停止
                    liveStopTimer = () -> {
                        Logger.t(TAG).d("live stream 10min limit reached, stopping playback");
                        CompPlayController.getInstance().stopPlay();
                    };
                    // Only live items get the 600,000 ms stop runnable, posted on the banner so
                    // cancelLiveStopTimer can remove it.
                    bannerWr.get().postDelayed(liveStopTimer, PLAY_DELAY_TIME_LIVE);
                }
            } catch (Exception exception) {
                // Exceptions from binding or posting are printed and swallowed, and run still
                // reaches its closing instrumentation call.
                exception.printStackTrace();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /** 轮播位置 */
        private int position = 0;

        void setPosition(int position) {
            this.position = position;
        }

        void cancelLiveStopTimer() {
            // Does nothing when no timer is pending or the banner is gone; clearing the field lets
            // repeated calls be harmless.
            if (liveStopTimer == null || bannerWr.get() == null) return;
            bannerWr.get().removeCallbacks(liveStopTimer);
            liveStopTimer = null;
        }
    }

    private class IndicatorAdapter2 extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
        /**
         * Index of the highlighted dot, compared with each holder's layout position; starts at the
         * first dot.
         */
        private int mIndex = 0;

        public IndicatorAdapter2() {
            super(R.layout.comp_banner_01_adpter_image_indicator);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContentBean item) {
            bindIndicator(helper, item);
        }

        protected void bindIndicator(BaseViewHolder helper, ContentBean data) {
            // The highlight is chosen by layout position, so setCurrentIndex must redraw the whole
            // list for the change to show.
            int position = helper.getLayoutPosition();
            ImageView view = helper.getView(R.id.ivIndicator);
            if (mIndex == position) {
                view.setImageResource(R.drawable.banner_indicator_selected);
            } else {
                view.setImageResource(R.drawable.banner_indicator_normal);
            }
        }

        public void setCurrentIndex(int index) {
            // Negative indices are ignored; any other value is stored and all dots are rebound.
            if (index >= 0) {
                mIndex = index;
                notifyDataSetChanged();
            }
        }
    }
}
