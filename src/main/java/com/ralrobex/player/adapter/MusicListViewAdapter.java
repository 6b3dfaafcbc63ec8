/*
 * Binds a list of audio tracks and marks the one the shared PlayerManager is playing. Each row
 * shows its title and 1-based index, or only an offline label when the title is empty. The
 * matching row can replace the index with a Lottie animation tinted red, which runs, freezes or
 * hides according to playStatus. The playing content and album index are read from PlayerManager
 * at construction and again in updateCurrentPlaySourceData, and playStatus is set from outside, so
 * rows show these changes only after they are bound again. Each item's exposure is reported once,
 * after its row is laid out.
 */
package com.ralrobex.player.adapter;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.player.R;
import com.ralrobex.player.vodice.PlayerManager;

public class MusicListViewAdapter extends BaseQuickAdapter<VoicePlayerBean, BaseViewHolder> {

    private Context context;
    private String musicId;
    // 0 未播放, 1 播放中, 2 暂停
    private int playStatus = 0;
    private int sourceCode;
    private int albumIndex;//专辑下标
    /**
     * Content of the track that was playing the last time PlayerManager was read; null until a
     * track has been seen.
     */
    private ContentBean currentContent = null;

    public MusicListViewAdapter(int layoutResId, Context context, int sourceCode) {
        super(layoutResId);
        this.context = context;
        this.sourceCode = sourceCode;
        albumIndex = PlayerManager.getInstance().getAlbumIndex();
        if (PlayerManager.getInstance().getCurrentPlayingMusic() != null) {
            currentContent = PlayerManager.getInstance().getCurrentPlayingMusic().contentBean;
        }
    }

    /**
     * When PlayerManager has no current track, the previous currentContent is kept instead of
     * being cleared.
     */
    public void updateCurrentPlaySourceData() {
        albumIndex = PlayerManager.getInstance().getAlbumIndex();
        if (PlayerManager.getInstance().getCurrentPlayingMusic() != null) {
            currentContent = PlayerManager.getInstance().getCurrentPlayingMusic().contentBean;
        }
    }

    private void showPlayingIcon(LottieAnimationView lottieAnimationView, AppCompatTextView textView, boolean status) {
        // true shows the animation in place of the index text; false does the reverse.
        if (status) {
            textView.setVisibility(View.GONE);
            lottieAnimationView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            lottieAnimationView.setVisibility(View.GONE);
        }
    }

    private void trackExposure(VoicePlayerBean item, BaseViewHolder holder) {
        // The flag lives on the item's content bean, so an item is reported only once even when
        // its row is bound again after scrolling.
        if (!item.contentBean.exposure) {
            item.contentBean.exposure = true;
            trackItemContent(false, item.contentBean, item.pageName, item.pageId, holder.getBindingAdapterPosition());
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VoicePlayerBean item) {
        LottieAnimationView lottieAnimationView = helper.getView(R.id.lottieplaytag);
        AppCompatTextView textView2 = helper.getView(R.id.textView2);
        RegularTextView tvTabName = helper.getView(R.id.tv_tab_name);
        RelativeLayout rlIndex = helper.getView(R.id.rlIndex);
        AppCompatTextView tvunline = helper.getView(R.id.tvunline);
        // Layout position is zero-based, so the first row shows "1".
        int itemPosition = helper.getLayoutPosition();

        //未上线处理
        if (TextUtils.isEmpty(item.getNewTitle())) {
            tvunline.setVisibility(View.VISIBLE);
            rlIndex.setVisibility(View.GONE);
            tvTabName.setVisibility(View.GONE);
        } else {

            tvunline.setVisibility(View.GONE);
            rlIndex.setVisibility(View.VISIBLE);
            tvTabName.setVisibility(View.VISIBLE);

            // A row counts as playing when isSameContent matches its content with currentContent;
            // every other row gets the plain index.
            if (currentContent != null && item.contentBean.isSameContent(item.contentBean, currentContent)) {

                lottieAnimationView.setAnimation("playing_icon_animation.json");
                // The key path "**" targets every layer, so the whole animation is drawn in the
                // single color from createColorFilter.
                lottieAnimationView.addValueCallback(
                        new KeyPath("**"),
                        LottieProperty.COLOR_FILTER,
                        frameInfo -> createColorFilter(tvTabName, frameInfo));

                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                // Status 0 hides the animation even on the matching row, 1 starts it and shows it,
                // and 2 freezes it on its current frame while keeping it visible.
                if (playStatus == 0) {
                    showPlayingIcon(lottieAnimationView, textView2, false);
                } else if (1 == playStatus) {
                    lottieAnimationView.playAnimation();
                    showPlayingIcon(lottieAnimationView, textView2, true);
                } else if (2 == playStatus) {
                    if (lottieAnimationView.isAnimating()) {
                        lottieAnimationView.pauseAnimation();
                    }
                    showPlayingIcon(lottieAnimationView, textView2, true);
                }
                // With status 0 the title color is not set here, so the row keeps the color its
                // recycled view already had.
                if (playStatus != 0) {
                    tvTabName.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C1));
                }
            } else {
                tvTabName.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C1));
                showPlayingIcon(lottieAnimationView, textView2, false);
            }

            tvTabName.setText(item.getNewTitle());
            textView2.setText(String.valueOf(itemPosition + 1));
        }

        // item曝光上报
        helper.itemView.post(() -> trackExposure(item, helper));
    }

    /**
     * frameInfo is not read: every frame gets the same fixed color, resolved from the row's own
     * context.
     */
    private static ColorFilter createColorFilter(AppCompatTextView tvTabName, LottieFrameInfo<ColorFilter> frameInfo) {
        return new SimpleColorFilter(ContextCompat.getColor(tvTabName.getContext(), R.color.color_B71D26));
    }

    /**
     * 曝光或点击上报
     */

    public void trackItemContent(boolean isClick, ContentBean mhomeContentBean, String pageName, String pageId, int position) {
        // Copies the content fields into a track event, adds page and position, marks it as a
        // click or an exposure according to isClick, and sends it through CommonTrack.
        TrackContentBean trackBean = new TrackContentBean();
        trackBean.contentBeantoBean(mhomeContentBean, null);
        trackBean.setPage_id(pageId);
        trackBean.setPage_name(pageName);
        trackBean.setPosition(position);
        trackBean.exporeOrClick(isClick);
        CommonTrack.getInstance().contentShowTrack(trackBean);
    }

    /**
     * musicId is only stored and returned; convert does not use it.
     */
    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    /**
     * Expected values are 0, 1 and 2 as listed on the field; any other value leaves the animation
     * views as they were while still setting the title color.
     */
    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    /**
     * convert reads context to resolve colors, so rows must not be bound after this call clears
     * it.
     */
    public void onDestroy() {
        if (context != null) {
            context = null;
        }
    }
}
