/*
 * Shows one feed item as a large image with its title, an optional summary, tag, source and share
 * controls, or as a compact mapping layout when the section's component asks for one.
 * getItemViewType picks the layout and sets mappingLayout, prepareItem finds the views and sizes
 * the image, and bindItem fills them from the first entry of the item's sub list. When the style
 * is "2" and the content is a running or ended live, a shared play controller is used and a
 * delayed PlayTask binds playback into the player container once the item is fully visible. The
 * visibility and lifecycle callbacks cancel, stop or restart that task, and all of them share the
 * bound contentBean.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.control.CompPlayController;
import com.ralrobex.component.comp.layoutmanager.control.CompPlayStateCallback;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import java.lang.ref.WeakReference;

/**
 * 大图 01
 */
public class CompBigImage01 extends ItemLayoutManager<NavigationBeanNews> {
    private static final String TAG = "CompBigImage01";
    private BoldTextView tvTitle;
    private RegularTextView tvMsg;
    private ImageView imageView;
    private View viewTag;
    private View llFromm;
    private View ivShare;
    private CheckBox cbSelect;
    /**
     * Placeholder image; prepareItem replaces it with a small or big variant depending on the
     * layout and the image scale.
     */
    private int defaultImage = R.mipmap.rmrb_placeholder_default_h_big;
    /**
     * Only getItemViewType sets this, so it must run before prepareItem and bindItem, which both
     * branch on it.
     */
    private boolean mappingLayout;
    private FrameLayout playerContainer;
    private View mItemView;
    /**
     * Created once in bindItem and then reused, so every removeCallbacks call cancels the same
     * posted instance.
     */
    private PlayTask playTask;
    private ContentBean contentBean;
    /**
     * Set only when bindItem finds that playback is supported, so the null checks in the lifecycle
     * callbacks make them no-ops for items that are not live.
     */
    private CompPlayController playController;

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public int getItemViewType() {
        // With no section, mappingLayout keeps whatever value it already had, and the big layout
        // is returned.
        if (section != null) {
            mappingLayout = section.getCompBean().isMappingLayout();
            if (mappingLayout) {
                return R.layout.comp_small_mapping_image;
            } else {
                return R.layout.comp_big_image_01;
            }
        } else {
            return R.layout.comp_big_image_01;
        }

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Logger.t(TAG).d("onInvisible -");
        // The pending task is removed before playback stops, so a post still waiting out its 500
        // ms delay cannot restart playback after the item has left the screen.
        if (playController != null && supportPlay()) {
            imageView.removeCallbacks(playTask);
            playerContainer.setVisibility(View.GONE);
            playController.stopPlay();
        }
    }

