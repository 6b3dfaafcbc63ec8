/*
 * Binds a timeline list of three item types: date headers (0), entries with a thumbnail and media
 * tag (1), and text-only entries (2). Each item links to its previous and next nodes, and
 * bindTimeLine uses them to draw the axis line only between consecutive entries, never across a
 * header. The media tag on image entries is chosen from objectType, live state, video or audio
 * duration, or photo count. Each branch sets every tag view's visibility because holders are
 * recycled.
 */
package com.ralrobex.component.comp.layoutmanager.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.ui.time_line.bean.NewCompBean;
import com.ralrobex.component.ui.widget.TimeLineLayout;
import com.ralrobex.component.utils.DateFormatHelper;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.player.playerutil.TimeFormater;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public class TimeLineAdapter extends BaseMultiItemQuickAdapter<NewCompBean, BaseViewHolder>  {

    public TimeLineAdapter(List<NewCompBean> data) {
        super(data);
        // These type ids must match the values returned by the items' getItemType and the cases in
        // convert; any other type is bound to nothing.
        addItemType(0, R.layout.page_time_line_sticky_head);
        addItemType(1, R.layout.page_time_line_sticky_img);
        addItemType(2, R.layout.page_time_line_sticky_no_img);


    }


    // 吸顶组
    private void bindHead(BaseViewHolder holder, NewCompBean item) {
        View topLine = holder.getView(R.id.topLine_View);
        BoldTextView textView = holder.getView(R.id.tv_head_time);
        textView.setText(item.getFormatDate());

        // When the header date equals the current time formatted by
        // DateFormatHelper.formatGlobalRule, the date text is hidden and the top line is shown
        // instead.
        String timePush = DateFormatHelper.formatGlobalRule(String.valueOf(System.currentTimeMillis()));
        if (timePush.equals(item.getFormatDate())) {
            textView.setVisibility(View.GONE);
            topLine.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.GONE);
        }

        // The axis colour must be a string that Color.parseColor accepts, such as "#FF3300";
        // otherwise it throws IllegalArgumentException.
        if (!StringUtils.isEmpty(item.getAxisColor())) {
            textView.setTextColor(Color.parseColor(item.getAxisColor()));
        }
    }

    // 内容组
    private void bindContent(BaseViewHolder holder, NewCompBean item) {
        bindTimeLine(holder, item);
        holder.setText(R.id.tv_time, item.getFormatDate());
        holder.setText(R.id.describe_Tv, item.getData().getNewsTitle());

    }

    // 内容组
    private void bindImage(BaseViewHolder holder, NewCompBean item) {
        bindTimeLine(holder, item);
        holder.setText(R.id.tv_time, item.getFormatDate());
        holder.setText(R.id.describe_Tv, item.getData().getNewsTitle());

        ImageView ivThumb = holder.getView(R.id.iv_thumb);
        // With no image object, an empty URL is passed, so only the placeholder is available.
        String imageUrl = item.getData().getManuscriptImageUrl() != null ? item.getData().getManuscriptImageUrl().url : "";
        ImageUtils.getInstance().loadImage(ivThumb, imageUrl, R.mipmap.rmrb_placeholder_default_h_small);

        //视频和组图
        LinearLayout llTag = holder.getView(R.id.tag_LLT);
        ImageView icon = holder.getView(R.id.ivIcon);
        FrameLayout flLottieplaytag = (FrameLayout) llTag.findViewById(R.id.flLottieplaytag);
        // The Lottie container is hidden first because a recycled holder may still show it from an
        // earlier live item; only a running non-VR live item turns it back on.
        flLottieplaytag.setVisibility(View.GONE);
        RegularTextView textView = holder.getView(R.id.ivIconMsg);
        if (item.getData() == null || TextUtils.isEmpty(item.getData().getObjectType())) {
            llTag.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        } else {
            llTag.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);

            // The default semi-transparent background is reset on every bind; the "wait" live
            // state then overrides it with blue.
            textView.setBackgroundColor(AppContext.getContext().getColor(R.color.transparent_black_50));
            // A non-numeric objectType throws NumberFormatException here, since this parse is not
            // inside a try block.
            int objectType = Integer.parseInt(item.getData().getObjectType());
            if (2 == objectType && item.getData().getLiveInfo() != null) {
                // 直播状态
                LiveInfo liveInfo = item.getData().getLiveInfo();
                String liveStaus = liveInfo.getLiveState();
                // Live items map "wait" to a preview label with no icon, "running" to a live label
                // with a VR icon or a playing animation, "end" to a replay label, and any other
                // state to a hidden tag.
                if ("wait".equals(liveStaus)) {
                    llTag.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(R.string.play_preview);
                    textView.setBackgroundColor(AppContext.getContext().getColor(R.color.color_2696ff));
                } else if ("running".equals(liveStaus)) {
                    llTag.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(R.string.play_live);
                    if (liveInfo.getVrType() == 1) {
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.drawable.vr_tag);
                        icon.setPadding(0, 0, 0, 0);
                    } else {
                        icon.setVisibility(View.GONE);
                        flLottieplaytag.setVisibility(View.VISIBLE);
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) flLottieplaytag.findViewById(R.id.lottieplaytag);
                        lottieAnimationView.setAnimation("live_living.json");
                        // If the animation is already running on a rebound view, it is not
                        // restarted.
                        if (!lottieAnimationView.isAnimating()) {
                            lottieAnimationView.playAnimation();
                        }
                    }
                } else if ("end".equals(liveStaus)) {
                    llTag.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(R.string.play_review);
                    if (liveInfo.getVrType() == 1) {
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.drawable.vr_tag);
                        icon.setPadding(0, 0, 0, 0);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                } else {
                    llTag.setVisibility(View.GONE);
                    icon.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
            } else if (1 == objectType && item.getData().getVideoInfo() != null) {
                // 视频tag
                VideoInfo videoInfo = item.getData().getVideoInfo();
                llTag.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.icon_comp_video_play);
                int padding = (int) icon.getContext().getResources().getDimension(R.dimen.rmrb_dp2_5);
                icon.setPadding(padding, padding, padding, padding);
                // videoDuration is in seconds, so "95" becomes 95000 ms for TimeFormater; a
                // non-numeric value hides the whole tag, while an empty value hides only the text
                // and leaves the play icon.
                if (!TextUtils.isEmpty(videoInfo.videoDuration)) {
                    try {
                        textView.setText(TimeFormater.formatMs(Integer.parseInt(videoInfo.videoDuration) * 1000));
                    } catch (Exception e) {
                        llTag.setVisibility(View.GONE);
                        icon.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    textView.setVisibility(View.GONE);
                }
            }  else if (13 == objectType && item.getData().getAudioList() != null && item.getData().getAudioList().size() == 1) {
                // 音频数据
                AudioInfo audioInfo = item.getData().getAudioList().get(0);
                llTag.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.audio_tag);
                icon.setPadding(0, 0, 0, 0);
                try {
                    textView.setText(TimeFormater.formatMs(audioInfo.getDuration() * 1000));
                } catch (Exception e) {
                    llTag.setVisibility(View.GONE);
                    icon.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(item.getData().getPhotoNum())) {
                llTag.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.icon_comp_image_tag);
                textView.setText(item.getData().getPhotoNum());
                int padding = (int) icon.getContext().getResources().getDimension(R.dimen.rmrb_dp2_5);
                icon.setPadding(padding, padding, padding, padding);
            } else {
                llTag.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Both flags start true and become false when the neighbour is missing or is a header (type
     * 0). For example, the first entry under a header gets no top line. If reading a neighbour
     * throws, the values computed so far are kept.
     */
    private void bindTimeLine(BaseViewHolder holder, NewCompBean item) {
        boolean isShowTopLine = true;
        boolean isShowBottomSpace = true;

        try {
            if (item.getPreviousNode() != null) {
                isShowTopLine = item.getPreviousNode().getItemType() != 0;
            } else {
                isShowTopLine = false;
            }

            if (item.getNextNode() != null) {
                isShowBottomSpace = item.getNextNode().getItemType() != 0;
            } else {
                isShowBottomSpace = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // 时间轴
        TimeLineLayout view = holder.getView(R.id.time_TLL);
        view.setTopLineVisible(isShowTopLine);
        if (!StringUtils.isEmpty(item.getAxisColor())) {
            view.setIconColor(Color.parseColor(item.getAxisColor()));
        }

        holder.setGone(R.id.view_bottom_space, isShowBottomSpace);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCompBean item) {
        // The view type decides which binder runs, so bindImage and bindContent expect the views
        // of their own layouts.
        switch (helper.getItemViewType()) {
            case 0:
                bindHead(helper, item);
                break;
            case 1:
                bindImage(helper, item);
                break;
            case 2:
                bindContent(helper, item);
                break;
            default:
                break;
        }
    }
}
