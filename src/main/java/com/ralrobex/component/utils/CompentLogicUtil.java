/*
 * Binds small overlay widgets for content cards and opens share dialogs for pages, content items
 * and topics. handleTagViewLogic, audioTagView and contentObjectTypeImageTag read a ContentBean's
 * object type and media info to pick an icon, a label and a visibility for a tag view or image.
 * handlerFromDataInfor fills a source-and-time row. The three share methods build a
 * TrackContentBean and a ShareBean, report a share click, then show a ShareDialogTools dialog.
 * That dialog's callback reuses the same track bean to report collect or share-type clicks. Every
 * method is static and keeps no state between calls.
 */
package com.ralrobex.component.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.player.playerutil.TimeFormater;
import com.ralrobex.toolset.time.TimeUtil;
import com.calnolor.wheat.ability.tools.AppContext;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

/**
 * 自定义页面逻辑处理工具类
 */
public class CompentLogicUtil {


    /**
     * 处理标签显示
     *
     * @param v
     * @param data
     */
    public static void handleTagViewLogic(View v, ContentBean data) {
        // A null bean leaves the tag view exactly as it was, including its visibility, so a caller
        // rebinding a view must not rely on this method to hide it.
        if (data == null) {
            return;
        }
        // An empty object type also returns before any reset, so the Lottie frame below keeps
        // whatever visibility it had.
        String objectType = data.getObjectType();
        if (TextUtils.isEmpty(objectType)) {
            return;
        }
        // The live animation frame is hidden up front. Only the running, non-VR live case turns it
        // back on, so a view bound earlier to a running live item does not keep showing the
        // animation when bound to other content.
        final FrameLayout flLottieView = v.findViewById(R.id.flLottieplaytag);
        flLottieView.setVisibility(View.GONE);
        // objectType must be a numeric string. A non-numeric value makes parseInt throw out of
        // this method, because no catch surrounds it.
        int objectTypeInt = Integer.parseInt(objectType);
        // Each branch needs both the matching type and its payload. A type with missing info, such
        // as 1 without video info, falls through to the final else and hides the tag.
        if (1 == objectTypeInt && data.getVideoInfo() != null) {
            //视频
            v.setVisibility(View.VISIBLE);
            VideoInfo videoInfo = data.getVideoInfo();
            ImageView ivIconMsg = v.findViewById(R.id.ivIcon);
            RegularTextView ivMsg = v.findViewById(R.id.ivIconMsg);
            ivMsg.setVisibility(View.VISIBLE);
            ivIconMsg.setVisibility(View.VISIBLE);
            ivIconMsg.setImageResource(R.drawable.icon_comp_video_play);
            ivMsg.setBackgroundColor(AppContext.getContext().getColor(R.color.transparent_black_50));
            // The 2.5dp padding shrinks the play glyph inside its 18dp box. The audio, live-VR and
            // topic branches set zero padding instead.
            int defaultImage = (int) ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp2_5);
            ivIconMsg.setPadding(defaultImage, defaultImage, defaultImage, defaultImage);
            // An empty duration shows a blank label rather than hiding the tag, so the play icon
            // still appears.
            if (!TextUtils.isEmpty(videoInfo.videoDuration)) {
                try {
                    // videoDuration is treated as whole seconds and turned into milliseconds for
                    // formatMs; for example "90" becomes 90000.
                    ivMsg.setText(TimeFormater.formatMs(Integer.parseInt(videoInfo.videoDuration) * 1000));
                } catch (Exception e) {
                    // A duration that fails to parse hides the whole tag, but the size changes
                    // below still run on the hidden views.
                    v.setVisibility(View.GONE);
                }
            } else {
                ivMsg.setText("");
            }
            //设置宽度高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIconMsg.getLayoutParams();
            // The icon is forced to an 18dp square and the label to 18dp tall. The casts require
            // both views to sit directly in a LinearLayout.
            layoutParams.width = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
            layoutParams.height = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
            LinearLayout.LayoutParams msgLayoutParams = (LinearLayout.LayoutParams) ivMsg.getLayoutParams();
            msgLayoutParams.height = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
        } else if (2 == objectTypeInt && data.getLiveInfo() != null) {
            //直播
            v.setVisibility(View.VISIBLE);
            ImageView ivIconMsg = v.findViewById(R.id.ivIcon);
            RegularTextView ivMsg = v.findViewById(R.id.ivIconMsg);
            TextView time = v.findViewById(R.id.preview_start_time);
            View livebg = v.findViewById(R.id.live_bg);
            // The preview start-time text and its background are optional in the layout, so each
            // use is null-checked. Both are hidden here and only shown again for a non-VR preview.
            if (time != null) {
                time.setVisibility(View.GONE);
            }
            if (livebg != null) {
                livebg.setVisibility(View.GONE);
            }
            ivMsg.setVisibility(View.VISIBLE);
            ivIconMsg.setVisibility(View.VISIBLE);
            //间距
            //设置宽度高度
            int paddingInt = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp2_5));
            ivIconMsg.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIconMsg.getLayoutParams();
            layoutParams.width = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
            layoutParams.height = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
            LinearLayout.LayoutParams msgLayoutParams = (LinearLayout.LayoutParams) ivMsg.getLayoutParams();
            msgLayoutParams.height = (int) (ivMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
            // The live state string picks one of three looks: "wait", "running" and "end". Any
            // other value, including null, hides the tag.
            LiveInfo liveInfo = data.getLiveInfo();
            String state = liveInfo.getLiveState();
            if ("wait".equals(state)) {
                // A VR type of 1 swaps in the VR icon with no padding. Otherwise the icon is
                // hidden and the label carries the state on its own.
                if (liveInfo.getVrType() == 1) {
                    ivIconMsg.setVisibility(View.VISIBLE);
                    ivIconMsg.setPadding(0, 0, 0, 0);
                    ivIconMsg.setImageResource(R.drawable.vr_tag);
                    ivMsg.setText(R.string.play_preview);
                    ivMsg.setBackgroundColor(AppContext.getContext().getColor(R.color.transparent_black_50));
                } else {
                    ivIconMsg.setVisibility(View.GONE);
                    ivMsg.setText(R.string.play_preview);
                    ivMsg.setBackgroundColor(AppContext.getContext().getColor(R.color.color_2696ff));
                    if (time != null) {
                        time.setText(formatLiveStartTime(liveInfo.getLiveStartTime()));
                        time.setVisibility(View.VISIBLE);
                    }
                    if (livebg != null) {
                        livebg.setVisibility(View.VISIBLE);
                    }
                }
            } else if ("running".equals(state)) {
                if (liveInfo.getVrType() == 1) {
                    ivIconMsg.setVisibility(View.VISIBLE);
                    ivIconMsg.setPadding(0, 0, 0, 0);
                    ivIconMsg.setImageResource(R.drawable.vr_tag);
                } else {
                    // For a running non-VR live item, the Lottie frame stands in for the static
                    // icon.
                    ivIconMsg.setVisibility(View.GONE);
                    flLottieView.setVisibility(View.VISIBLE);
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) flLottieView.findViewById(R.id.lottieplaytag);
                    lottieAnimationView.setAnimation("live_living.json");
                    // playAnimation is called only when the view is not already animating, so
                    // binding the same view again does not restart the loop.
                    if (!lottieAnimationView.isAnimating()) {
                        lottieAnimationView.playAnimation();
                    }
                }
                ivMsg.setText(R.string.play_live);
                ivMsg.setBackgroundColor(AppContext.getContext().getColor(R.color.transparent_black_50));
            } else if ("end".equals(state)) {
                if (liveInfo.getVrType() == 1) {
                    ivIconMsg.setPadding(0, 0, 0, 0);
                    ivIconMsg.setVisibility(View.VISIBLE);
                    ivIconMsg.setImageResource(R.drawable.vr_tag);
                } else {
                    ivIconMsg.setVisibility(View.GONE);
                }
                ivMsg.setText(R.string.play_review);
                ivMsg.setBackgroundColor(ivIconMsg.getContext().getColor(R.color.transparent_black_50));
            } else {
                // Because the icon and label were already made visible above, an unknown state
                // leaves them visible inside a hidden parent.
                v.setVisibility(View.GONE);
            }
        } else if (13 == objectTypeInt && data.getAudioList() != null && data.getAudioList().size() == 1) {
            //音频
            v.setVisibility(View.VISIBLE);
            // This branch is used only when the list holds exactly one entry. A card with several
            // audios gets no duration tag here.
            AudioInfo audioInfo = data.getAudioList().get(0);
            ImageView ivIconMsg = v.findViewById(R.id.ivIcon);
            RegularTextView ivMsg = v.findViewById(R.id.ivIconMsg);
            ivMsg.setVisibility(View.VISIBLE);
            ivIconMsg.setVisibility(View.VISIBLE);
            ivIconMsg.setImageResource(R.drawable.audio_tag);
            ivIconMsg.setPadding(0, 0, 0, 0);
            ivMsg.setBackgroundColor(AppContext.getContext().getColor(R.color.transparent_black_50));
            // getDuration is treated as seconds, as in the video case. A formatting failure hides
            // the tag.
            try {
                ivMsg.setText(TimeFormater.formatMs(audioInfo.getDuration() * 1000));
            } catch (Exception e) {
                v.setVisibility(View.GONE);
            }
            //设置宽度高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIconMsg.getLayoutParams();
            layoutParams.width = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
            layoutParams.height = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
            LinearLayout.LayoutParams msgLayoutParams = (LinearLayout.LayoutParams) ivMsg.getLayoutParams();
            msgLayoutParams.height = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
        } else if (9 == objectTypeInt && !TextUtils.isEmpty(data.getPhotoNum())) {
            //图集
            v.setVisibility(View.VISIBLE);
            // Photo sets show an image icon and the photo count string as given, with no parsing
            // or formatting.
            ImageView ivIconMsg = v.findViewById(R.id.ivIcon);
            int paddingNum = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp2_5));
            ivIconMsg.setPadding(paddingNum, paddingNum, paddingNum, paddingNum);
            RegularTextView ivMsg = v.findViewById(R.id.ivIconMsg);
            ivIconMsg.setImageResource(R.drawable.icon_comp_image_tag);
            ivIconMsg.setVisibility(View.VISIBLE);
            ivMsg.setText(data.getPhotoNum());
            ivMsg.setBackgroundColor(ivIconMsg.getContext().getColor(R.color.transparent_black_50));
            ivMsg.setVisibility(View.VISIBLE);
            //设置宽度高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIconMsg.getLayoutParams();
            layoutParams.width = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
            layoutParams.height = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
            LinearLayout.LayoutParams msgLayoutParams = (LinearLayout.LayoutParams) ivMsg.getLayoutParams();
            msgLayoutParams.height = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
        } else if (5 == objectTypeInt && data.openTag) {
            //专题
            v.setVisibility(View.VISIBLE);
            // Topics show only when openTag is set. The icon is a wide 101dp by 18dp badge, and
            // the text label is always hidden.
            ImageView ivIconMsg = v.findViewById(R.id.ivIcon);
            ivIconMsg.setVisibility(View.VISIBLE);
            RegularTextView ivMsg = v.findViewById(R.id.ivIconMsg);
            ivIconMsg.setBackgroundColor(Color.TRANSPARENT);
            ivIconMsg.setPadding(0, 0, 0, 0);
            ivIconMsg.setImageResource(R.drawable.icon_comp_tag_topic);
            //设置宽度高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIconMsg.getLayoutParams();
            layoutParams.width = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp101));
            layoutParams.height = (int) (ivIconMsg.getContext().getResources().getDimension(R.dimen.rmrb_dp18));
            //一直隐藏
            ivMsg.setVisibility(View.GONE);
        } else {
            // Any other type, or a matching type without its payload, hides the whole tag view.
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into an English label of the form "From HH:mm on <full
     * month> dd, yyyy". A null or unparsable input returns an empty string through the catch.
     */
    private static String formatLiveStartTime(String sourceDate) {
        try {
            // With this pattern the parse needs exactly this shape, so a string with a 'T'
            // separator or missing seconds fails and yields the empty string.
            LocalDateTime formatter = LocalDateTime.parse(sourceDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("From ");
            //时间
            if (formatter.getHour() < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(formatter.getHour());
            stringBuilder.append(":");
            if (formatter.getMinute() < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(formatter.getMinute());
            //加On
            stringBuilder.append(" on ");
            //月
            String month = formatter.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
            // The full English month name is used, with Locale.ENGLISH fixing it regardless of the
            // device language.
            String monthNumberString = formatter.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
            stringBuilder.append(month);
            stringBuilder.append(" ");
            //日
            String day = String.valueOf(formatter.getDayOfMonth());
            // The day is padded the same way, so day 5 is written "05" and day 21 stays "21".
            if (formatter.getDayOfMonth() < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(day);
            stringBuilder.append(", ");
            //年
            int year = formatter.getYear();
            stringBuilder.append(year);

            return stringBuilder.toString();
        } catch (Exception e) {
            // Any parse failure yields an empty label, which callers show as blank text.
            return "";
        }
    }

    /**
     * 获取音频时长标签
     *
     * @param v
     * @param data
     */
    public static void audioTagView(View v, ContentBean data) {
        // Unlike handleTagViewLogic, the type is not checked here: the audio icon is always used,
        // and the duration source decides whether the tag stays visible.
        if (data == null) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        ImageView ivIconMsg = v.findViewById(R.id.ivIcon);
        RegularTextView ivMsg = v.findViewById(R.id.ivIconMsg);
        ivMsg.setVisibility(View.VISIBLE);
        ivIconMsg.setVisibility(View.VISIBLE);
        ivIconMsg.setPadding(0, 0, 0, 0);
        ivIconMsg.setImageResource(R.drawable.audio_tag);
        ivMsg.setBackgroundColor(AppContext.getContext().getColor(R.color.transparent_black_50));
        // A non-empty video duration wins over the audio list. It must be numeric, since
        // Long.parseLong is not guarded and a bad value throws out of the method.
        if (data.getVideoInfo() != null && !TextUtils.isEmpty(data.getVideoInfo().videoDuration)) {
            VideoInfo videoInfo = data.getVideoInfo();
            // Seconds are multiplied by 1000L so the product is computed as a long before
            // TimeUtil.getTime formats it.
            ivMsg.setText(TimeUtil.getTime(Long.parseLong(videoInfo.videoDuration) * 1000L));
        } else {
            List<AudioInfo> audioList = data.getAudioList();
            if (audioList != null && audioList.size() > 0) {
                // The audio shown is the one at data.audioListIndex, so that index must be within
                // the list for the selected item.
                ivMsg.setText(TimeUtil.getTime(audioList.get(data.audioListIndex).getDuration() * 1000L));
            } else {
                // With no video duration and no audio, the tag is hidden after its icon and label
                // were made visible.
                v.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 通过内容类型配置左下角的icon
     *
     * @param imageView
     * @param data
     */
    public static void contentObjectTypeImageTag(ImageView imageView, ContentBean data) {
        // The default icon is set before any check, so a null bean, an empty type or an unlisted
        // type all end with this icon.
        imageView.setImageResource(R.drawable.icon_comp_objecttype_01);
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getObjectType())) {
            return;
        }
        // As elsewhere, a non-numeric object type throws from parseInt.
        int objectTypeInt = Integer.parseInt(data.getObjectType());
        if (1 == objectTypeInt) {
            //视频
            imageView.setImageResource(R.drawable.icon_comp_objecttype_02);
        } else if (2 == objectTypeInt) {
            //直播
            imageView.setImageResource(R.drawable.icon_comp_objecttype_04);
        } else if (5 == objectTypeInt) {
            //专题
            imageView.setImageResource(R.drawable.icon_comp_objecttype_06);
        } else if (6 == objectTypeInt) {
            // Types 6 and 10 share one icon, and type 8 maps to the same icon as the default.
            imageView.setImageResource(R.drawable.icon_comp_objecttype_05);
        } else if (8 == objectTypeInt) {
            imageView.setImageResource(R.drawable.icon_comp_objecttype_01);
        } else if (9 == objectTypeInt) {
            //图集
            imageView.setImageResource(R.drawable.icon_comp_objecttype_03);
        } else if (10 == objectTypeInt) {
            imageView.setImageResource(R.drawable.icon_comp_objecttype_05);
        } else if (13 == objectTypeInt) {
            //音频
            imageView.setImageResource(R.drawable.icon_comp_objecttype_07);
        }
    }


    /**
     * Shorthand for parse rule 0, which takes the compact time format in the three-argument
     * overload.
     */
    public static void handlerFromDataInfor(View view, ContentBean data) {
        handlerFromDataInfor(view, data, 0);
    }

    /**
     * View转成图片
     *
     * @param view
     * @return
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED in both directions lets the view take its own preferred size.
        // Laying it out at the origin then gives it bounds, so it can be drawn even when it was
        // never attached to a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap comes from the view's drawing cache rather than a new canvas, so its size
        // follows the measured size computed just above.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    /**
     * 处理 来源+时间
     *
     * @param view
     * @param data
     */
    public static void handlerFromDataInfor(View view, ContentBean data, int parseRule) {
        // data must be non-null, because its publish time is read without a check.
        TextView tvOne = view.findViewById(R.id.tvOne);
        View line = view.findViewById(R.id.line);
        RegularTextView tvTwo = view.findViewById(R.id.tvTwo);
        String time = "";
        // Rule 1 uses the full time format; every other value, including 0 from the two-argument
        // overload, uses the compact one.
        if (parseRule == 1) {
            time = TimeUtil.getTimeForParseRuleFull(data.getPublishTime());
        } else {
            time = TimeUtil.getTimeForParseRuleCompent(data.getPublishTime());
        }
        MainChannel mainChannel = data.getMainChannel();
        String sourceStr = null;
        // The channel name is used as the source only when a main channel exists and
        // hideTagChannelName is false.
        if (mainChannel != null && !data.hideTagChannelName) {
            sourceStr = mainChannel.channelName;
        }
        String viewLeftValue = null;
        // When both source and time are present, the source goes in tvOne, the time in tvTwo, and
        // the divider line between them is shown.
        if (!TextUtils.isEmpty(sourceStr) && !TextUtils.isEmpty(time)) {
            //展示 来源+时间
            line.setVisibility(View.VISIBLE);
            tvTwo.setVisibility(View.VISIBLE);
            tvOne.setText(sourceStr);
            tvTwo.setText(time);
        } else {
            // Otherwise a single value goes in tvOne, the source first and the time second, and
            // the divider and tvTwo are hidden. If both are empty, tvOne gets an empty or null
            // text.
            if (!TextUtils.isEmpty(sourceStr)) {
                viewLeftValue = sourceStr;
            } else {
                viewLeftValue = time;
            }
            line.setVisibility(View.GONE);
            tvTwo.setVisibility(View.GONE);
            tvOne.setText(viewLeftValue);
        }
    }


    public static void onShareDialog(PageBean data, Context context) {
        // The share data comes from the page's channel info. Without it, the method returns before
        // any tracking or dialog.
        ShareInfo shareInfo = data.getChannelInfo() == null ? null : data.getChannelInfo().getShareInfo();
        if (shareInfo == null) {
            return;
        }
        // The track bean is final because the dialog callback below captures it and changes it on
        // later clicks.
        final TrackContentBean trackBean = new TrackContentBean();
        trackBean.setPage_name(data.getName());
        trackBean.setPage_id(data.getId());
        if (data.getChannelInfo() != null) {
            trackBean.setContent_type("11");
        }
        trackBean.setContent_name(shareInfo.getShareTitle());
        // The share click is reported before the dialog opens, so it is counted even if the user
        // then cancels.
        CommonTrack.getInstance().shareClickTrack(trackBean);
        ShareBean shareBean = new ShareBean();
        shareBean.setContentType("1");
        shareBean.setTitle(shareInfo.getShareTitle());
        shareBean.setDescription(shareInfo.getShareSummary());
        shareBean.setImageUrl(shareInfo.getShareCoverUrl());
        shareBean.setShareUrl(shareInfo.getShareUrl());
        // This array is passed through as the last argument of showDialog, and its meaning is
        // defined by ShareDialogTools.
        Integer[] resultArr = {2, 10, 11, 13};
        ShareDialogTools shareDialogTools = new ShareDialogTools(context);
        // onComplete and onCancel report nothing. Only errors and option clicks react.
        shareDialogTools.showDialog(shareBean, new ShareResultCallBack() {
            @Override
            public void onComplete(String platform, String shareType) {

            }

            @Override
            public void onCancel(String platform, String shareType) {

            }

            @Override
            public void onError(String shareType, String msg) {
                ToastNightUtil.showShort(msg);
            }

            // Each option click changes the one shared track bean, so the behaviour type and share
            // type from an earlier click carry over to the next report.
            @Override
            public void onWhichClick(String type, String id) {
                if (type.equals("collection")) {
                    // A collection click whose id is "-1" is ignored and reports nothing.
                    if ("-1".equals(id)) {
                        return;
                    }
                    trackBean.setBhv_type("collect");
                    trackBean.setBhv_value("1");
                    CommonTrack.getInstance().collectClickTrack(trackBean, id);
                } else {
                    trackBean.setBhv_type("share");
                    trackBean.setShare_type(type);
                    CommonTrack.getInstance().shareTypeClickTrack(trackBean);
                }
            }
        }, resultArr);
    }


    /**
     * 上报分享点击后的关闭
     *
     * @param contentBean
     */
    public static void shareContent(ContentBean contentBean, Context context, CompBean compBean, int position) {
        // contentBean itself must be non-null. Only a missing share info ends the method early.
        final ShareInfo shareInfo = contentBean.getShareInfo();
        if (contentBean.getShareInfo() == null) {
            return;
        }
        final TrackContentBean trackBean = new TrackContentBean();
        // The track bean is filled from both the content and its component, and the list position
        // is then added.
        trackBean.contentBeantoBean(contentBean, compBean);
        trackBean.setBhv_type("share");
        trackBean.setBhv_value("1");
        trackBean.setPosition(position);
        CommonTrack.getInstance().shareClickTrack(trackBean);
        ShareBean shareBean = new ShareBean();
        shareBean.setContentType("1");
        shareBean.setTitle(shareInfo.shareTitle);
        shareBean.setDescription(shareInfo.shareSummary);
        shareBean.setImageUrl(shareInfo.shareCoverUrl);
        shareBean.setVideoUrl("");
        shareBean.setShareUrl(shareInfo.shareUrl);
        // Only one value is passed to the dialog here, compared with four for a page share.
        Integer[] resultArr = {2};
        ShareDialogTools shareDialogTools = new ShareDialogTools(context);
        shareDialogTools.showDialog(shareBean, new ShareResultCallBack() {
            @Override
            public void onComplete(String platform, String shareType) {

            }

            @Override
            public void onCancel(String platform, String shareType) {

            }

            @Override
            public void onError(String shareType, String msg) {
                ToastNightUtil.showShort(msg);
            }

            // Same reporting as the page share: a collection click with an id other than "-1"
            // reports a collect event, and any other option reports the share type.
            @Override
            public void onWhichClick(String type, String id) {
                if (type.equals("collection")) {
                    if ("-1".equals(id)) {
                        return;
                    }
                    trackBean.setBhv_type("collect");
                    trackBean.setBhv_value("1");
                    CommonTrack.getInstance().collectClickTrack(trackBean, id);
                } else {
                    trackBean.setBhv_type("share");
                    trackBean.setShare_type(type);
                    CommonTrack.getInstance().shareTypeClickTrack(trackBean);
                }
            }
        }, resultArr);
    }


    /**
     * 直接上报分享点击后的关闭
     */
    public static void shareTopicInfoBean(TopicInfoBean topicInfoBean, Context context) {
        // A null topic does nothing. When isShareOpen is false, eight values are passed to the
        // dialog; when it is true, only one.
        if (topicInfoBean == null) {
            return;
        }
        Integer[] resultArr;
        if (!topicInfoBean.isShareOpen()) {
            resultArr = new Integer[]{
                    1,
                    6,
                    4,
                    7,
                    12,
                    10,
                    11,
                    2
            };
        } else {
            resultArr = new Integer[]{
                    2
            };
        }
        final TrackContentBean trackBean = new TrackContentBean();
        // This changes the caller's topic bean before conversion, so the title name set here is
        // the one the track bean picks up, and it stays on the topic object after the call.
        topicInfoBean.setTitleName("summary_detail_page");
        trackBean.topicInfoBeanBeantoBean(topicInfoBean);
        trackBean.setBhv_type("share");
        trackBean.setBhv_value("1");
        CommonTrack.getInstance().shareClickTrack(trackBean);
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(topicInfoBean.getShareTitle());
        shareBean.setDescription(topicInfoBean.getShareSummary());
        shareBean.setImageUrl(topicInfoBean.getShareCoverUrl());
        shareBean.setVideoUrl("");
        shareBean.setShareUrl(topicInfoBean.getShareUrl());
        // Topic shares carry content type "5" and the topic id as the content id, which the page
        // and content shares do not set.
        shareBean.setContentType("5");
        shareBean.setContentId(topicInfoBean.getTopicId());
        // setHasCollection is given 0 on this ShareBean, which the page and content shares leave
        // unset.
        shareBean.setHasCollection(0);
        ShareDialogTools shareDialogTools = new ShareDialogTools(context);
        shareDialogTools.showDialog(shareBean, new ShareResultCallBack() {
            @Override
            public void onComplete(String platform, String shareType) {

            }

            @Override
            public void onCancel(String platform, String shareType) {

            }

            @Override
            public void onError(String shareType, String msg) {
                ToastNightUtil.showShort(msg);
            }

            @Override
            public void onWhichClick(String type, String id) {
                // Each collect report uses the id passed back by the dialog, and an id of "-1" is
                // skipped.
                if (type.equals("collection")) {
                    if ("-1".equals(id)) {
                        return;
                    }
                    trackBean.setBhv_type("collect");
                    trackBean.setBhv_value("1");
                    CommonTrack.getInstance().collectClickTrack(trackBean, id);
                } else {
                    trackBean.setBhv_type("share");
                    trackBean.setShare_type(type);
                    CommonTrack.getInstance().shareTypeClickTrack(trackBean);
                }
            }
        }, resultArr);
    }


}