    @Override
    public void onItemCompleteVisible() {
        super.onItemCompleteVisible();
        Logger.t(TAG).d("onItemCompleteVisible -");
        if (playController != null && supportPlay()) {
            dealItemPlay(contentBean);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause -");
        // Unlike onInvisible, this leaves the player container visible, so onResume only has to
        // repost the play task.
        if (playController != null && supportPlay()) {
            imageView.removeCallbacks(playTask);
            playController.stopPlay();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume -");
        if (playController != null && supportPlay()) {
            //重新播放
            dealItemPlay(contentBean);
        }
    }


    /**
     * Each call cancels any pending task and posts it again, so calls that arrive close together
     * collapse into one run: onVisible at 0 ms and onItemCompleteVisible at 300 ms give a single
     * run at about 800 ms.
     */
    private void dealItemPlay(ContentBean contentBean) {
        if (!needAutoPlay(contentBean)) return;
        if (!checkAppPlaySet()) return;
        imageView.removeCallbacks(playTask);
        playTask.setPlaySourceData(contentBean, playerContainer, mItemView);
        imageView.postDelayed(playTask, 500);
    }

    /**
     * Content opened from the history or collection pages never autoplays; a null fromPage falls
     * through to true.
     */
    private boolean needAutoPlay(ContentBean bannerBean) {
        String fromPage = bannerBean.getFromPage();
        if ("myHistoryPage".equals(fromPage)) return false;
        if ("myCollectPage".equals(fromPage)) return false;
        return true;
    }

    private boolean supportPlay() {
        // Playback needs a player container in the layout, a component style equal to "2" and
        // content that reports a running or ended live; contentBean is read here, so it must
        // already be bound.
        if (playerContainer != null && String.valueOf(2).equals(compStyle) && contentBean.isLiveRunningOrEnd()) {
            return true;
        }
        Logger.t(TAG).d("supportPlay return false ！");
        return false;
    }


    @Override
    public void onVisible() {
        super.onVisible();
        Logger.t(TAG).d("onVisible -");
        if (playController != null && supportPlay()) {
            playerContainer.setVisibility(View.VISIBLE);
            dealItemPlay(contentBean);
        }
        //音频图标刷新
        dyUpdateAudioIconState();
    }

    private boolean checkAppPlaySet() {
        return true;
    }


    @Override
    public void prepareItem(View headerView, int layoutPosition) {
        imageView = headerView.findViewById(R.id.imageView);
        tvTitle = headerView.findViewById(R.id.tvTitle);
        llFromm = headerView.findViewById(R.id.llFromm);
        ivShare = headerView.findViewById(R.id.ivShare);
        viewTag = headerView.findViewById(R.id.viewTag);
        playerContainer = headerView.findViewById(R.id.player_container);
        // The mapping layout uses fixed sizes of 132 by 74 dp, or 132 by 100 dp when the
        // component's image scale is 1, and shows the title on up to three lines.
        if (mappingLayout) {
            defaultImage = R.mipmap.rmrb_placeholder_default_h_small;
            tvTitle.setMaxLines(3);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp74);
            layoutParams.width = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp132);
            if (section != null && section.getCompBean().getImageScale() == 1) {
                layoutParams.height = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp100);
                layoutParams.width = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp132);
            }
        } else {
            cbSelect = initEdit(headerView);
            tvMsg = headerView.findViewById(R.id.tvMsg);

            defaultImage = R.mipmap.rmrb_placeholder_default_h_big_1;
            // The width is the full screen width less a 32 dp margin, and the height defaults to
            // 16:9. For example, a 1080 px screen at 3x density gives 1080 − 96 = 984 px wide and
            // 553 px high; with image scale 1 the 4:3 height is 738 px.
            float imgWidth = (float) ScreenUtils.getRealWidth() - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
            float imgHeight = 9f * imgWidth / 16f;

            if (section != null && section.getCompBean().getImageScale() == 1) {
                imgHeight = 3f * imgWidth / 4f;
                defaultImage = R.mipmap.rmrb_placeholder_default_h_big;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = (int) imgWidth;
            layoutParams.height = (int) imgHeight;
            imageView.setLayoutParams(layoutParams);
            // The player container gets the image's exact size so the video covers the image area.
            if (playerContainer != null) {
                RelativeLayout.LayoutParams playContainerLayoutParams = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                playContainerLayoutParams.width = (int) imgWidth;
                playContainerLayoutParams.height = (int) imgHeight;
                playerContainer.setLayoutParams(playContainerLayoutParams);
            }

        }

        modifyCompBottomLine(headerView.findViewById(R.id.bottomLine));
        checkOpenGrayModel(headerView);
    }


    @Override
    public void updatePlayerContainerMute() {
        // Applies the global mute state to the shared controller, if one has been obtained.
        super.updatePlayerContainerMute();
        if (playController != null) {
            playController.setMuteOpen(Constants.muteState);
        }
    }

    @Override
    public void bindItem(View headerView, final int layoutPosition, final NavigationBeanNews navigationBeanNews) {
        String url = "";
        this.mItemView = headerView;
        // With no sub-list entries the item view is set to zero height, so it takes no space in
        // the list.
        if (navigationBeanNews != null && navigationBeanNews.getSubList() != null && navigationBeanNews.getSubList().size() > 0) {
            setLayoutManagerItemViewHeight(headerView, ViewGroup.LayoutParams.WRAP_CONTENT);

            contentBean = navigationBeanNews.getSubList().get(0);
            // The section's style takes priority over the content's own app style; supportPlay
            // compares this value with "2".
            if (null != section) {
                compStyle = section.getCompBean().getCompStyle();
            } else {
                compStyle = contentBean.getAppStyle();
            }
            if (null != contentBean.getManuscriptImageUrl()) {
                url = contentBean.getManuscriptImageUrl().url;
            }
            // The resolved URL is stored on the bean, and it is an empty string when the content
            // has no manuscript image.
            contentBean.loadImageUrl = url;
            ImageUtils.getInstance().loadImage(imageView, url, defaultImage);
            //设置阅读状态
            setReadState(tvTitle, navigationBeanNews);
            //title
            setTittleValue(contentBean.getNewsTitle(), tvTitle);

            //msg
            if (!mappingLayout) {
                // When the summary is empty or null, its view is hidden so it leaves no blank
                // line.
                if (TextUtils.isEmpty(contentBean.getNewsSummary())) {
                    tvMsg.setVisibility(View.GONE);
                    tvMsg.setText(contentBean.getNewsSummary());
                } else {
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(contentBean.getNewsSummary());
                }
            }
            // 按钮逻辑
            dealToolsButtonLogic(contentBean,headerView,compStyle,mappingLayout);

            dyUpdateAudioIconState();
            headerView.setOnClickListener(new ItemClickListener(headerView, navigationBeanNews, layoutPosition));

            CompentLogicUtil.handleTagViewLogic(viewTag, contentBean);
            CompentLogicUtil.handlerFromDataInfor(llFromm, contentBean);
            if (!mappingLayout) {
                setEditState(cbSelect, contentBean);
            }
            // 上报
            headerView.post(() -> {
                if (!contentBean.exposure) {
                    contentBean.exposure = true;
                    trackItemContent(false, contentBean, layoutPosition, navigationBeanNews.getLocalFiledType());
                }
            });
            // The container is hidden on every bind and shown again below only when playback is
            // supported, so a recycled view never shows a stale player.
            if (playerContainer != null) {
                playerContainer.setVisibility(View.GONE);
            }
            if (supportPlay()) {
                playController = CompPlayController.getInstance();
                playController.setNeedGlass(false);
                // The callback reads the outer contentBean field when an event arrives, so it
                // always checks against the item bound at that moment.
                if (null == playTask) {

                    playTask = new PlayTask(imageView, playController, new CompPlayStateCallback() {
                        @Override
                        public void onStateChanged(int playState, String contentDataId) {
                            // The controller comes from getInstance and is shared, so events for
                            // other content ids are ignored. State 3 shows the enter-live-room
                            // control, and states 4 to 7 hide it.
                            if (!contentBean.getObjectId().equals(contentDataId)) return;
                            if (!contentBean.isLiveRunningOrEnd()) return;
                            if (playState == 3) { //播放中，显示观看直播按钮
                                showViewEnterLiveRoom(true);
                            } else if (playState == 6 || playState == 7) {
                                showViewEnterLiveRoom(false);
                            } else if (playState == 5 || playState == 4) {
                                showViewEnterLiveRoom(false);
                            }
                        }
                    });
                }
                playerContainer.setVisibility(View.VISIBLE);
                dealItemPlay(contentBean);
            }
        } else {
            setLayoutManagerItemViewHeight(headerView, 0);
        }
    }

    private void showViewEnterLiveRoom(boolean show){

    }

    /**
     * The image view and the controller are held weakly, so a pending post does not keep them
     * reachable; run does nothing once either has been cleared.
     */
    static class PlayTask implements Runnable {
        private final WeakReference<View> bannerWr;
        private final WeakReference<CompPlayController> playControllerWr;
        private final CompPlayStateCallback playStateCallback;
        private ContentBean bean;
        private FrameLayout playerContainer;
        private View itemView;

        /**
         * run brackets its work with preRunMethod and sufRunMethod on every return path, which
         * keeps this instrumentation handle balanced.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private PlayTask(View banner, CompPlayController playController, CompPlayStateCallback callback) {
            bannerWr = new WeakReference<>(banner);
            playControllerWr = new WeakReference<>(playController);
            playStateCallback = callback;
        }

        /**
         * With no item view the item counts as visible, and with a zero size it does not.
         * Otherwise the visible rect must match the full size: a 1000 by 600 px item with 200 px
         * clipped gives a 1000 by 400 rect, so the check returns false.
         */
        private boolean isCompletelyVisible() {
            if (itemView == null) return true;
            if (itemView.getWidth() == 0 || itemView.getHeight() == 0) return false;
            Rect rect = new Rect();
            boolean visible = itemView.getLocalVisibleRect(rect);
            if (!visible) return false;
            return rect.width() == itemView.getWidth() && rect.height() == itemView.getHeight();
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Playback is bound only while both weak targets are alive and the item is completely
            // visible; a partly visible item is skipped until a later post.
            if (bannerWr.get() != null && playControllerWr.get() != null) {
                if (!isCompletelyVisible()) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                playControllerWr.get().setNeedGlass(false);
                playControllerWr.get().bind(bean, playerContainer, true, playStateCallback);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        /**
         * This must be called before the task runs; dealItemPlay does so just before posting it.
         */
        public void setPlaySourceData(ContentBean contentBean, FrameLayout playerContainer, View itemView) {
            this.bean = contentBean;
            this.playerContainer = playerContainer;
            this.itemView = itemView;
        }

    }

    /**
     * An inner class, so its callbacks use the outer manager's current contentBean, cbSelect and
     * section.
     */
    class ItemClickListener extends BaseClickListener {

        private final View itemView;
        private final NavigationBeanNews news;
        private final int position;

        ItemClickListener(View itemView, NavigationBeanNews news, int position) {
            this.itemView = itemView;
            this.news = news;
            this.position = position;
        }

        @Override
        protected void onNoDoubleClick(View v) {
            // In edit mode a tap toggles the selection checkbox instead of opening the content.
            if (cbSelect != null && Constants.isEdit) {
                boolean status = cbSelect.isChecked();
                cbSelect.setChecked(!status);
            } else {
                itemClickButtonExpand(itemView, new ExpandBackCallback());
            }
        }

        class ExpandBackCallback implements ExpandBack {
            @Override
            public void clickAudio() {
                compAudioIconClickAction(contentBean, itemView);
            }

            /**
             * Reports the audio source, attaches the search keywords, opens the detail page and
             * marks the title as read. It then tracks the click with the flag set to true, where
             * the exposure report in bindItem uses false.
             */
            @Override
            public void clickItem() {
                // 录音源上报
                CompAudioUtil.clickCompRecordAudioSource(mFragment, contentBean, compStyle);
                //跳转到详情
                contentBean.setKeyWords(keyWords);
                ProcessUtils.processPage(contentBean);
                updateReadState(tvTitle, news);
                trackItemContent(true, contentBean, position, news.getLocalFiledType());
            }

            @Override
            public void clickShare() {
                // With no section, a null component bean is passed along with the item position.
                CompentLogicUtil.shareContent(contentBean,ivShare.getContext(), section == null ? null : section.getCompBean(),position);
            }
        }

    }


}
