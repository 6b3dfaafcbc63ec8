/*
 * A singleton player facade: nearly every playback, mode, timing and progress call is forwarded to
 * one PlayerController, while this class adds floating-window flags, voicer substitution on albums
 * before they load, and paging of more content. When the controller calls the playLastSource hook,
 * the album's DataSourceScene chooses between requestMorePageAudioData and
 * requestMoreRecommendAudioData. Their results go through appendGroupToAlbum and
 * refreshAlbumWithVoices, which extend the album and reload it into the controller. The album's
 * hasNext flag ("0" stops paging) and the refreshCount page number are the shared paging state.
 * Construction runs init(), which wires service start/stop and notification updates before any
 * other call.
 */
package com.ralrobex.player.vodice;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.music.TestArtist;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.player.dialog.request.StreamPageDataFetcher;
import com.ralrobex.player.vodice.bean.DataSourceScene;
import com.ralrobex.player.vodice.bean.MusicAlbum;
import com.ralrobex.player.vodice.contract.ICacheProxy;
import com.ralrobex.player.vodice.contract.IPlayController;
import com.ralrobex.player.vodice.contract.IPlayStateCallback;
import com.ralrobex.player.vodice.contract.IServiceNotifier;
import com.ralrobex.player.vodice.domain.PlayerInfoDispatcher;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.player.vodice.notification.NotificationHelper;
import com.ralrobex.player.vodice.notification.PlayerService;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerManager implements IPlayController<MusicAlbum, VoicePlayerBean, TestArtist> {
    /**
     * Built eagerly when the class initializes; because the constructor calls init(), the
     * controller is wired as soon as getInstance() is first reached.
     */
    private static final PlayerManager instance = new PlayerManager();
    private final PlayerController playerController;
    /**
     * Set by the no-argument init() so that path wires the controller at most once; init(Context,
     * ...) has no such guard and calls playerController.init again each time it is called.
     */
    private boolean initialized;
    /**
     * Only stored and returned through getTimer and setTimer; nothing else in this class reads it.
     */
    private Long timer = 0L;

    /**
     * Only stored and returned through its getter and setter; the player does not update it here.
     */
    private String seekBarTime = "00:00 / 00:00";
    /**
     * Page number sent with recommendation requests. It starts at 1 and is reset to 1 when a new
     * stream album is loaded. It advances only after a recommendation page that returned comps.
     */
    private int refreshCount = 1;
    /**
     * playerController is assigned before init() because init delegates to it; playStateCallback,
     * a field initializer, is already set by the time init() passes it on.
     */
    public PlayerManager() {
        playerController = new PlayerController<>();
        init();
    }
    
    public static PlayerManager getInstance() {
        return instance;
    }

    /**
     * 向模组内添加内容数据并通知模组刷新
     *
     * @param newsVoicePlayerList 内容数据列表
     * @return 是否已添加到当前播放的模组
     */
    public boolean addNewsVoicePlayerListToMusicAlbum(MusicAlbum musicAlbum, List<VoicePlayerBean> newsVoicePlayerList) {
        // The list reaches the player only when the current album is a JXCARDMUSICMORE album with
        // the same non-empty albumId as the argument; it is then merged into the loaded album and
        // the player is refreshed. Otherwise it is only added to the argument, which must not be
        // null because both paths dereference it.
        MusicAlbum albumMusic = getAlbum();
        if (albumMusic != null && albumMusic.getDataSourceScene() == DataSourceScene.JXCARDMUSICMORE && !TextUtils.isEmpty(musicAlbum.getAlbumId()) && musicAlbum.getAlbumId().equals(albumMusic.getAlbumId())) {
            refreshAlbumWithVoices(albumMusic, newsVoicePlayerList);
            return true;
        }
        musicAlbum.addNewsVoicePlayerList(newsVoicePlayerList);
        return false;
    }
    
    /**
     * 自动关闭音视频浮窗
     */
    @Override
    public void autoCloseAudioFlowFrame() {
        playerController.autoCloseAudioFlowFrame();
    }

    /**
     * 切换到下一种循环模式
     */
    @Override
    public void changeMode() {
        playerController.changeMode();
    }
    
    /**
     * 切换显示音频歌词模式
     */
    public void changeMusicTextFloatWindow() {
        playerController.changeMusicTextFloatWindow();
    }
    
    /**
     * 依据当前设置更改音色
     */
    public MusicAlbum changeTimbreToMusicAlbum(MusicAlbum musicAlbum) {
        // Works in place and returns the same object. For each track, the first AudioInfo whose
        // voicer equals the stored preference supplies the url and voicer, and tracks with no
        // match keep their url. Example: preference A with audio list [B, A] takes the url of the
        // second entry. A blank preference or a null album returns the input untouched.
        String voicePerson = SpUtils.getVoiceDefaultPerson();
        if (StringUtils.isBlank(voicePerson)) {
            return musicAlbum;
        }
        if (musicAlbum == null) {
            return musicAlbum;
        }
        List<VoicePlayerBean> musicList = musicAlbum.getMusics();
        if (ArrayUtils.isNotEmpty(musicList)) {
            for (VoicePlayerBean voicePlayerBean : musicList) {
                if (voicePlayerBean != null && ArrayUtils.isNotEmpty(voicePlayerBean.getAudioList())) {
                    for (AudioInfo audio : voicePlayerBean.getAudioList()) {
                        if (audio != null && audio.getVoicer() != null && audio.getVoicer().equals(voicePerson)) {
                            voicePlayerBean.setUrl(audio.getAudioUrl());
                            voicePlayerBean.setVoicer(voicePerson);
                            break;
                        }
                    }
                }
            }
        }
        return musicAlbum;
    }
    
    /**
     * 检测下一个附近数据
     */
    public void checkNearByData() {
        playerController.checkNearByData();
    }
    
    /**
     * 恢复初始状态
     */
    @Override
    public void clear() {
        /**关闭悬浮窗**/
        if (FloatWindow.get() != null) {
            // Hides the floating window and clears its shown flag before the controller itself is
            // reset.
            FloatWindow.get().hide();
            FloatWindow.get().setAudioFloatingIsShow(false);
        }
        playerController.clear();
    }

    /**
     * 返回当前播放Album的索引
     *
     * @return int
     */
    @Override
    public int getAlbumIndex() {
        return playerController.getAlbumIndex();
    }

    /**
     * 获取一系列音频
     *
     * @return List 一系列音频
     */
    @Override
    public List<VoicePlayerBean> getAlbumMusics() {
        return playerController.getAlbumMusics();
    }
    
    /**
     * 拿到当前音频的总时长
     *
     * @return 时:分:秒格式的时间字符串
     */
    public String getAllTime() {
        return playerController.getAllTime();
    }

    /**
     * 获取当前seekBarValue
     */
    public int getAudioPlayProcessValue() {
        return playerController.getPlayProgressValue();
    }
    
    /**
     * 返回当前播放进度
     *
     * @return long
     */
    public long getCurrentProcess() {
        return playerController.getCurrentProcess();
    }
    
    /**
     * 获取PlayerInfoDispatcher实例
     *
     * @return PlayerInfoDispatcher
     */
    @Override
    public PlayerInfoDispatcher getDispatcher() {
        return playerController.getDispatcher();
    }
    
    /**
     * 获取当前媒体文件的播放总时长
     */
    public long getDuration() {
        return playerController.getDuration();
    }
    
    /**
     * 获得已经播放的时间
     *
     * @return 时:分:秒格式的时间字符串
     */
    public String getNowTime() {
        return playerController.getNowTime();
    }
    
    /**
     * 获取上一个专辑
     */
    public MusicAlbum getPreAlbumMusic() {
        // The controller is a raw type, so its result needs the cast; the previous album then gets
        // the stored voicer applied, like any album loaded here.
        MusicAlbum preAlbumMusic = (MusicAlbum) playerController.getPreAlbumMusic();
        return changeTimbreToMusicAlbum(preAlbumMusic);
    }
    
    /**
     * 获取循环模式
     */
    @Override
    public Enum<PlayingInfoManager.RepeatMode> getRepeatMode() {
        return playerController.getRepeatMode();
    }

    /**
     * 返回剩余时长
     */
    public long getResidueDuration() {
        return playerController.getResidueDuration();
    }

    public String getSeekBarTime() {
        return seekBarTime;
    }

    public Long getTimer() {
        return timer;
    }
    
    /**
     * 获取当前定时模式
     */
    public int getTimingMode() {
        return playerController.getTimingMode();
    }

    /**
     * 获取音频播放时长
     *
     * @param msec 毫秒时间值
     * @return String hour:minute:second
     */
    @Override
    public String getTrackTime(int msec) {
        return playerController.getTrackTime(msec);
    }
    
    /**
     * Builds the key by plain concatenation: a scene with value x and groupId 7 give x7, a null
     * scene gives just the groupId, and a null groupId is appended as the text null.
     */
    public String getUniqueIDWithPageId(DataSourceScene dataSourceScene, String groupId){
        String pageIdStr="";
        if (null != dataSourceScene) {
            pageIdStr = dataSourceScene.getValue();
        }
        return pageIdStr + groupId;
    }

    /**
     * 隐藏浮窗
     */
    public void hideFloatWindow() {
        if (FloatWindow.get() != null && FloatWindow.get().isShow()) {
            // Clearing the colseed flag before hiding keeps showFloatWindow able to show the
            // window again, since that method skips showing while getColseed() is true.
            FloatWindow.get().setColseed(false);
            FloatWindow.get().hide();
        }
    }
    
    /**
     * 初始化播放器
     */
    public void init() {
        if (!initialized) {
            init(BaseApplication.getInstance(), null, null);
            initialized = true;
        }
    }

    /**
     * 判断播放器是否初始化
     *
     * @return boolean
     */
    @Override
    public boolean isInit() {
        return playerController.isInit();
    }
    
    /**
     * 是否显示音频信息与操作通知
     */
    public boolean isMusicServiceNotifyIsShow() {
        return playerController.isMusicServiceNotifyIsShow();
    }
    
    /**
     * 判断音频是否暂停
     *
     * @return boolean
     */
    @Override
    public boolean isPaused() {
        return playerController.isPaused();
    }
    
    /**
     * 判断音频是否正在播放
     *
     * @return boolean
     */
    @Override
    public boolean isPlaying() {
        return playerController.isPlaying();
    }
    
    /**
     * 判断是否单曲播放
     */
    public boolean isSingleMode() {
        // True for both SINGLE and SINGLE_CYCLE; the other repeat modes, such as LIST_CYCLE and
        // RANDOM, give false.
        return playerController != null && (playerController.getCurrentRepeatMode() == PlayingInfoManager.RepeatMode.SINGLE || playerController.getCurrentRepeatMode() == PlayingInfoManager.RepeatMode.SINGLE_CYCLE);
    }
    
    /**
     * 是否为定时模式
     */
    public boolean isTimingMode() {
        return playerController.isTimingMode();
    }
    
    /**
     * 判断是否不需要请求更多数据
     *
     * @param dataSourceScene 数据来源场景
     * @return 不需要请求更多数据时为true
     */
    public boolean noRequestMore(DataSourceScene dataSourceScene) {
        // playLastSource returns early for these five scenes, so their albums never page in more
        // content; any other scene, or null, gives false.
        return DataSourceScene.DAILYNEWS == (dataSourceScene)
                || DataSourceScene.NEWSLETTER == (dataSourceScene)
                || DataSourceScene.AUDIOWEEKLIST == (dataSourceScene)
                || DataSourceScene.TODAYMUSIC == (dataSourceScene)
                || DataSourceScene.H5ACTIVITY == (dataSourceScene);
    }
    
    /**
     * 只是切换列表循环
     */
    @Override
    public void onlyChangeMode() {
        playerController.onlyChangeMode();
    }
    
    /**
     * 收起音乐弹窗
     */
    public void packUpPop() {
        playerController.packUpAnimation();
    }
    
    /**
     * 暂停播放
     */
    @Override
    public void pauseAudio() {
        playerController.pauseAudio();
    }
    
    /**
     * 再次播放，当播放完成后调用
     */
    @Override
    public void playAgain() {
        playerController.playAgain();
    }

    /**
     * 播放音频，从上次退出时的播放位置开始
     */
    @Override
    public void playAudio() {
        // Like playNext, randomPlay, togglePlay, setFirstPlayAudio and playAudio(int), this clears
        // the colseed flag so showFloatWindow can show the window again; playPrevious and
        // resumeAudio do not clear it.
        if (FloatWindow.get() != null)
            FloatWindow.get().setColseed(false);
        playerController.playAudio();
    }

    /**
     * 播放下一首
     */
    @Override
    public void playNext() {
        if (FloatWindow.get() != null)
            FloatWindow.get().setColseed(false);
        playerController.playNext(false);
    }

    /**
     * 播放上一首
     */
    @Override
    public void playPrevious() {
        playerController.playPrevious();
    }

    public void preLoadAlbum(MusicAlbum album) {
        playerController.preLoadAlbum(album);
    }

    /**
     * 启动随机播放
     */
    public void randomPlay() {
        if (FloatWindow.get() != null)
            FloatWindow.get().setColseed(false);
        playerController.randomPlay();
    }
    
    /**
     * 请求上次播放音频信息
     */
    @Override
    public void requestLastPlayingInfo() {
        playerController.requestLastPlayingInfo();
    }

    /**
     * 获取更多内容流数据
     */
    public void requestMorePageAudioData(final String musicType) {
        // Requests the next stream page only when an album with a positive refreshTime and a
        // current track both exist and the album's hasNext is not "0". For type "1" while
        // haveManMadeData is false, the call goes to the recommendation path instead.
        final MusicAlbum currentMusicAlbum = getAlbum();
        if (null == currentMusicAlbum || currentMusicAlbum.refreshTime <= 0) {
            return;
        }
        if (null == getInstance().getCurrentPlayingMusic()) {
            return;
        }
        if ("0".equals(currentMusicAlbum.hasNext)) {
            return;
        }
        if ("1".equals(musicType) && !currentMusicAlbum.haveManMadeData) {
            requestMoreRecommendAudioData();
            return;
        }
        String objectId = null;
        String voiceCompId = null;
        ContentBean contentBean = getInstance().getCurrentPlayingMusic().contentBean;
        String compId = currentMusicAlbum.compId;
        // The album's refreshTime is the paging value sent with the request.
        long pagingLoad = currentMusicAlbum.refreshTime;
        // voiceCompId stays null unless the album has no compId or it differs from the current
        // track's comp id; objectId stays null when the track has no content bean.
        if (contentBean != null) {
            objectId = contentBean.getObjectId();
            String contentBeanCompId = contentBean.getCompId();
            if (compId == null) {
                voiceCompId = contentBeanCompId;
            } else {
                if (!compId.equals(contentBeanCompId)) {
                    voiceCompId = contentBeanCompId;
                }
            }
        }
        String channelId = null;
        if (null != currentMusicAlbum.channelInfoBean) {
            channelId = currentMusicAlbum.channelInfoBean.getChannelId();
        }
        StreamPageDataFetcher streamPageDataFetcher = new StreamPageDataFetcher(new StreamPageDataFetcher.IStreamPageListener() {
            @Override
            public void onSuccess(GroupBean pageBean) {
                if (pageBean != null) {
                    // The album's duplicate removal runs on the page before appendGroupToAlbum
                    // copies its content in.
                    currentMusicAlbum.removeDuplicatesContentData(pageBean);
                    boolean hasData = appendGroupToAlbum(pageBean, currentMusicAlbum);
                    // appendGroupToAlbum has already set hasNext from whether content was added,
                    // and the branches below override it. When the server reports no further page,
                    // haveManMadeData is cleared: for type "1" a page that added nothing forces
                    // hasNext to "1" so the recommendation request passes its guard, while a page
                    // that added content keeps the "1" it got; other types copy "0" and stop.
                    // Example: type "1", server hasNext "0", no content gives haveManMadeData
                    // false, hasNext "1", then a recommendation request.
                    if ("0".equals(pageBean.getHasNext())) {
                        currentMusicAlbum.haveManMadeData = false;
                        if ("1".equals(musicType)) {
                            if (!hasData) {
                                currentMusicAlbum.hasNext = "1";
                                requestMoreRecommendAudioData();
                            }
                        } else {
                            currentMusicAlbum.hasNext = pageBean.getHasNext();
                        }
                    } else {
                        // Any other server value sets haveManMadeData and copies that value into
                        // hasNext, replacing what appendGroupToAlbum set.
                        currentMusicAlbum.haveManMadeData = true;
                        currentMusicAlbum.hasNext = pageBean.getHasNext();
                    }
                }
            }
            
            // A failure leaves hasNext and the album unchanged, so a later trigger can repeat the
            // same request.
            @Override
            public void onGetFailed(String message) {
            
            }
        
        });
        streamPageDataFetcher.getAuditArticle(musicType, objectId, pagingLoad, voiceCompId, channelId,
                currentMusicAlbum.topicId ,currentMusicAlbum.topicType ,10);
    }
    
    /**
     * 获取更多推荐音频
     */
    public void requestMoreRecommendAudioData() {
        // Requires an album, a current track, hasNext other than "0" and a non-blank
        // entryContentId, which is sent as the request's object id together with refreshCount as
        // the page.
        final MusicAlbum currentMusicAlbum = getAlbum();
        if (null == currentMusicAlbum) {
            return;
        }
        if (null == getInstance().getCurrentPlayingMusic()) {
            return;
        }
        if ("0".equals(currentMusicAlbum.hasNext)) {
            return;
        }
        String objId = currentMusicAlbum.entryContentId;
        if (StringUtils.isBlank(objId)) {
            return;
        }
        StreamPageDataFetcher streamPageDataFetcher = new StreamPageDataFetcher(new StreamPageDataFetcher.IStreamPageListener() {
            @Override
            public void onSuccess(GroupBean pageBean) {
                if (null != pageBean) {
                    List<CompBean> comps = pageBean.getComps();
                    boolean hasComps = null != comps && comps.size() > 0;
                    if (hasComps) {
                        currentMusicAlbum.hasNext = "1";
                    } else {
                        currentMusicAlbum.hasNext = "0";
                    }
                    // appendGroupToAlbum overwrites hasNext with whether any content was actually
                    // appended. When comps came back but nothing was appended, hasNext is set
                    // back to "1" so the next page is still requested.
                    currentMusicAlbum.removeDuplicatesContentData(pageBean);
                    boolean addData = appendGroupToAlbum(pageBean, currentMusicAlbum);
                    if (hasComps && !addData) {
                        currentMusicAlbum.hasNext = "1";
                    }
                    // Example: on page 2, comps whose operDataList entries are all empty add
                    // nothing, so hasNext is "1", refreshCount becomes 3 and page 3 is requested
                    // at once. This repeats until a page adds content or returns no comps. A page
                    // that adds content advances the count but waits for the next trigger.
                    if ("1".equals(currentMusicAlbum.hasNext)) {
                        ++refreshCount;
                        if (!addData) {
                            requestMoreRecommendAudioData();
                        }
                    }
                }
            }
            
            @Override
            public void onGetFailed(String message) {
            
            }
        
        });
        streamPageDataFetcher.getRecommendVoiceList(objId, refreshCount);
    }
    
    /**
     * 恢复播放
     */
    @Override
    public void resumeAudio() {
        playerController.resumeAudio();
    }
    
    /**
     * 设置当前是否在切换音乐
     *
     * @param playingMusic 是否在切换音乐
     */
    @Override
    public void setChangingPlayingMusic(boolean playingMusic) {
        playerController.setChangingPlayingMusic(playingMusic);
    }
    
    /**
     * 首次点击显示音频浮窗
     */
    public void setFirstPlayAudio() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().setColseed(false);
        }
        playerController.setFirstPlayAudio();
    }
    
    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    @Override
    public void setPlaybackSpeed(float speed) {
        playerController.switchPlaybackSpeed(speed);
    }

    /**
     * Overrides the recommendation page number directly; setStreamPageDataToMusicAlbum resets it
     * to 1 on its own.
     */
    public void setRefreshCnt(int count){
        refreshCount = count;
    }
    /**
     * Re-applies the current repeat mode through its own setter. RANDOM goes through randomPlay,
     * which also clears the colseed flag; a mode outside these four does nothing.
     */
    public void setRepeatModuleByCurrent() {
        Enum<PlayingInfoManager.RepeatMode> currentRepeatModule = playerController.getCurrentRepeatMode();
        if (currentRepeatModule == PlayingInfoManager.RepeatMode.SINGLE_CYCLE) {
            singleCyclechange();
        } else if (currentRepeatModule == PlayingInfoManager.RepeatMode.LIST_CYCLE) {
            singleListChange();
        } else if (currentRepeatModule == PlayingInfoManager.RepeatMode.RANDOM) {
            randomPlay();
        } else if (currentRepeatModule == PlayingInfoManager.RepeatMode.SINGLE) {
            single();
        }
    }

    /**
     * 设置播放进度
     *
     * @param seekBarValue seek值
     */
    @Override
    public void setSeek(int seekBarValue) {
        playerController.setSeek(seekBarValue);
    }

    public void setSeekBarTime(String seekBarTime) {
        this.seekBarTime = seekBarTime;
    }
    
    /**
     * 设置节点列表数据时的代码
     *
     * @param streamPageLists
     * @param firstMusicAlbumContentBean
     * @param streamPageBean
     * @param jumpFrom
     * @param currentPage               当前从第几页开始播放这些音频
     * @param groupId
     */
    public void setStreamPageDataToMusicAlbum(List<ContentBean> streamPageLists, ContentBean firstMusicAlbumContentBean, PageBean streamPageBean,
                                              int jumpFrom, int currentPage, long groupId) {
        // A null album from the helper leaves the player and refreshCount unchanged. Otherwise
        // paging restarts at page 1, and currentPage is passed as the second argument of
        // loadAlbum, which also applies the stored voicer.
        MusicAlbum musicAlbum = ChangeToMusicAlbumHelper.createMusicAlbum(streamPageLists,
                firstMusicAlbumContentBean, streamPageBean, jumpFrom,groupId);
        if (null != musicAlbum) {
            this.refreshCount = 1;
            PlayerManager.getInstance().loadAlbum(musicAlbum, currentPage);
        }

    }

    public void setTimer(long timer) {
        this.timer = timer;
    }
    
    /**
     * 显示浮窗
     */
    public void showFloatWindow(Activity activity) {
        // Shows the window only while getColseed() is false; hideFloatWindow and the playback
        // calls set it to false.
        if (FloatWindow.get() != null && !FloatWindow.get().getColseed()) {
            FloatWindow.get().forceShow(activity);
        }
    }
    
    /**
     * 显示或者隐藏音频信息与操作通知
     *
     * @param show 是否显示
     */
    public void showMusicServiceNotify(boolean show) {
        playerController.showMusicServiceNotify(show);
    }

    /**
     * 单曲播放
     */
    public void single() {
        playerController.single();
    }
    
    /**
     * 单曲循环
     */
    public void singleCyclechange() {
        playerController.singleCyclechange();
    }
    
    /**
     * 列表循环
     */
    public void singleListChange() {
        playerController.singleListChange();
    }
    
    /**
     * 设置定时播放模式
     */
    public void timingMode(int timingType) {
        playerController.timingMode(timingType);
    }
    
    /**
     * 暂停/播放音频
     */
    @Override
    public void togglePlay() {
        if (FloatWindow.get() != null)
            FloatWindow.get().setColseed(false);
        playerController.togglePlay();
    }
    
    /**
     * 展开显示音乐弹窗
     */
    public void unfoldAnimation() {
        playerController.unfoldAnimation();
    }
    
    /**
     * 请求更新倒计数
     */
    @Override
    public void updateDownCount() {
        playerController.requestDownCount();
    }
    
    /**
     * 更新音频数据
     */
    public void updateMusicData() {
        playerController.updateMusicData();
    }
    
    /**
     * 从流节点数据里获取内容对象，赋值到专辑实例里
     *
     * @param groupContentBean
     * @param currentMusicAlbum
     */
    private boolean appendGroupToAlbum(GroupBean groupContentBean, MusicAlbum currentMusicAlbum) {
        // Walks every comp and skips those with a null or empty operDataList. Each content bean is
        // stamped in place with the comp's id, or with the album's compId when that id is empty,
        // with the album's channel info, and with a new TopicInfoBean holding the album's topicId
        // when that is non-empty.
        boolean hasData = false;
        List<CompBean> comps = groupContentBean.getComps();
        if (null != comps) {
            List<ContentBean> list = new ArrayList<>();
            List<ContentBean> contentBeanList;
            for (CompBean compBean : comps) {
                String contentBeanCompId = compBean.getId();
                contentBeanList = compBean.getOperDataList();
                if (null == contentBeanList || contentBeanList.isEmpty()) {
                    continue;
                }
                for (ContentBean contentBean : contentBeanList) {
                    if(TextUtils.isEmpty(contentBeanCompId)){
                        contentBean.setCompId(currentMusicAlbum.compId);
                    }else{
                        contentBean.setCompId(contentBeanCompId);
                    }
                    contentBean.setChannelInfoBean(currentMusicAlbum.channelInfoBean);
                    if(!TextUtils.isEmpty(currentMusicAlbum.topicId)) {
                        TopicInfoBean topicInfoBean = new TopicInfoBean();
                        topicInfoBean.setTopicId(currentMusicAlbum.topicId);
                        contentBean.setTopicInfoBean(topicInfoBean);
                    }
                    list.add(contentBean);
                    hasData = true;
                }
            }
            // hasNext is set only when comps is not null: "1" if any content was collected, else
            // "0". A null comps list returns false and leaves hasNext as it was. Collected content
            // is converted by ChangeToMusicAlbumHelper and merged through refreshAlbumWithVoices.
            currentMusicAlbum.hasNext = hasData ? "1" : "0";
            if (hasData) {
                refreshAlbumWithVoices(currentMusicAlbum, ChangeToMusicAlbumHelper.addContentBeanToMusicAlbum(currentMusicAlbum, list));
            }
        }
        return hasData;
    }

    /**
     * 为播放器模组数据新增了更多数据后，刷新播放列表
     *
     * @param currentMusicAlbum
     * @param newsVoiceList
     */
    private void refreshAlbumWithVoices(MusicAlbum currentMusicAlbum, List newsVoiceList) {
        // An album holding exactly one track gets singleListChange before the merge, and
        // setRepeatModuleByCurrent then re-applies whatever mode the controller reports. The album
        // is reloaded with loadNewAlbum, which applies the stored voicer to every track again, and
        // only then are nearby data checked and music data updated. getMusics() must not return
        // null, since its size is read.
        if (null != currentMusicAlbum) {
            List<VoicePlayerBean> currentAlbumMusics = currentMusicAlbum.getMusics();
            if(currentAlbumMusics.size()==1){
                singleListChange();
            }
            currentMusicAlbum.addNewsVoicePlayerList(newsVoiceList);
            setRepeatModuleByCurrent();
            loadNewAlbum(currentMusicAlbum);
            checkNearByData();
            updateMusicData();

        }
    }

    @Override
    public MusicAlbum getAlbum() {
        // The controller is a raw type, so its album and current track are cast here.
        return (MusicAlbum) playerController.getAlbum();
    }

    @Override
    public VoicePlayerBean getCurrentPlayingMusic() {
        return (VoicePlayerBean) playerController.getCurrentPlayingMusic();
    }
    
    /**
     * 初始化播放器
     */
    @Override
    public void init(Context context, IServiceNotifier iServiceNotifier, ICacheProxy iCacheProxy) {
        // The service lambda and the update listener keep the application context rather than the
        // caller's. The controller receives a lambda that starts or stops PlayerService, and the
        // playStateCallback that drives paging.
        final Context finalContext = context.getApplicationContext();
        playerController.init(finalContext, iStartStop -> {
            controlPlayerService(finalContext, iStartStop);
        }, playStateCallback);
        playerController.setOnUpdateCallBack(new PlayerController.onUpdateListener() {
            @Override
            public void onUpdateCallBack() {
                // Each update rebuilds the notification for the current track and posts it under
                // id 5, which replaces the one previously posted with that id; with no current
                // track nothing is posted.
                VoicePlayerBean voicePlayerBean = getInstance().getCurrentPlayingMusic();
                if (voicePlayerBean!=null){
                    Notification notification = NotificationHelper.createNotification(finalContext,voicePlayerBean);
                    NotificationManagerCompat.from(finalContext).notify(5,notification);                }
            }
        });
    }
    
    /**
     * 加载Album
     *
     * @param album album
     */
    @Override
    public void loadAlbum(MusicAlbum album) {
        // Every load path runs the album through changeTimbreToMusicAlbum first, so tracks use the
        // stored voicer's url when one matches.
        playerController.loadAlbum(changeTimbreToMusicAlbum(album));
    }

    /**
     * 加载Album
     *
     * @param album      album
     * @param fromSource 来源
     */
    @Override
    public void loadAlbum(MusicAlbum album, int fromSource) {
        playerController.loadAlbum(changeTimbreToMusicAlbum(album), fromSource);
    }
    
    /**
     * 加载新的Album
     *
     * @param album album
     */
    @Override
    public void loadNewAlbum(MusicAlbum album) {
        playerController.loadNewAlbum(changeTimbreToMusicAlbum(album));
    }
    
    /**
     * 播放指定的Pos的音频，这里的Pos代表的是播放列表的序号。
     *
     * @param pos pos
     */
    @Override
    public void playAudio(int pos) {
        if (FloatWindow.get() != null)
            FloatWindow.get().setColseed(false);
        playerController.playAudio(pos);
    }
    
    /**
     * Routes paging by the album's scene. Scenes in noRequestMore stop here. JXCARDMUSICITEM and
     * JXCARDMUSICMORE page stream data with type "0". CHANNEL asks for recommendations when the
     * channel strategy is "1" and pages type "0" otherwise. TOPNEWSRECOMMEND pages type "1" while
     * haveManMadeData is true and asks for recommendations otherwise. Any other scene, including
     * null, asks for recommendations.
     */
    private IPlayStateCallback playStateCallback = new IPlayStateCallback() {
        @Override
        public void playLastSource() {
            PlayerManager playerManager = getInstance();
            MusicAlbum currentMusicAlbum = playerManager.getAlbum();
            if (null == currentMusicAlbum) {
                return;
            }
            DataSourceScene dataSourceScene = currentMusicAlbum.getDataSourceScene();
            if (noRequestMore(dataSourceScene)) {
                return;
            }
            if (DataSourceScene.JXCARDMUSICITEM == dataSourceScene || DataSourceScene.JXCARDMUSICMORE == dataSourceScene) {
                requestMorePageAudioData("0");
            } else if (DataSourceScene.CHANNEL == (dataSourceScene)) {
                ChannelInfoBean channelInfoBean = currentMusicAlbum.channelInfoBean;
                String isPersonalizedStrategy = "0";
                if(null!=channelInfoBean && "1".equals(channelInfoBean.getChannelStrategy())){
                    isPersonalizedStrategy = "1";
                }
                if ("1".equals(isPersonalizedStrategy)) {
                    requestMoreRecommendAudioData();
                } else {
                    requestMorePageAudioData("0");
                }
            } else if (DataSourceScene.TOPNEWSRECOMMEND == dataSourceScene) {
                if (!currentMusicAlbum.haveManMadeData) {
                    requestMoreRecommendAudioData();
                } else {
                    requestMorePageAudioData("1");
                }
            } else {
                requestMoreRecommendAudioData();
            }
        }
    };
    /**
     * Starts PlayerService when the controller passes true and stops it on false.
     */
    private static void controlPlayerService(Context context, boolean isStart) {
        Intent playerService = new Intent(context, PlayerService.class);
        if (isStart)
            context.startService(playerService);
        else
            context.stopService(playerService);
    }
}
