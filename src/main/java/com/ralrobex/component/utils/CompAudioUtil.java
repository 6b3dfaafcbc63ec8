/*
 * Static helper that keeps one shared audio-playback state (the list being played, the current and
 * previous item, and a numeric player state) and uses it to draw play/pause icons, Lottie
 * animations and wave progress bars for content items. Items are matched by a key made from the
 * object id plus a topic or channel id, not by object identity. Click handlers read that state and
 * post a play (1) or pause (2) request on the "event_audio_icon_click" bus channel.
 * updateCompAudioPlayState first syncs the current item from PlayerManager, then refreshes the
 * visible item managers in two passes. clickCompRecordAudioSource preloads an album for column
 * pages.
 */
package com.ralrobex.component.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleColumn03;
import com.ralrobex.component.comp.layoutmanager.channel.CompTodayAudioCard;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.widget.LineWaveProgressBar;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.player.R;
import com.ralrobex.player.vodice.ChangeToMusicAlbumHelper;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.bean.MusicAlbum;
import com.ralrobex.player.vodice.domain.PlayerEvent;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：文章播报帮助类
 */
public class CompAudioUtil {

    /**
     * List handed in by the last compTodayAudioClickAction call; when a new list starts, its first
     * element becomes the playing item.
     */
    public static List<ContentBean> compAudioContentList;

    //当前正在播放的audioContent
    public static ContentBean audioPlayingContent;

    //之前播放的AudioContent
    public static ContentBean preAudioPlayingContent;


    //音频播放状态
    public static int audioPlayerState;

    public static boolean isColumnFragmentLive = false;

