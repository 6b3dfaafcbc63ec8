/*
 * Base for binders that fill a list item's view from an ItemBean and route its taps: subclasses
 * implement bindItem, prepareItem, getItemViewType and getItemSpan, and this class supplies shared
 * helpers. dealToolsButtonLogic or dealShareInfo decide whether the share and audio buttons show
 * and store the result in mHasShare and mHasAudio. They also install a touch listener that records
 * the down position, which itemClickExpand and itemClickButtonExpand later read to send a tap to
 * ExpandBack as share, audio or item. Audio state is shared through static fields of CompAudioUtil
 * and values posted on the LiveDataBus channel "event_audio_icon_click". The dyUpdate,
 * handleDyIcon and updateCompWidgetData methods redraw this item's button or progress bar against
 * the content now playing. Other helpers highlight search keywords, mark items read in local
 * storage, drive edit-mode checkboxes and send tracking.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.listener.OnCollectCheckedChangeListener;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.ui.widget.LineWaveProgressBar;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.player.playerutil.TimeFormater;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.domain.PlayerEvent;
import com.ralrobex.room.MailBookingLiveHelper;
import com.ralrobex.room.MailMessageHelper;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

/**
 * Holds per-item state (the bound contentBean, button flags and last touch-down point), so one
 * instance must serve only one bound item at a time.
 */
public abstract class ItemLayoutManager<T extends ItemBean> {

    //节点索引，提供一些item数据信息
    protected ItemIndex index;
    //频道样式
    public AbsSection section;
    /**
     * Kept as a public field for callers to read or write; nothing in this class reads it.
     */
    public String compStyle;
    //item容器
    protected FragmentActivity fragmentActivity;

    /**
     * Read and written through setFragment and getFragment.
     */
    public Fragment mFragment;

    //item的最大个数
    protected final int maxCount = 20;

    //音频进度条容器
    protected View viewAudioProgressBar;
    //有音频按钮
    private FrameLayout flAudio;
    //有音频
    public boolean mHasAudio;
    /**
     * Set by dealToolsButtonLogic. Every audio refresh method compares it with
     * CompAudioUtil.audioPlayingContent to decide whether this item is the one playing.
     */
    public ContentBean contentBean;
    //有分享
    public boolean mHasShare;
    //当前触摸事件x
    public float mDownX = -1;
    //当前触摸事件y
    public float mDownY = -1;
    /**
     * 搜索关键字
     */
    public String keyWords;

    /**
     * Notified from setEditState whenever an edit-mode checkbox changes, after the ContentBean's
     * checked flag has been written.
     */
    public OnCollectCheckedChangeListener onCollectCheckedChangeListener;


    //是否支持音频进度条样式
    private boolean supportAudioProgressComp(String objectType, String itemStyle) {
        // objectType must be a decimal integer string, or parseInt throws NumberFormatException.
        // Only type 13 with item style "1", "3" or "11" gets a progress bar, and
        // dealToolsButtonLogic then hides the round audio button.
        if ((13 == Integer.parseInt(objectType)) && ("3".equals(itemStyle) || "11".equals(itemStyle) || "1".equals(itemStyle))) {
            return true;
        }
        return false;
    }

    //设置item高度
    protected void setLayoutManagerItemViewHeight(View itemView, int height) {
        // Changes the existing LayoutParams object in place, so itemView must already carry
        // params.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = height;
    }

