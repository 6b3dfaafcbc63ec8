/*
 * Shows a ViewPager2-based carousel of content cards, a row of dot indicators and inline video or
 * live playback for the visible card. It also tells the host page which top background colour to
 * use. prepareItem caches the views and bindItem fills or refreshes the adapters. A
 * PageChangeCallback then keeps the indicator, the top colour, the loop timer and playback in step
 * with the selected page. Playback is always started indirectly: dealItemPlay posts one shared
 * PlayTask after a short delay, and the visibility and lifecycle hooks stop it again. Because of
 * that, prepareItem must run before any other method that touches the banner.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Color;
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
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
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
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.livedate.bean.CompWithBgEventBean;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CompBannerWithBg extends ItemLayoutManager<BannerBeanNews> implements OnBannerListener<ContentBean> {

    private static final String TAG = "CompBannerWithBg";
    /**
     * Live streams are stopped after this many milliseconds (600000, ten minutes) so they cannot
     * play indefinitely inside the carousel.
     */
    private static final long PLAY_DELAY_TIME_LIVE = 1000 * 60 * 10;
    /**
     * Fixed auto-loop interval of 6000 ms, reapplied by updateLoopTime each time the loop is
     * restarted.
     */
    private static final long PLAY_DELAY_TIME = 1000 * 6;
    /**
     * Short wait before PlayTask runs, so the ViewPager2 has laid out the selected page and its
     * holder can be found by adapter position.
     */
    private static final long VIDEO_PLAY_DELAY = 200L;

    /**
     * Position of this component on its page; only the component at index 0 is allowed to push a
     * real top background colour.
     */
    private int compIndex = 0;
    /**
     * Autoplay flag parsed from the component's extra JSON; 1 turns on auto-looping, and it keeps
     * its old value when parsing yields nothing.
     */
    private int compAutoplay;

    private IndicatorAdapter2 indicatorAdapter;
    private BannerImageAdapter innerAdapter;
    private CompBanner banner;
    private RecyclerView indicatorRv;
    private CompBannerWithBg.PageChangeCallback onPageChangeCallback;
    private CompBannerWithBg.PlayTask playTask;
    private String pageId;

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public int getItemViewType() {
        return R.layout.comp_banner_with_bg;
    }

    @Override
    public void onInvisible() {
        // Leaving the screen tears down in a fixed order: it stops the player, drops any pending
        // PlayTask, halts and disables auto-loop, then clears the live-stream timer so it cannot
        // fire later.
        super.onInvisible();
        Logger.t(TAG).d("onInvisible");
        CompPlayController.getInstance().stopPlay();
        if (this.banner != null) {
            this.banner.removeCallbacks(this.playTask);
            this.banner.stop().isAutoLoop(false);
        }
        if (this.playTask != null) {
            this.playTask.cancelLiveStopTimer();
        }
    }

    @Override
    public void onPause() {
        // Same teardown as onInvisible, so a paused host leaves no video running and no delayed
        // play or live timer pending.
        super.onPause();
        CompPlayController.getInstance().stopPlay();
        Logger.t(TAG).d("onPause");
        if (this.banner != null) {
            this.banner.removeCallbacks(this.playTask);
            this.banner.stop().isAutoLoop(false);
        }
        if (this.playTask != null) {
            this.playTask.cancelLiveStopTimer();
        }
    }

    @Override
    public void onResume() {
        // Mirrors onPause: it re-enables auto-loop only when compAutoplay is 1, restarts the 6 s
        // timer and schedules playback of the card now showing.
        super.onResume();
        Logger.t(TAG).d("onResume currentItem:" + this.banner.getCurrentItem());
        if (compAutoplay == 1) {
            this.banner.isAutoLoop(true).start();
        }
        updateLoopTime(this.banner.getCurrentItem());
        dealItemPlay(this.banner.getCurrentItem());
    }

    @Override
    public void onVisible() {
        // Same restore sequence as onResume, used when the item scrolls back into view.
        super.onVisible();
        Logger.t(TAG).d("onVisible currentItem:" + this.banner.getCurrentItem());
        if (compAutoplay == 1) {
            this.banner.isAutoLoop(true).start();
        }
        updateLoopTime(this.banner.getCurrentItem());
        dealItemPlay(this.banner.getCurrentItem());
    }

    @Override
    public void prepareItem(View itemView, int compIndex) {
        // Caches the banner and indicator views that all later methods dereference, so this must
        // run before bindItem and before the lifecycle hooks.
        this.compIndex = compIndex;
        Logger.t(TAG).d("bindItem compIndex:" + this.compIndex);
        this.banner = itemView.findViewById(R.id.banner);
        this.indicatorRv = itemView.findViewById(R.id.indicatorRv);
        // Turns off nested scrolling so the horizontal indicator list does not take part in the
        // outer list's scroll.
        this.indicatorRv.setNestedScrollingEnabled(false);
        checkOpenGrayModel(itemView);
    }

    @Override
    public void bindItem(View itemView, int position, BannerBeanNews data) {
        Logger.t(TAG).d("bindItem position:" + position + " banner:" + this.banner);
        // A missing item, a missing list or an empty list collapses the item to zero height
        // instead of showing an empty carousel.
        if (data == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        List<ContentBean> list = data.getSubList();
        if (list == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        int size = list.size();
        if (size == 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        // Restores wrap-content height, since a recycled item may have been collapsed to zero by
        // an earlier bind.
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.compStyle = section.getCompBean().getCompStyle();
        this.pageId = section.getCompBean().getPageId();

        String extraDataStr = section.getCompBean().getExtraDataStr();
        if (!TextUtils.isEmpty(extraDataStr)) {
            // Backslashes are stripped before parsing because the extra data may arrive as escaped
            // JSON text.
            ExtraDataBean extraDataBean = JsonUtils.convertJsonToObject(extraDataStr.replace("\\", ""), ExtraDataBean.class);
            if (extraDataBean != null) {
                this.compAutoplay = extraDataBean.getAutoplay();
            }
        }
        this.banner.isAutoLoop(compAutoplay == 1);
        // Swiping is allowed only when there is more than one card; a single card stays fixed.
        if (size > 1) {
            this.banner.getViewPager2().setUserInputEnabled(true);
        } else {
            this.banner.getViewPager2().setUserInputEnabled(false);
        }
        //setBannerAdapter
        if (this.innerAdapter == null) {
            this.innerAdapter = new BannerImageAdapter(list, section.getCompBean(), data.getLocalFiledType());
            this.banner.setAdapter(this.innerAdapter)
                    .setLoopTime(PLAY_DELAY_TIME)
                    .addBannerLifecycleObserver(this.mFragment)
                    .setOnBannerListener(this);
            // The page callback is registered only on this first-bind path, so rebinds do not
            // register it a second time.
            setBannerPageChangeListener();
            if (this.playTask == null) {
                this.playTask = new CompBannerWithBg.PlayTask(this.banner, this.compAutoplay);
            }
            // The indicator is passed in before any play runs, so playback state changes can hide
            // or show it.
            this.playTask.bindIndicator(indicatorRv);
            //setIndicatorAdapter
            if (size > 1) {
                this.indicatorAdapter = new IndicatorAdapter2();
                this.indicatorRv.setLayoutManager(new LinearLayoutManager(indicatorRv.getContext(), RecyclerView.HORIZONTAL, false));
                this.indicatorRv.setAdapter(this.indicatorAdapter);
                this.indicatorAdapter.addData(list);
            }
            //上传服务条顶部tab背景色相关通知
            postServiceTopColor(list.get(0));
            updateLoopTime(this.banner.getCurrentItem());
            dealItemPlay(this.banner.getCurrentItem());
        } else {
            // On rebind the existing adapter gets the new list, recomputes its sizes for the
            // current screen width and redraws every page.
            this.innerAdapter.setDatas(list);
            this.innerAdapter.calculateSizes();
            this.innerAdapter.notifyDataSetChanged();
            if (this.indicatorAdapter != null) {
                // The indicator gets its own copy of the list, so changes to its data do not alter
                // the banner's list; it is updated only if an indicator was created on the first
                // bind.
                this.indicatorAdapter.setNewData(new ArrayList<>(list));
            }
            postServiceTopColor(list.get(0));
            updateLoopTime(this.banner.getCurrentItem());
            if (this.playTask != null) {
                this.playTask.bindIndicator(indicatorRv);
                dealItemPlay(this.banner.getCurrentItem());
            }
        }
    }

    @Override
    public void OnBannerClick(ContentBean data, int position) {
        // Repeated taps within the fast-click window are dropped, so the page is opened and the
        // click is tracked only once.
        if (FastClickUtil.isFastClick()) {
            return;
        }

        if (data != null) {
            //音频处理
            CompAudioUtil.clickCompRecordAudioSource(this.mFragment, data, this.compStyle);
            //页面跳转逻辑
            ProcessUtils.processPage(data);
            //点击埋点
            trackItemContent(true, data, position, this.innerAdapter.localFiledType);
        } else {
            Logger.t(TAG).e("OnBannerClick data is null");
        }
    }

    /**
     * Removing the pending task before reposting means rapid page changes play only the last
     * selected page, 200 ms after it settled. The single PlayTask is shared, so its position is
     * overwritten before each post.
     */
    private void dealItemPlay(int index) {
        if (playTask != null) {
            this.banner.removeCallbacks(playTask);
            playTask.setPosition(index);
            this.banner.postDelayed(this.playTask, VIDEO_PLAY_DELAY);
        }
    }

    private ContentBean getCurrentContentBean(int position) {
        if (innerAdapter == null) {
            return null;
        }
        List list = innerAdapter.getContentList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Banner positions are shifted by one relative to the list, which the modulo wraps around.
        // For example, with 3 cards position 0 maps to 2, 1 to 0 and 4 to 0.
        int realIndex = (position - 1 + list.size()) % list.size();
        return (ContentBean) list.get(realIndex);
    }

    private void updateLoopTime(int position) {

        if (this.banner == null) {
            return ;
        }
        // Stopping and starting again restarts the countdown, so every page change or resume gets
        // a full 6 s before the next automatic slide.
        this.banner.stop();
        this.banner.setLoopTime(PLAY_DELAY_TIME);
        this.banner.start();

    }

    private void postServiceTopColor(ContentBean data) {
        if (data == null) {
            Logger.t(TAG).e("postServiceTopColor contentBean is null");
            return;
        }
        // Components other than the first post an empty colour with the page id, so they never set
        // the top tab colour themselves.
        if (compIndex != 0) {
            LiveDataBus.getInstance().with("service_tab_top_color").postValue(new CompWithBgEventBean("", pageId));
            return;
        }
        String extraData = data.getExtra();
        if (!TextUtils.isEmpty(extraData)) {
            ExtraDataBean extraDataBean = JsonUtils.convertJsonToObject(extraData.replace("\\", ""), ExtraDataBean.class);
            // A colour is posted only when the card's extra JSON parses and holds a non-blank
            // backgroundColor; otherwise nothing is posted and the previous colour stays.
            if (extraDataBean != null && StringUtils.isNotBlank(extraDataBean.getBackgroundColor())) {
                LiveDataBus.getInstance().with("service_tab_top_color").postValue(new CompWithBgEventBean(extraDataBean.getBackgroundColor(), pageId));
            }
        }
    }

    /**
     * Adapter that binds one ContentBean per page; its holders also own the container the shared
     * player attaches to.
     */
    private class BannerImageAdapter extends BannerAdapter {

        private float imageHeight;
        private  float contentWidth;
        /**
         * Once a bind finds no next item, this flag turns off and preloading stays off for the
         * life of this adapter.
         */
        private  boolean preloadEnabled = true;
          private int dataSize;
        private CompBean compBean;
        private  String localFiledType;

        private BannerImageAdapter(List list, CompBean compBean, String localFiledType) {
            super(list);
            // dataSize is captured from the constructor list only and is not updated by setDatas.
            this.dataSize = list.size();
            this.compBean = compBean;
            this.localFiledType = localFiledType;
            calculateSizes();
        }

        /**
         * 曝光统计
         *
         * @param bannerBean
         */
        private void exposeItem(ContentBean bannerBean, int position) {
            // The exposure flag lives on the bean itself, so each bean is reported once, however
            // often its page is rebound or looped.
            if (!bannerBean.exposure) {
                bannerBean.exposure = true;
                trackItemContent(false, bannerBean, position, CompBannerWithBg.this.innerAdapter.localFiledType);
            }
        }

        public List getContentList() {
            return this.mDatas;
        }

        void calculateSizes() {
            // Cards take the screen width less 32 dp with a 4:3 box. For example, 1080 px wide at
            // density 3 gives 1080 - 96 = 984 px width and 984 * 3 / 4 = 738 px height.
            this.contentWidth = ScreenUtils.getScreenWidth() - UiUtils.dp2px(32f);
            this.imageHeight = contentWidth * 3f / 4f;
        }

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comp_banner_bg_adpter_item, parent, false);
            return new ImageHolder(itemView);
        }

        @Override
        public void onBindView(Object holder, Object data, int position, int size) {
            bindHolder((ImageHolder) holder, (ContentBean) data, position, size);
        }

        public void bindHolder(ImageHolder holder, ContentBean data, int position, int size) {
            if (data == null) {
                return;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageContainer.getLayoutParams();
            // Every card container gets the same fixed height, so pages do not jump in size while
            // swiping.
            layoutParams.height = (int) imageHeight;
            holder.imageContainer.setLayoutParams(layoutParams);
            int calImageHeight = data.getCalHeightByW(contentWidth);
            // A computed height of zero leaves the cover image's own layout height unchanged.
            if (calImageHeight != 0) {
                FrameLayout.LayoutParams coverLayoutParams = (FrameLayout.LayoutParams) holder.coverImage.getLayoutParams();
                coverLayoutParams.height = calImageHeight;
                holder.coverImage.setLayoutParams(coverLayoutParams);
            }
            String imageUrl = data.getCoverUrl();
            ImageUtils.getInstance().loadImage(holder.coverImage, imageUrl, R.mipmap.rmrb_placeholder_default_h_big);
            //预加载下一张图片
            if (preloadEnabled && position + 1 < mDatas.size()) {
                int nextIndex = position + 1;
                ContentBean nextContentBean = (ContentBean) getData(nextIndex);
                String nextImageUrl = nextContentBean.getCoverUrl();
                ImageUtils.getInstance().preloadImage(AppContext.getContext(), nextImageUrl);
            } else {
                preloadEnabled = false;
            }
            TextViewUtils.setText(holder.titleView, data.getNewsTitle());
            RegularTextView tvOne = holder.fromLayout.findViewById(R.id.tvOne);
            View line = holder.fromLayout.findViewById(R.id.line);
            RegularTextView tvTwo = holder.fromLayout.findViewById(R.id.tvTwo);
            // Each source-line view is looked up by id and recoloured only if present, all with
            // the same fixed colour.
            if (tvOne != null) {
                tvOne.setTextColor(Color.parseColor("#80FFFFFF"));
            }
            if (line != null) {
                line.setBackgroundColor(Color.parseColor("#80FFFFFF"));
            }
            if (tvTwo != null) {
                tvTwo.setTextColor(Color.parseColor("#80FFFFFF"));
            }
            CompentLogicUtil.handlerFromDataInfor(holder.fromLayout, data);
            //记录当前绑定的数据
            holder.boundBean = data;
            // Exposure is posted to the item view so it is recorded after the page has been
            // attached and laid out.
            holder.itemView.post(() -> exposeItem(data, position));
        }

        private class ImageHolder extends RecyclerView.ViewHolder {
            // 图片
            private FrameLayout imageContainer;
            private ImageView coverImage;
            //标题
           
            private  BoldTextView titleView;
            private  View fromLayout;
            //播放容器，在ViewHolder中保留
            FrameLayout playerContainer;

            //当前ViewHolder绑定的数据
            ContentBean boundBean;

            ImageHolder(View v) {
                super(v);
                findViews(v);
            }

            private void findViews(View view) {
                this.imageContainer = (FrameLayout) ViewUtils.findViewById(view, R.id.flImage);
                this.coverImage = (ImageView) ViewUtils.findViewById(view, R.id.imageView);
                this.titleView = (BoldTextView) ViewUtils.findViewById(view, R.id.tvTitle);
                this.fromLayout = ViewUtils.findViewById(view, R.id.llFromm);
                this.playerContainer = (FrameLayout) ViewUtils.findViewById(view, R.id.player_container);
            }
        }
    }

    private void setBannerPageChangeListener() {
        if (onPageChangeCallback == null) {
            onPageChangeCallback = new CompBannerWithBg.PageChangeCallback();
        }
        // One callback instance is reused, so the same object is registered each time this runs.
        this.banner.getViewPager2().registerOnPageChangeCallback(onPageChangeCallback);
    }

    class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int position) {
            // Each selection updates the indicator and top colour, stops the old player, restarts
            // the 6 s loop and schedules play of the new page.
            super.onPageSelected(position);
            Logger.t(TAG).d("onPageSelected position:" + position);

            if (CompBannerWithBg.this.indicatorAdapter != null) {
                int size = CompBannerWithBg.this.indicatorAdapter.getData().size();
                if (size > 0) {
                    //防止出现数字越界问题
                    int index = (position - 1 + size) % size;
                    CompBannerWithBg.this.indicatorAdapter.setCurrentIndex(index);
                }
            }
            //搜索选中的item对象，通知页面背景色变化
            postServiceTopColor(getCurrentContentBean(position));
            //停掉当前播放的，执行列表循环播放
            CompPlayController.getInstance().stopPlay();
            updateLoopTime(position);
            dealItemPlay(position);
        }
    }

    private class IndicatorAdapter2 extends BaseQuickAdapter<Object, BaseViewHolder> {

        /**
         * Index of the highlighted dot; it starts at 0 to match the first card shown.
         */
        private int selectedIndex = 0;

        public IndicatorAdapter2() {
            super(R.layout.comp_banner_01_adpter_image_indicator);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object data) {
            updateIndicator(holder, (ContentBean) data);
        }

        /**
         * 更新指示器状态
         *
         * @param holder
         * @param bannerBean
         */
        protected void updateIndicator(BaseViewHolder holder, ContentBean bannerBean) {
            int position = holder.getLayoutPosition();
            ImageView ivIndicator = (ImageView) holder.getView(R.id.ivIndicator);
            // Compares the holder's layout position with selectedIndex, so the drawable is chosen
            // fresh on every rebind.
            if (this.selectedIndex == position) {
                ivIndicator.setImageResource(R.drawable.banner_indicator_selected_white);
            } else {
                ivIndicator.setImageResource(R.drawable.banner_indicator_normal_white);
            }
        }

        public void setCurrentIndex(int index) {
            // Negative or unchanged indexes are ignored. Otherwise only the old and new dots are
            // rebound, not the whole row.
            if (index >= 0 && index != this.selectedIndex) {
                int lastIndex = this.selectedIndex;
                this.selectedIndex = index;
                this.notifyItemChanged(lastIndex);
                this.notifyItemChanged(index);
            }
        }
    }

    /**
     * Static and holding weak references, so a task still waiting in the view's queue does not
     * keep the banner or indicator alive.
     */
    static class PlayTask implements Runnable {
        private final WeakReference<CompBanner> bannerWr;
        private int position = 0;
        private int compAutoplay;
        private Runnable liveStopTimer;
        private WeakReference<RecyclerView> indicatorRvWr;

        PlayTask(CompBanner mBanner, int compAutoplay) {
            this.bannerWr = new WeakReference<>(mBanner);
            this.compAutoplay = compAutoplay;
        }

        private void setIndicatorVisibility(int visible) {
            if (this.indicatorRvWr == null) {
                return;
            }
            RecyclerView indicatorRv = this.indicatorRvWr.get();
            if (indicatorRv != null) {
                indicatorRv.setVisibility(visible);
            }
        }

        void bindIndicator(RecyclerView indicatorRv) {
            this.indicatorRvWr = new WeakReference<>(indicatorRv);
        }

        void cancelLiveStopTimer() {
            // The timer is removed only while the banner still exists, because callbacks are
            // posted on and removed from that view.
            if (liveStopTimer != null && bannerWr.get() != null) {
                bannerWr.get().removeCallbacks(this.liveStopTimer);
                liveStopTimer = null;
            }
        }

        @Override
        public void run() {
            if (bannerWr.get() == null) {
                Logger.t(TAG).w("banner null");
                return;
            }
            BannerImageAdapter.ImageHolder holder;
            // The ViewPager2's first child is its internal RecyclerView, which is where page
            // holders are looked up by adapter position.
            RecyclerView recyclerView = (RecyclerView) bannerWr.get().getViewPager2().getChildAt(0);
            int playPosition = position;
            holder = (BannerImageAdapter.ImageHolder) recyclerView.findViewHolderForAdapterPosition(playPosition);
            //尝试其它位置
            if (holder == null) {
                playPosition = bannerWr.get().getCurrentItem();
                holder = (BannerImageAdapter.ImageHolder) recyclerView.findViewHolderForAdapterPosition(playPosition);
            }
            if (holder == null) {
                Logger.t(TAG).w("viewHolder null position:" + playPosition);
                return;
            }

            ContentBean contentBean = holder.boundBean;

            if (contentBean == null) {
                return;
            }

            // Non-playable cards end here, leaving whatever is playing untouched and the indicator
            // as it is.
            boolean  hasPlayableContent = CompBanner02.PlayableChecker.isPlayable(contentBean);
            Logger.t(TAG).d("play position:" + playPosition + " title:" + contentBean.getNewsTitle() + " hasPlayableContent:" + hasPlayableContent);
            if (!hasPlayableContent) {
                return;
            }
            //停掉之前的播放
            CompPlayController.getInstance().stopPlay();
            cancelLiveStopTimer();
            boolean isLive = contentBean.getLiveInfo() != null;
            Logger.t(TAG).d("play position:" + playPosition + " title:" + contentBean.getNewsTitle() + " isLive:" + isLive);
            try {
                //banner轮播逻辑，不需要列表循环
                CompPlayController.getInstance().setLoop(false);
                CompPlayController.getInstance().bind(contentBean, holder.playerContainer,
                        false,
                        (state, resultCode) -> {
                            CompBanner compBanner = bannerWr.get();
                            if (compBanner == null) {
                                return;
                            }

                            // 6: 播放完成
                            if (state == 6) {
                                cancelLiveStopTimer();
                                Logger.t(TAG).d("video completed, waiting for timer to switch");
                            }

                            // 3: 开始播放
                            if (state == 3) {
                                setIndicatorVisibility(View.GONE);
                            } else {
                                setIndicatorVisibility(View.VISIBLE);
                            }
                        });
                // Live content also gets a ten-minute stop timer on the banner's queue, which
                // cancelLiveStopTimer removes on pause, on invisibility or before the next play.
                if (isLive) {
                    this.liveStopTimer = () -> {
                        Logger.t(TAG).d("live stream 10min limit reached, stopping playback");
                        CompPlayController.getInstance().stopPlay();
                    };
                    bannerWr.get().postDelayed(this.liveStopTimer, PLAY_DELAY_TIME_LIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called by dealItemPlay just before each post, so run always reads the latest selected
         * position.
         */
        void setPosition(int index) {
            this.position = index;
        }

    }
}