    /**
     * The string literal is the receiver of equals, so a null page name returns false instead of
     * throwing; only the five names listed return true.
     */
    public static boolean noSupportAudioButtonPage(String pageName) {
        if ("history_page".equals(pageName) ||
                "search_page".equals(pageName) ||
                "collect_page".equals(pageName) ||
                "push_news_page".equals(pageName) ||
                "saved_live_page".equals(pageName)
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false when either the configured style list or the style is null, so a missing
     * configuration disables audio for every style.
     */
    public static boolean compStyleInWhiteNameList(String compStyle) {
        if (Constants.comInfoAudioAppStyle != null && compStyle != null) {
            return Constants.comInfoAudioAppStyle.contains(compStyle);
        }
        return false;
    }

    /**
     * Builds the identity key: the object id, then "-topicId" if topic info exists, otherwise
     * "-channelId" if channel info exists, otherwise nothing. For example, object "a1" with topic
     * "t9" gives "a1-t9", and topic wins even when channel info is also present. A null
     * contentBean throws.
     */
    public static String getUniqueValueByContent(ContentBean contentBean) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(contentBean.getObjectId());
        //增加专题判断
        if (contentBean.getTopicInfoBean() != null) {
            stringBuffer.append("-");
            stringBuffer.append(contentBean.getTopicInfoBean().getTopicId());
        } else if (contentBean.getChannelInfoBean() != null) {
            stringBuffer.append("-");
            stringBuffer.append(contentBean.getChannelInfoBean().getChannelId());
        }
        return stringBuffer.toString();
    }

    /**
     * Two beans with the same object id but different topic or channel ids are treated as
     * different items; either argument being null gives false rather than an exception.
     */
    public static boolean isSameContent(ContentBean content1, ContentBean content2) {
        if (content1 == null || content2 == null) {
            return false;
        }
        return getUniqueValueByContent(content1).equals(getUniqueValueByContent(content2));
    }

    public static void compAudioViewLogic(FrameLayout frameLayout,
                                          ContentBean contentBean,
                                          ContentBean audioPlayingContent,
                                          boolean isNight,
                                          @DrawableRes int resId) {
        // The Lottie view is set up again on every call. KeyPath "**" matches every layer, so the
        // whole animation is tinted color_B71D26, and it repeats without end.
        LottieAnimationView mLottieAnimationView = frameLayout.findViewById(com.ralrobex.component.R.id.lottieplaytag);
        mLottieAnimationView.setAnimation("playing_icon_animation.json");
        mLottieAnimationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                frameInfo -> new SimpleColorFilter(ContextCompat.getColor(frameLayout.getContext(), R.color.color_B71D26))
        );
        mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        ImageView imageView = frameLayout.findViewById(com.ralrobex.component.R.id.ivPlayIcon);

        // Without a playing item or a bound item, the static icon is shown.
        if (audioPlayingContent == null || contentBean == null) {
            mLottieAnimationView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        } else {
            //当前播放的音频与该音频一致
            if (isSameContent(audioPlayingContent, contentBean)) {
                //音频状态 播放中
                if (CompAudioUtil.audioPlayerState == 1) {
                    imageView.setVisibility(View.INVISIBLE);
                    mLottieAnimationView.setVisibility(View.VISIBLE);
                    mLottieAnimationView.playAnimation();
                } else if (CompAudioUtil.audioPlayerState == 2) {
                    if (isNight) {
                        imageView.setVisibility(View.INVISIBLE);
                        mLottieAnimationView.setVisibility(View.VISIBLE);
                        // Already running: pausing freezes it on its current frame.
                        if (mLottieAnimationView.isAnimating()) {
                            mLottieAnimationView.pauseAnimation();
                        } else {
                            // Not running: the animation is started and then paused 10 ms later
                            // through the view's message queue, so it stops near its start instead
                            // of being left idle.
                            mLottieAnimationView.playAnimation();
                            mLottieAnimationView.postDelayed(() -> pausePlayingAnimation(mLottieAnimationView), 10);
                        }
                    } else {
                        // In daytime under state 2, any running animation is paused before it is
                        // hidden, so it does not keep running while invisible.
                        if (mLottieAnimationView.isAnimating()) {
                            mLottieAnimationView.pauseAnimation();
                        }
                        mLottieAnimationView.setVisibility(View.INVISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(resId);
                    }
                } else {
                    mLottieAnimationView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(resId);
                }
            } else {
                mLottieAnimationView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(resId);
            }
        }
    }

    /**
     * Forces the static icon regardless of the shared state, pausing a running animation first so
     * it does not play unseen.
     */
    public static void compAudioViewStatic(FrameLayout frameLayout, @DrawableRes int resId) {
        LottieAnimationView mLottieAnimationView = frameLayout.findViewById(com.ralrobex.component.R.id.lottieplaytag);
        ImageView imageView = frameLayout.findViewById(com.ralrobex.component.R.id.ivPlayIcon);

        if (mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.pauseAnimation();
        }
        mLottieAnimationView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(resId);
    }

    private static void pausePlayingAnimation(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.pauseAnimation();
    }

    public static void compTodayAudioClickAction(List<ContentBean> audioContentList) {
        // A null list is ignored. Any branch below that takes get(0) needs a non-empty list, or it
        // throws IndexOutOfBoundsException.
        if (null == audioContentList) {
            return;
        }
        //当前没有播放
        if (null == audioPlayingContent) {
            // audioPlayingContent is null in this branch, so the previous item is reset to null.
            preAudioPlayingContent = audioPlayingContent;
            compAudioContentList = audioContentList;
            audioPlayingContent = compAudioContentList.get(0);
            LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).postValue(1);

        } else {
            // Membership is tested by identity key, not equals, so the same article reached
            // through another channel does not count as contained.
            String playingUniqueId = getUniqueValueByContent(audioPlayingContent);

            //是否包含了正在播放的音频
            boolean contain = false;
            for (ContentBean contentBean : audioContentList) {
                String audioUniqueId = getUniqueValueByContent(contentBean);
                if (playingUniqueId.equals(audioUniqueId)) {
                    contain = true;
                    break;
                }
            }

            //不包含了正在播放的音频，需要播放这一期的第一条
            if (!contain) {
                preAudioPlayingContent = audioPlayingContent;
                compAudioContentList = audioContentList;
                audioPlayingContent = compAudioContentList.get(0);
                LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).postValue(1);
            }
            //包含了正在播放的音频
            else {
                //如果是当前状态是播放 点击以后需要暂停
                if (audioPlayerState == 1) {
                    compAudioContentList = audioContentList;
                    LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).postValue(2);
                } else if (audioPlayerState == 2) {
                    // When paused, the paused item plays on; it is also recorded as the previous
                    // one, so listeners see the same item and resume it.
                    compAudioContentList = audioContentList;
                    preAudioPlayingContent = audioPlayingContent;
                    LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).postValue(1);
                } else {
                    preAudioPlayingContent = audioPlayingContent;
                    compAudioContentList = audioContentList;
                    audioPlayingContent = compAudioContentList.get(0);
                    LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).postValue(1);
                }
            }
        }
    }

    /**
     * isPlaying chooses the pause icon over the play icon, and nightMode chooses the "zao" variant
     * over the "wan" variant, giving four drawables in total.
     */
    public static void compAudioViewStatus(ImageView imageView, boolean isPlaying, boolean nightMode) {
        if (isPlaying) {
            if (nightMode) {
                imageView.setImageResource(com.ralrobex.component.R.drawable.icon_audio_pause_zao);
            } else {
                imageView.setImageResource(com.ralrobex.component.R.drawable.icon_audio_pause_wan);
            }
        } else {
            if (nightMode) {
                imageView.setImageResource(com.ralrobex.component.R.drawable.icon_audio_play_zao);
            } else {
                imageView.setImageResource(com.ralrobex.component.R.drawable.icon_audio_play_wan);
            }
        }
    }

    /**
     * 点击语音组件的按钮
     * true 表示列表包含该音频
     * false 未包含
     */
    public static boolean compTodayAudioViewAction(List<ContentBean> audioContentList,
                                                   ContentBean audioContent,
                                                   boolean isNight,
                                                   ImageView imageView
    ) {
        // A null list or item shows the play icon and reports "not contained".
        if (null == audioContentList || audioContent == null) {
            compAudioViewStatus(imageView, false, isNight);
            return false;
        } else {
            // Same key-based search as compTodayAudioClickAction, but only the icon changes and no
            // shared state is written.
            String playingUniqueId = getUniqueValueByContent(audioContent);
            //是否包含了正在播放的音频
            boolean contain = false;
            for (ContentBean contentBean : audioContentList) {
                String audioUniqueId = getUniqueValueByContent(contentBean);
                if (playingUniqueId.equals(audioUniqueId)) {
                    contain = true;
                    break;
                }
            }
            //包含了
            if (contain) {
                //如果是当前状态是播放 点击以后需要暂停
                if (CompAudioUtil.audioPlayerState == 1) {
                    compAudioViewStatus(imageView, true, isNight);
                } else if (CompAudioUtil.audioPlayerState == 2) {
                    compAudioViewStatus(imageView, false, isNight);
                } else {
                    compAudioViewStatus(imageView, false, isNight);
                }
            }
            //如果没有包含 统一设置为播放
            else {
                compAudioViewStatus(imageView, false, isNight);
            }
            // The caller gets whether the item belongs to the list, independent of which icon was
            // chosen.
            return contain;
        }
    }

    /**
     * Shows the play/pause icon and wave progress for one item, using the same key match and state
     * values as compAudioViewLogic.
     */
    public static void compAudioProgressBarViewLogic(View parentView, ContentBean contentBean, ContentBean audioPlayingContent) {
        ImageView imageView = parentView.findViewById(com.ralrobex.component.R.id.tvPlayOrPause);
        LineWaveProgressBar lineWaveProgressBar = parentView.findViewById(com.ralrobex.component.R.id.waveProgressBar);
        if (audioPlayingContent == null || contentBean == null) {
            imageView.setImageResource(com.ralrobex.component.R.drawable.icon_audio_content_play);
            lineWaveProgressBar.setProgress(0);
        } else {
            //当前播放的音频与该音频一致
            if (isSameContent(audioPlayingContent, contentBean)) {
                if (CompAudioUtil.audioPlayerState == 1) {
                    imageView.setImageResource(com.ralrobex.component.R.drawable.icon_audio_content_pause);
                    // Progress comes from the global player. A value of exactly 100 is skipped, so
                    // the bar keeps its earlier value: 42 sets the bar to 42, while 100 leaves it
                    // unchanged.
                    int progress = PlayerManager.getInstance().getAudioPlayProcessValue();
                    if (progress != 100) {
                        lineWaveProgressBar.setProgress(progress);
                    }
                } else if (CompAudioUtil.audioPlayerState == 2) {
                    imageView.setImageResource(com.ralrobex.component.R.drawable.icon_audio_content_play);
                    int progress = PlayerManager.getInstance().getAudioPlayProcessValue();
                    if (progress != 100) {
                        lineWaveProgressBar.setProgress(progress);
                    }
                } else {
                    // Other state values for the matching item reset the bar to 0.
                    lineWaveProgressBar.setProgress(0);
                    imageView.setImageResource(com.ralrobex.component.R.drawable.icon_audio_content_play);
                }
            } else {
                imageView.setImageResource(com.ralrobex.component.R.drawable.icon_audio_content_play);
                lineWaveProgressBar.setProgress(0);
            }
        }
    }

    /**
     * 获得当前内容在列表中的真实位置
     */
    public static int getCurrentPlayContentIndex(List<ContentBean> contentList) {
        // indexOf uses ContentBean.equals, not the identity key. A null item, a null list or an
        // item not found all return 0, the same as a real first position.
        if (null == audioPlayingContent || null == contentList) {
            return 0;
        }else{
            int index = contentList.indexOf(audioPlayingContent);
            if(-1 == index){
                return 0;
            }else{
                return index;
            }
        }
    }

    /**
     * description：流页面的数据更新
     */
    public static List<ContentBean> computeStreamPageAllAudioContent(List<ItemLayoutManager> managers){
        // Collects, in manager order, every item with audio from whitelisted component styles.
        // Duplicates are kept, and a null managers list throws.
        List<ContentBean> allAudioContents = new ArrayList<>();
        for (ItemLayoutManager layoutManager : managers){
            if(layoutManager.getSection() != null && layoutManager.getSection().getCompBean() != null){
                CompBean compBean = layoutManager.getSection().getCompBean();
                if(CompAudioUtil.compStyleInWhiteNameList(compBean.getCompStyle())){
                    List<ContentBean> contentBeans = compBean.getDataList();
                    if(null != contentBeans && contentBeans.size()>0){
                        for(ContentBean contentBean : contentBeans){
                            if(contentBean.haveAudioContent()){
                                allAudioContents.add(contentBean);
                            }
                        }
                    }

                }
            }
        }
        return allAudioContents;
    }



    /**
     * description：专题页的数据更新
     */
    public static void updateCompAudioData(List<ItemLayoutManager> itemList, PlayerEvent playerEvent,int firstVisibleItemPosition, int lastVisibleItemPosition ){
        // Empty input or a negative first position does nothing.
        if(ArrayUtils.isEmpty(itemList)){
            return;
        }
        if(firstVisibleItemPosition < 0){
            return;
        }
        // The visible range is clipped to the list end. For example, first 3, last 10 and size 6
        // visits indexes 3, 4 and 5.
        int maxRange = Math.min(lastVisibleItemPosition, itemList.size() - 1);
        for (int index = firstVisibleItemPosition; index <= maxRange; index++) {
            if (index < 0 || index >= itemList.size()) {
                continue;
            }
            ItemLayoutManager itemLayoutManager = itemList.get(index);
            // The two audio-card manager types are left out here; updateCompAudioPlayState
            // refreshes them through their own methods.
            if(!(itemLayoutManager instanceof CompTodayAudioCard) && !(itemLayoutManager instanceof CompSingleColumn03) ){
                itemLayoutManager.updateCompWidgetData(playerEvent);
            }

        }
    }

    /**
     * description：更新播放状态
     */
    public static void updateCompAudioPlayState(List<ItemLayoutManager> itemList,int state ,int firstVisibleItemPosition, int lastVisibleItemPosition ){
        if(ArrayUtils.isEmpty(itemList)){
            return;
        }
        // The state is stored before anything else, so the icon helpers called during the refresh
        // passes already see the new value.
        CompAudioUtil.audioPlayerState = state;
        //如果当前播放状态是播放 或者 暂停 代表有音频在播放
        if(state == 1 || state == 2){
            VoicePlayerBean voicePlayerBean = PlayerManager.getInstance().getCurrentPlayingMusic();
            // 根据播放列表更新后的头，是否需要刷新列表状态
            ContentBean contentBean = null;
            if(null != voicePlayerBean){
                contentBean = voicePlayerBean.contentBean;
            }
            if(contentBean != null && audioPlayingContent != null){
                //现在正在播放的和之前的objectId不同
                if (!contentBean.getObjectId().equals(audioPlayingContent.getObjectId())) {
                    preAudioPlayingContent = audioPlayingContent;
                    audioPlayingContent = contentBean;
                }else if(isSameContent(audioPlayingContent, contentBean)){

                }else {
                    preAudioPlayingContent = audioPlayingContent;
                    audioPlayingContent = contentBean;
                }
            } else if(contentBean == null) { // 无播放语音的情况
                preAudioPlayingContent = audioPlayingContent;
                audioPlayingContent = contentBean;
            }else if(audioPlayingContent == null){
                audioPlayingContent = contentBean;
            }
        }


        //修改之前的按钮状态
        if(preAudioPlayingContent != null && firstVisibleItemPosition > -1){
            int maxRange = Math.min(lastVisibleItemPosition,itemList.size()-1);
            for (int index = firstVisibleItemPosition; index <= maxRange; index++) {
                if (index < 0 || index >= itemList.size()) {
                    continue;
                }
                ItemLayoutManager itemLayoutManager = itemList.get(index);
                if(itemLayoutManager instanceof CompTodayAudioCard){
                    ((CompTodayAudioCard)itemLayoutManager).updateAudioIconState();
                }else if(itemLayoutManager instanceof CompSingleColumn03){
                    ((CompSingleColumn03)itemLayoutManager).updateAudioIconState();
                } else {
                    itemLayoutManager.handleDyIcon();
                }
            }
        }

        // Second pass, run after the first so the current item's state is applied last: it pushes
        // the playing item to visible managers.
        if(audioPlayingContent != null && firstVisibleItemPosition > -1){
            int maxRange = Math.min(lastVisibleItemPosition,itemList.size()-1);
            //遍历开始位置
            for (int index = firstVisibleItemPosition; index <= maxRange; index++) {
                if (index < 0 || index >= itemList.size()) {
                    continue;
                }
                ItemLayoutManager itemLayoutManager = itemList.get(index);
                // State values outside 1 to 3 make this pass visit the range without updating
                // anything.
                if(state == 1 || state == 2 || state ==3 ){
                    if(itemLayoutManager instanceof CompTodayAudioCard){
                        ((CompTodayAudioCard)itemLayoutManager).updatePlayState(audioPlayingContent);
                    }else if(itemLayoutManager instanceof CompSingleColumn03){
                        ((CompSingleColumn03)itemLayoutManager).updatePlayState(audioPlayingContent);
                    } else {
                        itemLayoutManager.dyUpdateAudioIconState(audioPlayingContent);
                    }
                }

            }
        }

    }

    /**
     * Only state 1 acts. Unlike the other updaters, it mutes the player container of every manager
     * in the list, not only the visible ones.
     */
    public static void updateCompAutoPlayState(List<ItemLayoutManager> itemList,int state){
        if(ArrayUtils.isEmpty(itemList)){
            return;
        }
        if(state == 1){ //自己播自己上一条或下一条之前，先playerview静音
            for (ItemLayoutManager layoutManager : itemList){
                layoutManager.updatePlayerContainerMute();
            }
        }
    }

    public static void clickCompRecordAudioSource(Fragment fragment, ContentBean contentBean, String compStyle) {
        // Preloading needs a non-null fragment, a whitelisted style and an item with audio
        // content. Only a ColumnFragment that has a page bean goes further.
        if(fragment != null && CompAudioUtil.compStyleInWhiteNameList(compStyle) && contentBean.haveAudioContent()){
            if(null != fragment && fragment instanceof ColumnFragment){
                try{
                    ColumnFragment columnFragment = (ColumnFragment) fragment;
                    if(null != columnFragment.getPageBean()){

                        long refreshTime = columnFragment.getRefreshTime();
                        List<ContentBean> allContentBeans = columnFragment.getAllAudioContentList();
                        // Page size is 8 by default. Items from a recommend channel use 10, or 12
                        // when the item is manual data on the recommend page.
                        int pageSize = 8;
                        if(contentBean.getChannelInfoBean() != null && contentBean.getChannelInfoBean().isRecommendData()){
                            if(contentBean.isManualDataInRecommendPage()){
                                pageSize = 12;
                            }else {
                                pageSize = 10;
                            }
                        }
                        // 进行音源预加载
                        MusicAlbum musicAlbum = ChangeToMusicAlbumHelper.createMusicAlbum(allContentBeans,contentBean,columnFragment.getPageBean(),pageSize,refreshTime);
                        // createMusicAlbum can return null, and then nothing is preloaded.
                        if(null != musicAlbum){
                            PlayerManager.getInstance().preLoadAlbum(musicAlbum);
                        }
                    }
                }catch (Exception e){
                    // Any exception during album building or preloading is only printed, so a
                    // failure simply skips the preload and is not passed to the click handler.
                    e.printStackTrace();
                }
            }
        }
    }

}