    //设置标题
    protected void setTittleValue(String value, TextView tvTittle) {
        // Each case-insensitive match of the trimmed keyword gets its own colour span, and
        // overlapping matches are allowed; for example "Audio audio" with keyword " audio " gets
        // spans over 0..5 and 6..11. A blank keyword leaves the text plain.
        SpannableStringBuilder span = new SpannableStringBuilder(value);
        if (!StringUtils.isBlank(keyWords)) {
            String keys = keyWords.trim();
            int len = keys.length();
            for (int i = 0; i < value.length(); i++) {
                if (value.regionMatches(true, i, keys, 0, len)) {
                    // A new span object is needed for every match, because setting one span object
                    // again only moves it.
                    ForegroundColorSpan fo = new ForegroundColorSpan(ContextCompat.getColor(tvTittle.getContext(), R.color.color_B71D26));
                    span.setSpan(fo, i, i + len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        tvTittle.setText(span);
    }

    //设置标题
    protected void setTagTittleValue(String value, TextView tvTittle, Bitmap tipsBitmap) {

        if (tipsBitmap != null) {
            // Two spaces are put in front so index 0 can be replaced by the image span while a gap
            // stays before the text. The keyword spans below are found in the prefixed string, so
            // their offsets already match; for example "News" becomes "  News" and a match of
            // "news" lands on 2..6.
            value = "  " + value;
        }
        SpannableStringBuilder span = new SpannableStringBuilder(value);
        if (!StringUtils.isBlank(keyWords)) {
            // Unlike setTittleValue, the keyword is not trimmed here, so surrounding spaces in
            // keyWords must also match.
            int len = keyWords.length();
            for (int i = 0; i < value.length(); i++) {
                if (value.regionMatches(true, i, keyWords, 0, len)) {
                    ForegroundColorSpan fo = new ForegroundColorSpan(ContextCompat.getColor(tvTittle.getContext(), R.color.color_B71D26));
                    span.setSpan(fo, i, i + len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        if (tipsBitmap != null) {
            // Covers only the first of the two prefix spaces, which the bitmap draws in place of.
            span.setSpan(new ImageSpan(tvTittle.getContext(), tipsBitmap), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvTittle.setText(span);
    }


    /**
     * Re-runs an audio tap from outside the item's own click listener. For the round button it
     * starts this content when the Lottie animation is idle. For the progress bar it posts 2 when
     * this content is already current with audioPlayerState 1, and otherwise makes it current and
     * posts 1.
     */
    public void compAudioIconClickAction(ContentBean audioPlayingContent, View mView) {
        if (mView != null) {
            FrameLayout audioView = mView.findViewById(R.id.flAudio);
            if (audioView != null && audioView.getVisibility() == View.VISIBLE) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) audioView.findViewById(R.id.lottieplaytag);
                if (!lottieAnimationView.isAnimating()) {
                    // The previous content is saved before the swap so listeners can tell which
                    // item to reset.
                    CompAudioUtil.preAudioPlayingContent = CompAudioUtil.audioPlayingContent;
                    CompAudioUtil.audioPlayingContent = audioPlayingContent;
                    LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).postValue(1);
                }
            } else if (mView.findViewById(R.id.viewAudioProgressBar).getVisibility() == View.VISIBLE) {
                if (CompAudioUtil.isSameContent(audioPlayingContent, CompAudioUtil.audioPlayingContent) && CompAudioUtil.audioPlayerState == 1) {
                    LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).postValue(2);
                } else {
                    CompAudioUtil.preAudioPlayingContent = CompAudioUtil.audioPlayingContent;
                    CompAudioUtil.audioPlayingContent = audioPlayingContent;
                    LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).postValue(1);
                }
            }
        }
    }

    /**
     * Wires the round audio button: it widens the touch area and registers a click that makes
     * audioPlayingContent current, sets the play queue, sends click tracking and posts 1 on the
     * event bus. index is only passed on to tracking.
     */
    protected void compAudioIconClickAction(FrameLayout audioView, ContentBean audioPlayingContent, List<ContentBean> contentList, int index){
        View parent = (View) audioView.getParent();
        // Posted so the hit rect is read after layout; before layout getHitRect would give empty
        // bounds. The parent can hold only one TouchDelegate, so a later call on another child of
        // the same parent replaces this one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                // 在View原有的点击区域上各边扩大30px
                Rect bounds = new Rect();
                audioView.getHitRect(bounds);
                // Widens the tap area by 30 px on each side; a 60x60 button at (100,100) becomes
                // (70,70)-(190,190) in parent coordinates.
                bounds.left -= 30;
                bounds.top -= 30;
                bounds.right += 30;
                bounds.bottom += 30;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, audioView);
                if (parent instanceof ViewGroup) {
                    parent.setTouchDelegate(touchDelegate);
                }
            }
        });
        LottieAnimationView lottieAnimationView = (LottieAnimationView) audioView.findViewById(R.id.lottieplaytag);
        audioView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Taps are ignored while the Lottie view is animating, so a tap during the playing
                // animation does not restart or re-queue.
                if (!lottieAnimationView.isAnimating()) {
                    if ("En_Single_Column-03".equals(audioPlayingContent.getParentAppStyle())) {
                        // For this style the queue runs from the first item through the tapped
                        // one; a tap on index 2 gives subList(0, 3). If the content is not in the
                        // list, indexOf gives -1 and the queue is empty. subList is a view backed
                        // by contentList, not a copy.
                        int currentIndex = contentList.indexOf(audioPlayingContent);
                        CompAudioUtil.compAudioContentList = contentList.subList(0, currentIndex + 1);
                    } else {
                        CompAudioUtil.compAudioContentList = contentList;
                    }
                    CompAudioUtil.preAudioPlayingContent = CompAudioUtil.audioPlayingContent;
                    CompAudioUtil.audioPlayingContent = audioPlayingContent;
                    trackItemContent(true, CompAudioUtil.audioPlayingContent, index, "");
                    LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).postValue(1);
                }
            }
        });
    }

    /**
     * Redraws this item against CompAudioUtil.audioPlayingContent. The round button wins when both
     * exist, and the progress bar path is taken only for audio content data.
     */
    protected void dyUpdateAudioIconState() {
        if (contentBean != null) {
            if (flAudio != null && mHasAudio) {
                CompAudioUtil.compAudioViewLogic(flAudio, contentBean, CompAudioUtil.audioPlayingContent, false, R.drawable.ic_voice_play_red);
            } else if (viewAudioProgressBar != null && contentBean.isAudioContentData()) {
                CompAudioUtil.compAudioProgressBarViewLogic(viewAudioProgressBar, contentBean, CompAudioUtil.audioPlayingContent);
                if (contentBean.getAudioList() != null && contentBean.getAudioList().size() > 0) {
                    AudioInfo audioInfo = contentBean.getAudioList().get(0);
                    TextView tvTime = viewAudioProgressBar.findViewById(R.id.tvTime);
                    // The first audio entry's duration is multiplied by 1000 before formatMs; a
                    // duration of 65 is passed as 65000.
                    tvTime.setText(TimeFormater.formatMs(audioInfo.getDuration() * 1000));
                }
            }
        }
    }

    /**
     * Resets the icons without comparing playback progress. The round button is set to its static
     * play drawable. The progress bar is put back to the play icon and 0 progress only when this
     * item is not the content playing, which leaves the playing item's bar alone.
     */
    public void handleDyIcon() {
        if (contentBean != null) {
            if (flAudio != null && mHasAudio) {
                CompAudioUtil.compAudioViewStatic(flAudio, R.drawable.ic_voice_play_red);
            } else if (viewAudioProgressBar != null) {
                // 音频进度条样式
                if (contentBean.isAudioContentData()) {
                    if (CompAudioUtil.audioPlayingContent == null || !CompAudioUtil.isSameContent(contentBean, CompAudioUtil.audioPlayingContent)) {
                        LineWaveProgressBar waveProgressBar = viewAudioProgressBar.findViewById(R.id.waveProgressBar);
                        ImageView ivPlayOrPause = viewAudioProgressBar.findViewById(R.id.tvPlayOrPause);
                        ivPlayOrPause.setImageResource(R.drawable.icon_audio_content_play);
                        waveProgressBar.setProgress(0);
                    }
                }
            }
        }
    }

    /**
     * Unlike the no-argument overload, this refreshes only when data is the same content as this
     * item, so a broadcast for another item does nothing. If mHasAudio is set but data or flAudio
     * is null, the progress bar branch is tried instead.
     */
    public void dyUpdateAudioIconState(ContentBean data) {
        if (mHasAudio && contentBean != null && data != null && flAudio != null) {
            if (CompAudioUtil.isSameContent(data, contentBean)) {
                CompAudioUtil.compAudioViewLogic(flAudio, contentBean, data, false, R.drawable.ic_voice_play_red);
            }
        } else if (viewAudioProgressBar != null) {
            // 音频进度条样式
            if (contentBean != null && contentBean.isAudioContentData() && viewAudioProgressBar.getVisibility() == View.VISIBLE) {
                if (contentBean != null && data != null && CompAudioUtil.isSameContent(data, contentBean)) {
                    CompAudioUtil.compAudioProgressBarViewLogic(viewAudioProgressBar, contentBean, CompAudioUtil.audioPlayingContent);
                }
            }
        }
    }

    /**
     * Tap targets chosen by itemClickExpand and itemClickButtonExpand from the recorded touch-down
     * point.
     */
    public interface ExpandBack {
        void clickShare();

        void clickItem();

        void clickAudio();

    }

    /**
     * Moves this item's wave bar only when its bar is visible and it is the content playing. Event
     * 1 resets the bar to 0, event 2 copies the player's progress value, and every other id is
     * ignored.
     */
    public void updateCompWidgetData(PlayerEvent playerEvent) {
        if (contentBean != null && contentBean.isAudioContentData() && viewAudioProgressBar != null && viewAudioProgressBar.getVisibility() == View.VISIBLE) {
            ContentBean audio = CompAudioUtil.audioPlayingContent;
            if (CompAudioUtil.isSameContent(audio, contentBean)) {
                LineWaveProgressBar waveProgressBar = viewAudioProgressBar.findViewById(R.id.waveProgressBar);
                switch (playerEvent.eventId) {
                    case 1:
                        waveProgressBar.setProgress(0);
                        break;
                    case 2:
                        waveProgressBar.setProgress(PlayerManager.getInstance().getAudioPlayProcessValue());
                        break;
                    case 3:
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty hook; this class never calls it.
     */
    public void replaceDataListen() {

    }

    public void updatePlayerContainerMute() {

    }

    /**
     * Fills itemView for the item at position. Subclasses usually call dealToolsButtonLogic or
     * dealShareInfo from here so the click helpers have their flags.
     */
    public abstract void bindItem(final View itemView, final int position, T data);

    /**
     * View type reported to the adapter for this manager's items.
     */
    public abstract int getItemViewType();

    /**
     * The country-gray flag takes priority over the page-gray flag. Nothing happens when the
     * global switch is off, when neither flag is set, or when no section has been attached.
     */
    public void checkOpenGrayModel(View itemView) {
        if (section == null) {
            return;
        }
        //页面灰度
        if (GrayManager.getInstance().switchOpen && section.getCompBean().isContryGrayFlag()) {//直接给图片上灰
            GrayManager.getInstance().setLayerGrayType(itemView);
        } else if (GrayManager.getInstance().switchOpen && section.getCompBean().isPageGrayFlag()) {//直接去除图片上所有的灰色
            GrayManager.getInstance().clearLayerGray(itemView);
        }
    }

    public AbsSection getSection() {
        return section;
    }


    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public void setFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    public Fragment getFragment() {
        return this.mFragment;
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    public void setItemIndex(ItemIndex index) {
        this.index = index;
    }

    public ItemIndex getItemIndex() {
        return index;
    }

    //获取item 偏移量
    public abstract int getItemSpan();

    //设置组件底部颜色
    public void modifyCompBottomLine(ImageView ivBottomLine) {
        // Value 0 and value 2 both pick color_B71D26 and value 1 picks color_12000000; any other
        // value leaves the line's background unchanged.
        if (section == null) {
            return;
        }
        //获取当前组件 下划线颜色
        int lineColorVal = section.getCompBean().getLineColorVal();
        if (lineColorVal == 0) {
            ivBottomLine.setBackgroundColor(ivBottomLine.getContext().getColor(R.color.color_B71D26));
        } else if (lineColorVal == 1) {
            ivBottomLine.setBackgroundColor(ivBottomLine.getContext().getColor(R.color.color_12000000));
        } else if (lineColorVal == 2) {
            ivBottomLine.setBackgroundColor(ivBottomLine.getContext().getColor(R.color.color_B71D26));
        }
    }

    /**
     * 更改已读和未读
     */
    public void updateReadState(TextView tvTittle, ContainerItemBean containerItemBean) {
        // Only moves an item from state "2" to "1", so later binds of an item already read neither
        // recolour it nor resubmit the write. The in-memory bean and title change at once, and the
        // database update runs on the thread pool to keep it off the UI thread.
        if ("2".equals(containerItemBean.getLocalFiledReadState())) {
            containerItemBean.setLocalFiledReadState("1");
            if (tvTittle != null) {
                tvTittle.setTextColor(ContextCompat.getColor(tvTittle.getContext(), R.color.color_999999));
            }
            ThreadPoolUtils.submit(new Runnable() {
                @Override
                public void run() {
                    updateReadState(containerItemBean);
                }
            });
        }
    }

    public void updateReadState(ContainerItemBean containerItemBean) {
        // Local type "0" rows are keyed by id and user, so nothing is written without a logged-in
        // user id. Type "1" rows are keyed by id alone, and any other type is ignored.
        if ("0".equals(containerItemBean.getLocalFiledType())) {
            String userId = SpUtils.getUserId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            MailBookingLiveHelper.getInstance(AppContext.getContext()).
                    updateReadStateByKey(containerItemBean.getLocalFiledIdType(), userId);
        } else if ("1".equals(containerItemBean.getLocalFiledType())) {
            MailMessageHelper.getInstance(AppContext.getContext()).updateReadStateByKey(containerItemBean.getLocalFiledIdType());
        }
    }

    public void setSearchKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setReadState(TextView textView, ContainerItemBean containerItemBean) {
        // Only read items are recoloured; other states keep whatever colour the TextView already
        // has.
        if ("1".equals(containerItemBean.getLocalFiledReadState())) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.color_999999));
        }
    }

    //ViewHolder创建时调用
    public void onCreateViewHolder(BaseAdapter adapter, View contentView) {
        //do nothing
    }

    //item 条目展现可视
    public void onVisible() {

    }

    //完全可视
    public void onItemCompleteVisible() {

    }

    //不可视
    public void onInvisible() {

    }

    //离开当前页面
    public void onStop() {

    }

    //再次进入页面
    public void onResume() {

    }

    /**
     * Empty by default, like the other lifecycle hooks here, so subclasses override only what they
     * need.
     */
    public void onPause() {

    }

    //item 即将销毁
    public void onDestory() {

    }

    //item 即将显示, 但不代表可视
    public abstract void prepareItem(final View itemView, final int position);

    /**
     * Many helpers return early or skip comp data while section is null, so set it before binding.
     */
    public void setSection(AbsSection section) {
        this.section = section;
    }

    public void setOnCollectCheckedChangeListener(OnCollectCheckedChangeListener onCollectCheckedChangeListener) {
        this.onCollectCheckedChangeListener = onCollectCheckedChangeListener;
    }

    /**
     * Must run during binding before any click dispatch: it stores itemData as contentBean and
     * sets mHasShare, mHasAudio and flAudio, which the click and audio refresh methods read. Both
     * buttons are hidden in edit mode, and the audio button is also hidden on pages that don't
     * support it or where the progress bar style applies.
     */
    public void dealToolsButtonLogic(ContentBean itemData, View mItemView, String itemStyle, boolean disableAudio) {
        contentBean = itemData;
        View ivShare = mItemView.findViewById(R.id.ivShare);
        //是否有分享按钮
        if (ivShare != null) {
            if (itemData.getShareInfo() != null && !Constants.isEdit) {
                mHasShare = true;
                ivShare.setVisibility(View.VISIBLE);
            } else {
                mHasShare = false;
                ivShare.setVisibility(View.GONE);
            }
        } else {
            mHasShare = false;
        }

        if (!disableAudio) {
            flAudio = mItemView.findViewById(R.id.flAudio);
            //是否有音频按钮
            if (flAudio != null) {
                if (!CompAudioUtil.noSupportAudioButtonPage(itemData.getFromPage())) {
                    //是音频文件新闻，并且没有显示编辑按钮才显示音频按钮。
                    if (itemData.haveAudioContent() && !Constants.isEdit) {
                        if (supportAudioProgressComp(itemData.getObjectType(), itemStyle)) {
                            mHasAudio = false;
                            flAudio.setVisibility(View.GONE);
                        } else {
                            mHasAudio = true;
                            flAudio.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mHasAudio = false;
                        flAudio.setVisibility(View.GONE);
                    }
                } else {
                    mHasAudio = false;
                    flAudio.setVisibility(View.GONE);
                }
            } else {
                mHasAudio = false;
            }
        } else {
            // Clearing flAudio sends later refreshes down the progress bar path instead of a stale
            // button.
            mHasAudio = false;
            flAudio = null;
        }
        // Adjusts spacing only when both views exist in the layout: 8dp between share and audio
        // when both show, or an 8dp left margin on the one that shows.
        if (flAudio != null && ivShare != null) {
            ViewGroup.LayoutParams layoutParams = ivShare.getLayoutParams();
            LinearLayout.LayoutParams margin = null;
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                margin = (LinearLayout.LayoutParams) layoutParams;
            }
            // The audio button's params are cast without a check, so flAudio must sit inside a
            // LinearLayout.
            LinearLayout.LayoutParams audioLayoutParams = (LinearLayout.LayoutParams) flAudio.getLayoutParams();

            if (mHasShare && mHasAudio) {
                if (margin != null) {
                    margin.rightMargin = (int) ivShare.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
                }
                //设置间隔为8dp
                audioLayoutParams.leftMargin = (int) ivShare.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
            } else if (mHasShare && !mHasAudio) {
                if (margin != null) {
                    margin.rightMargin = 0;
                    margin.leftMargin = (int) ivShare.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
                }
            } else if (!mHasShare && mHasAudio) {
                audioLayoutParams.rightMargin = 0;
                audioLayoutParams.leftMargin = (int) ivShare.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
            }
        } else if (mHasShare && !mHasAudio && ivShare != null) {
            ViewGroup.LayoutParams layoutParams = ivShare.getLayoutParams();
            LinearLayout.LayoutParams margin = null;
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                margin = (LinearLayout.LayoutParams) layoutParams;
                margin.rightMargin = 0;
                margin.leftMargin = (int) ivShare.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
            }
        }

        if (mHasAudio || mHasShare) {
            // Records the down point for the click helpers and returns false, so the event is not
            // consumed and normal click handling still runs. mDownX and mDownY stay -1 until the
            // first down event.
            mItemView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDownX = event.getX();
                        mDownY = event.getY();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returns null outside edit mode, or when the layout has no cbSelect view that is a ViewStub
     * or CheckBox. In edit mode a ViewStub is inflated into the CheckBox it holds.
     */
    public CheckBox initEdit(View mItemView) {
        View cbSelect = mItemView.findViewById(R.id.cbSelect);
        CheckBox checkView = null;
        if (!Constants.isEdit) {
            if (cbSelect != null) {
                cbSelect.setVisibility(View.GONE);
            }
        } else {
            if (cbSelect instanceof ViewStub) {//只有在编辑栏目里面布局才显示
                checkView = (CheckBox) ((ViewStub) cbSelect).inflate();
            } else if (cbSelect instanceof CheckBox) {
                checkView = (CheckBox) cbSelect;
            }
        }
        return checkView;
    }

    public void setEditState(CheckBox cbSelect, ContentBean contentBean) {
        if (Constants.isEdit) {
            // The listener is attached before setChecked, so restoring a state that differs from
            // the box's current one fires it once. That writes the same value back and notifies
            // the collect listener.
            cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                contentBean.setChecked(isChecked);
                if (onCollectCheckedChangeListener != null) {
                    onCollectCheckedChangeListener.onCheckedChanged();
                }
            });
            cbSelect.setVisibility(View.VISIBLE);
            cbSelect.setChecked(contentBean.isChecked());
        }
    }

    public void dealShareInfo(ContentBean itemData, View shareContainer, View mItemView) {
        // By default the share button shows only outside edit mode.
        dealShareInfo(itemData, shareContainer, mItemView, !Constants.isEdit);
    }

    /**
     * Hidden share uses INVISIBLE rather than GONE, so the container keeps its space;
     * dealToolsButtonLogic uses GONE instead.
     */
    public void dealShareInfo(ContentBean itemData, View shareContainer, View mItemView, boolean enableWhenEdit) {
        if (itemData.getShareInfo() != null && enableWhenEdit) {
            mHasShare = true;
            shareContainer.setVisibility(View.VISIBLE);
            mItemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDownX = event.getX();
                        mDownY = event.getY();
                    }
                    return false;
                }
            });

        } else {
            mHasShare = false;
            shareContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posted so the check runs after the click and reads the item's laid-out size. The share hot
     * zone is a 44dp square at the bottom-right corner; at 3x density on a 1080x300 item that is x
     * in (948,1080) and y in (168,300). Any other point, or no share button, counts as an item
     * click.
     */
    public void itemClickExpand(View itemView, ExpandBack expandBack) {
        if (expandBack == null) {
            return;
        }
        if (mHasShare) {
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    int height = itemView.getHeight();
                    int width = itemView.getWidth();
                    float expend = itemView.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
                    float leftx = width - expend;
                    float rightx = width;
                    float topy = height - expend;
                    float bottomy = height;

                    if (mDownX > leftx && mDownX < rightx && mDownY > topy && mDownY < bottomy) {
                        expandBack.clickShare();
                    } else {
                        expandBack.clickItem();
                    }
                }
            });
        } else {
            expandBack.clickItem();
        }
    }

    /**
     * 按点击位置分发音频、分享或item点击
     */
    public void itemClickButtonExpand(View itemView, ExpandBack expandBack) {
        if (expandBack == null) {
            return;
        }
        // Three zones are checked against the recorded down point: a right column 38dp wide, a
        // 30dp strip to its left, and, when a progress bar shows, a bar area raised 10dp. Worked
        // at 3x density on a 1080x600 item with no bar: the column covers x 966..1080 and y
        // 486..600, and the strip covers x 876..966 on the same rows.
        if (mHasShare || mHasAudio) {
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    int audioContrastShare = 0;
                    int audioHeight = 0;
                    View audioEdit = itemView.findViewById(R.id.viewAudioProgressBar);
                    if (audioEdit != null && audioEdit.getVisibility() == View.VISIBLE) {
                        audioHeight = audioEdit.getHeight();
                        int dimension = (int) itemView.getContext().getResources().getDimension(R.dimen.rmrb_dp10);
                        int dimension1 = (int) itemView.getContext().getResources().getDimension(R.dimen.rmrb_dp14);
                        // Lifts the right-column zone above a visible progress bar by its height
                        // plus 10dp and 14dp; a 120 px bar at 3x gives 120 + 30 + 42 = 192, so the
                        // zone moves to y 294..408.
                        audioContrastShare = audioHeight + dimension + dimension1;
                    }
                    int height = itemView.getHeight();
                    int width = itemView.getWidth();
                    float expend = itemView.getContext().getResources().getDimension(R.dimen.rmrb_dp38);

                    float leftx = width - expend;
                    float rightx = width;
                    //不计音频进度条偏移的按钮区域
                    float rowTopy = height - expend;
                    float rowBottomy = height;
                    float topy = height - expend - audioContrastShare;
                    float bottomy = height - audioContrastShare;

                    //分享的left
                    float shareLeft =
                            rightx - itemView.getContext().getResources().getDimension(R.dimen.rmrb_dp30) - expend;
                    // In the right column, audio wins when both buttons are shown, and share is
                    // chosen only when audio is absent.
                    if (mDownX > leftx && mDownX < rightx && mDownY > topy && mDownY < bottomy) {
                        if (mHasShare && mHasAudio) {
                            expandBack.clickAudio();
                            return;
                        } else if (mHasShare && !mHasAudio) {
                            expandBack.clickShare();
                            return;
                        } else if (!mHasShare && mHasAudio) {
                            expandBack.clickAudio();
                            return;
                        } else {
                            expandBack.clickItem();
                            return;
                        }
                    } else {
                        // The strip dispatches share only when both buttons are shown. Other
                        // combinations open the item.
                        if (mDownX > shareLeft && mDownX < leftx && mDownY > rowTopy && mDownY < rowBottomy) {
                            if (mHasShare && mHasAudio) {
                                expandBack.clickShare();
                                return;
                            }
                            expandBack.clickItem();
                        } else if (audioHeight > 0) {
                            // Bar hot zone spans x from width - 53dp to width - 24dp on the bottom
                            // row raised by 10dp; at 3x on a 1080x600 item that is x 921..1008 and
                            // y 476..590.
                            float expend2 = itemView.getContext().getResources().getDimension(R.dimen.rmrb_dp24);
                            float margin2 = itemView.getContext().getResources().getDimension(R.dimen.rmrb_dp10);
                            float leftx2 = rightx - expend2 * 2 - itemView.getContext().getResources().getDimension(R.dimen.rmrb_dp5);
                            float rightx2 = rightx - expend2;
                            float topy2 = rowTopy - margin2;
                            float bottomy2 = rowBottomy - margin2;
                            if (mDownX > leftx2 && mDownX < rightx2 && mDownY > topy2 && mDownY < bottomy2) {
                                expandBack.clickAudio();
                                return;
                            } else {
                                expandBack.clickItem();

                            }
                        } else {
                            expandBack.clickItem();
                        }
                    }
                }
            });
        } else {
            expandBack.clickItem();
        }
    }

    /**
     * An empty remark sends the generic content-click track when isClick is true.
     */
    public void trackItemContent(boolean isClick, ContentBean data, int position) {
        trackItemContent(isClick, data, position, "");
    }

    /**
     * 需要传递itemid  itemtype traceid sceneid
     */
    public void trackItemContent(boolean isClick, ContentBean data, int position, String remark) {
        // Writes the section's comp identifiers into data before building the track bean, so data
        // is changed in place and must not be null when a comp bean is present.
        if (section != null) {
            CompBean bean = section.getCompBean();
            if (bean != null) {
                data.setItemId(bean.getItemId());
                data.setItemType(bean.getItemType());
                data.setSceneId(bean.getSceneId());
                data.setTraceId(bean.getTraceId());
                data.setTraceInfo(bean.getTraceInfo());
            }
        }
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.contentBeantoBean(data, section == null ? null : section.getCompBean());
        trackContentBean.setPosition(position);
        trackContentBean.exporeOrClick(isClick);
        if (isClick) {
            // remark "0" and "1" pick special click tracks. Any other value, including an empty
            // remark, sends the generic content click. Exposure (isClick false) ignores remark.
            if ("0".equals(remark)) {//直播预约的页面点击
                CommonTrack.getInstance().liveSubscribeNoticeClickTrack(trackContentBean);
            } else if ("1".equals(remark)) {//关注作者点击
                CommonTrack.getInstance().followAuthorNoticeClickTrack(trackContentBean);
            } else {
                CommonTrack.getInstance().contentClickTrack(trackContentBean);
            }
        } else {
            CommonTrack.getInstance().contentShowTrack(trackContentBean);
        }
    }
}
