/*
 * Drives one AliPlayer over an album of tracks held in PlayingInfoManager. Loading an album or
 * moving the index marks the track as changing, which resets progress and sends a change event;
 * the next playAudio then prepares the track's URL, and otherwise playAudio only resumes. Position
 * info becomes progress events, and completion is settled first by the timer and then by the
 * repeat mode. Every state change goes out as PlayerEvents to the dispatcher, plus optional
 * service and update callbacks. init must run before anything can play.
 */
package com.ralrobex.player.vodice;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.ralrobex.entity.music.BaseAlbumItem;
import com.ralrobex.entity.music.BaseArtistItem;
import com.ralrobex.entity.music.BaseMusicItem;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.player.playerutil.TimeFormater;
import com.ralrobex.player.vodice.bean.ChangeMusic;
import com.ralrobex.player.vodice.bean.PlayingMusic;
import com.ralrobex.player.vodice.contract.IPlayStateCallback;
import com.ralrobex.player.vodice.contract.IServiceNotifier;
import com.ralrobex.player.vodice.domain.PlayerEvent;
import com.ralrobex.player.vodice.domain.PlayerInfoDispatcher;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.player.vodice.floatingview.IFloatingView;

import java.util.List;

/**
 * 音频播放：专辑与曲目切换、播放状态、循环与定时，结果经 PlayerInfoDispatcher 发给界面，
 * 播放状态另经 LiveDataBus "music_player_status" 发出（1 播放，2 暂停，3 停止）。
 */
public class PlayerController<B extends BaseAlbumItem<M, A>, M extends BaseMusicItem<A>, A extends BaseArtistItem> {

    public interface onUpdateListener {
        void onUpdateCallBack();
    }

    private static final String MUSIC_PLAYER_STATUS = "music_player_status";

    private final PlayingInfoManager<B, M, A> infoManager = new PlayingInfoManager<>();
    private final PlayerInfoDispatcher dispatcher = new PlayerInfoDispatcher();
    private final ChangeMusic<B, M, A> changeMusic = new ChangeMusic<>();
    private final PlayingMusic<B, M, A> playingMusic = new PlayingMusic<>("00:00", "00:00");
    private AliPlayer player;
    private IServiceNotifier serviceNotifier;
    private IPlayStateCallback playStateCallback;
    private onUpdateListener updateListener;
    /**
     * When true, the next playAudio loads the current track's URL from scratch instead of
     * resuming. Track changes, errors and clear set it, and afterPlay clears it.
     */
    private boolean changingPlayingMusic;
    /**
     * Starts true, so isPlaying is false until a track has been played.
     */
    private boolean paused = true;
    /**
     * Gates notifyUpdate. It is set when a track starts, cleared by clear, and can also be set
     * through showMusicServiceNotify.
     */
    private boolean musicServiceNotifyShow;
    /**
     * Only value 1 is acted on here, in onCompletion and onProgress; other values are just stored.
     */
    private int timingMode;
    /**
     * Applied again at every prepare, so a speed chosen between tracks carries over.
     */
    private float speed = 1f;
    /**
     * Read only by getPreAlbumMusic, and kept until it is replaced.
     */
    private B preAlbum;

    public void init(Context context, IServiceNotifier serviceNotifier, IPlayStateCallback playStateCallback) {
        this.serviceNotifier = serviceNotifier;
        this.playStateCallback = playStateCallback;
        // The player and its listeners are created once; later calls only replace the notifier and
        // the callback.
        if (player == null) {
            player = AliPlayerFactory.createAliPlayer(context);
            player.setOnInfoListener(infoBean -> {
                // Only CurrentPosition info is used; its extra value is the position in
                // milliseconds, which is passed to onProgress.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    onProgress(infoBean.getExtraValue());
                }
            });
            player.setOnCompletionListener(this::onCompletion);
            player.setOnErrorListener(errorInfo -> {
                // 出错后再播放时重新加载当前曲目
                paused = true;
                changingPlayingMusic = true;
                dispatchPlayStatus(false);
            });
        }
    }

    public boolean isInit() {
        return infoManager.isInit();
    }

    public void setOnUpdateCallBack(onUpdateListener listener) {
        this.updateListener = listener;
    }

    public PlayerInfoDispatcher getDispatcher() {
        return dispatcher;
    }

    // ---------------- 专辑 ----------------

    public void loadAlbum(B musicAlbum) {
        // Sets the album at index 0 and sends a change event without starting playback.
        setAlbum(musicAlbum, 0);
    }

    public void loadAlbum(B musicAlbum, int playIndex) {
        // setAlbum has already marked the track as changing, so playAudio(playIndex) reloads it
        // even when the same index was playing.
        setAlbum(musicAlbum, playIndex);
        playAudio(playIndex);
    }

    /**
     * 换成内容更多的专辑，正在播放的曲目与进度不变
     */
    public void loadNewAlbum(B musicAlbum) {
        // The current track is read from the old album before the album is replaced.
        M current = infoManager.getCurrentPlayingMusic();
        infoManager.setMusicAlbum(musicAlbum);
        List<M> musics = infoManager.getMusics();
        if (current != null && musics != null) {
            // Tracks are matched with isSameObject. If none matches, setAlbumIndex is not called;
            // in either case no change event is sent.
            for (int i = 0; i < musics.size(); i++) {
                if (current.isSameObject(musics.get(i))) {
                    infoManager.setAlbumIndex(i);
                    break;
                }
            }
        }
    }

    private void setAlbum(B musicAlbum, int albumIndex) {
        infoManager.setMusicAlbum(musicAlbum);
        infoManager.setAlbumIndex(albumIndex);
        // Marking the change also sends a change event, and asks for more data if the index is the
        // last one.
        setChangingPlayingMusic(true);
    }

    public void preLoadAlbum(B album) {
        preAlbum = album;
    }

    /**
     * 待进入详情页的专辑；没有时为当前专辑
     */
    public B getPreAlbumMusic() {
        return preAlbum != null ? preAlbum : infoManager.getMusicAlbum();
    }

    public B getAlbum() {
        return infoManager.getMusicAlbum();
    }

    public List<M> getAlbumMusics() {
        return infoManager.getMusics();
    }

    public int getAlbumIndex() {
        return infoManager.getAlbumIndex();
    }

    public M getCurrentPlayingMusic() {
        return infoManager.getCurrentPlayingMusic();
    }

    /**
     * 正在播最后一首时，让 PlayerManager 去取更多内容
     */
    public void checkNearByData() {
        // Needs a non-empty album whose current index is the last. Because every track change
        // calls this, reaching the end asks for more data before playback finishes.
        if (infoManager.size() > 0 && infoManager.isLast() && playStateCallback != null) {
            playStateCallback.playLastSource();
        }
    }

    public void updateMusicData() {
        dispatcher.input(new PlayerEvent(PlayerEvent.EVENT_ALBUM_REFRESH));
    }

    // ---------------- 播放 ----------------

    public void playAudio() {
        // A pending track change takes priority. When neither flag is set, the track is already
        // playing and nothing happens.
        if (changingPlayingMusic) {
            getUrlAndPlay();
        } else if (paused) {
            resumeAudio();
        }
    }

    public void playAudio(int albumIndex) {
        // Repeated taps on the track that is already playing are ignored. A paused or changing
        // track still goes through and is reloaded from the start.
        if (isPlaying() && albumIndex == infoManager.getAlbumIndex() && !changingPlayingMusic) {
            return;
        }
        infoManager.setAlbumIndex(albumIndex);
        setChangingPlayingMusic(true);
        playAudio();
    }

    private void getUrlAndPlay() {
        M music = infoManager.getCurrentPlayingMusic();
        // With no track, or before init, the changing flag stays set, so a later playAudio tries
        // again.
        if (music == null || player == null) {
            return;
        }
        String url = music.getUrl();
        if (TextUtils.isEmpty(url)) {
            // An empty URL is treated as a pause, and changingPlayingMusic stays true.
            pauseAudio();
            return;
        }
        UrlSource source = new UrlSource();
        source.setUri(url);
        player.setDataSource(source);
        // Auto-play starts the track once prepare finishes.
        player.setAutoPlay(true);
        player.setSpeed(speed);
        player.prepare();
        // State is marked as playing as soon as prepare is requested, before the player has
        // actually started.
        afterPlay();
    }

    private void afterPlay() {
        changingPlayingMusic = false;
        paused = false;
        musicServiceNotifyShow = true;
        dispatchPlayStatus(false);
        // Status 1 means playing, as in resumeAudio; a pause posts 2 and a stop posts 3.
        LiveDataBus.getInstance().with(MUSIC_PLAYER_STATUS, Integer.class).postValue(1);
        if (serviceNotifier != null) {
            serviceNotifier.notifyService(true);
        }
        notifyUpdate();
    }

    public void playNext(boolean isAuto) {
        // The index moves first, so the change event carries the new track.
        infoManager.countNextIndex();
        setChangingPlayingMusic(true);
        playAudio();
    }

    public void playPrevious() {
        infoManager.countPreviousIndex();
        setChangingPlayingMusic(true);
        playAudio();
    }

    public void playAgain() {
        // Reloads the same index from the start; single-cycle completion uses this.
        setChangingPlayingMusic(true);
        playAudio();
    }

    /**
     * The state flag and events are updated even before init, when there is no player.
     */
    public void pauseAudio() {
        if (player != null) {
            player.pause();
        }
        paused = true;
        dispatchPlayStatus(false);
        LiveDataBus.getInstance().with(MUSIC_PLAYER_STATUS, Integer.class).postValue(2);
        notifyUpdate();
    }

    public void resumeAudio() {
        // With no track or no player, nothing changes and no event is sent.
        if (infoManager.getCurrentPlayingMusic() == null || player == null) {
            return;
        }
        player.start();
        paused = false;
        dispatchPlayStatus(false);
        LiveDataBus.getInstance().with(MUSIC_PLAYER_STATUS, Integer.class).postValue(1);
        notifyUpdate();
    }

    public void togglePlay() {
        // isPlaying also needs an initialised album, so with none loaded this always goes to
        // playAudio.
        if (isPlaying()) {
            pauseAudio();
        } else {
            playAudio();
        }
    }

    /**
     * 停止播放，下次播放从头加载当前曲目
     */
    public void clear() {
        if (player != null) {
            player.stop();
        }
        paused = true;
        // The changing flag makes the next playAudio prepare the current track again, rather than
        // calling start on a stopped player.
        changingPlayingMusic = true;
        musicServiceNotifyShow = false;
        dispatchPlayStatus(false);
        LiveDataBus.getInstance().with(MUSIC_PLAYER_STATUS, Integer.class).postValue(3);
        if (serviceNotifier != null) {
            serviceNotifier.notifyService(false);
        }
    }

    public void autoCloseAudioFlowFrame() {
        // Hides the floating window, if there is one, before stopping playback.
        IFloatingView floatingView = FloatWindow.get();
        if (floatingView != null) {
            floatingView.hide();
            floatingView.setAudioFloatingIsShow(false);
        }
        clear();
    }

    public boolean isPlaying() {
        return !paused && infoManager.isInit();
    }

    public boolean isPaused() {
        return paused;
    }

    public void setSeek(int progress) {
        if (player != null) {
            // Accurate mode seeks to the exact position rather than to a nearby key frame.
            player.seekTo(progress, IPlayer.SeekMode.Accurate);
        }
    }

    public void switchPlaybackSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    private void onCompletion() {
        // 定时“播完当前”：停在这一首
        if (timingMode == 1) {
            // The timer is switched off before stopping, so it applies to one track only, and then
            // a down-count event is sent.
            timingMode = 0;
            stopAtEnd();
            requestDownCount();
            return;
        }
        // Single-cycle replays the track and single stops at the end. List cycle, random and any
        // other mode advance through playNext.
        switch (infoManager.getRepeatMode()) {
            case SINGLE_CYCLE:
                playAgain();
                break;
            case SINGLE:
                stopAtEnd();
                break;
            default:
                playNext(true);
                break;
        }
    }

    private void stopAtEnd() {
        paused = true;
        // Sends isEnd true, unlike a user pause, and posts status 2 without calling pause on the
        // player, which has already finished.
        dispatchPlayStatus(true);
        LiveDataBus.getInstance().with(MUSIC_PLAYER_STATUS, Integer.class).postValue(2);
        notifyUpdate();
    }

    private void onProgress(long position) {
        long duration = getDuration();
        playingMusic.setBaseInfo(infoManager.getMusicAlbum(), infoManager.getCurrentPlayingMusic());
        // The long values are cast to int, which holds positions up to about 24 days in
        // milliseconds; the shared playingMusic object is updated in place for every tick.
        playingMusic.setDuration((int) duration);
        playingMusic.setPlayerPosition((int) position);
        playingMusic.setNowTime(TimeFormater.formatMs(position));
        playingMusic.setAllTime(TimeFormater.formatMs(duration));
        PlayerEvent event = new PlayerEvent(PlayerEvent.EVENT_PROGRESS);
        event.playingMusic = playingMusic;
        dispatcher.input(event);
        // While the play-to-end timer is set, every progress tick also sends a down-count event.
        if (isTimingMode()) {
            requestDownCount();
        }
    }

    // ---------------- 曲目切换与事件 ----------------

    public void setChangingPlayingMusic(boolean changing) {
        changingPlayingMusic = changing;
        // Only the true case resets progress, sends the change event and checks for the last
        // track; false just clears the flag.
        if (changing) {
            B album = infoManager.getMusicAlbum();
            M music = infoManager.getCurrentPlayingMusic();
            // Both shared beans take the current album and track, and playingMusic's times are
            // zeroed, so listeners see 00:00 until progress arrives.
            changeMusic.setBaseInfo(album, music);
            playingMusic.setBaseInfo(album, music);
            playingMusic.setDuration(0);
            playingMusic.setPlayerPosition(0);
            playingMusic.setNowTime("00:00");
            playingMusic.setAllTime("00:00");
            dispatchChangeMusic();
            checkNearByData();
        }
    }

    public void requestLastPlayingInfo() {
        // Resends the current track and play status without touching the player.
        dispatchChangeMusic();
        dispatchPlayStatus(false);
    }

    public void changeMusicTextFloatWindow() {
        requestLastPlayingInfo();
    }

    private void dispatchChangeMusic() {
        // No event or update is sent while there is no current track.
        if (infoManager.getCurrentPlayingMusic() == null) {
            return;
        }
        PlayerEvent event = new PlayerEvent(PlayerEvent.EVENT_CHANGE_MUSIC);
        event.changeMusic = changeMusic;
        event.playingMusic = playingMusic;
        dispatcher.input(event);
        notifyUpdate();
    }

    private void dispatchPlayStatus(boolean isEnd) {
        PlayerEvent event = new PlayerEvent(PlayerEvent.EVENT_PLAY_STATUS);
        // toPause reflects the paused flag at the moment of sending.
        event.toPause = paused;
        event.isend = isEnd;
        event.playingMusic = playingMusic;
        dispatcher.input(event);
    }

    private void notifyUpdate() {
        // All three conditions must hold, so no update callback fires before the first afterPlay
        // or after clear.
        if (musicServiceNotifyShow && updateListener != null && infoManager.getCurrentPlayingMusic() != null) {
            updateListener.onUpdateCallBack();
        }
    }

    // ---------------- 循环模式 ----------------

    public Enum<PlayingInfoManager.RepeatMode> getRepeatMode() {
        return infoManager.getRepeatMode();
    }

    public Enum<PlayingInfoManager.RepeatMode> getCurrentRepeatMode() {
        return infoManager.getRepeatMode();
    }

    public void changeMode() {
        // The next mode comes from PlayingInfoManager. This variant also sends a repeat-mode
        // event, while onlyChangeMode does not.
        infoManager.changeMode();
        dispatchRepeatMode();
    }

    public void onlyChangeMode() {
        infoManager.changeMode();
    }

    public void single() {
        setRepeatMode(PlayingInfoManager.RepeatMode.SINGLE);
    }

    public void singleCyclechange() {
        setRepeatMode(PlayingInfoManager.RepeatMode.SINGLE_CYCLE);
    }

    public void singleListChange() {
        setRepeatMode(PlayingInfoManager.RepeatMode.LIST_CYCLE);
    }

    public void randomPlay() {
        setRepeatMode(PlayingInfoManager.RepeatMode.RANDOM);
    }

    private void setRepeatMode(PlayingInfoManager.RepeatMode mode) {
        infoManager.setRepeatMode(mode);
        dispatchRepeatMode();
    }

    private void dispatchRepeatMode() {
        PlayerEvent event = new PlayerEvent(PlayerEvent.EVENT_REPEAT_MODE);
        event.repeatMode = infoManager.getRepeatMode();
        // The event also carries the paused flag.
        event.toPause = paused;
        dispatcher.input(event);
    }

    // ---------------- 定时 ----------------

    /**
     * 0 关闭，1 播完当前，2~5 为 10/20/30/60 分钟后（倒计时由 Application 负责）
     */
    public void timingMode(int timingType) {
        // No range check is made; every value other than 1 behaves the same inside this class.
        timingMode = timingType;
    }

    public int getTimingMode() {
        return timingMode;
    }

    public boolean isTimingMode() {
        // True only for play-to-end mode 1, not for the minute-based modes.
        return timingMode == 1;
    }

    public void requestDownCount() {
        dispatcher.input(new PlayerEvent(PlayerEvent.EVENT_DOWN_COUNT));
    }

    // ---------------- 进度与时长 ----------------

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public long getCurrentProcess() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getResidueDuration() {
        // Clamped at 0, so a position past the duration never gives a negative value.
        return Math.max(0, getDuration() - getCurrentProcess());
    }

    public int getPlayProgressValue() {
        long duration = getDuration();
        // Whole percent, computed in long. For example, 30000 of 120000 ms gives 25, and a zero or
        // negative duration gives 0.
        return duration <= 0 ? 0 : (int) (getCurrentProcess() * 100 / duration);
    }

    public String getAllTime() {
        return TimeFormater.formatMs(getDuration());
    }

    public String getNowTime() {
        return TimeFormater.formatMs(getCurrentProcess());
    }

    public String getTrackTime(int msec) {
        return TimeFormater.formatMs(msec);
    }

    // ---------------- 通知与浮窗 ----------------

    public boolean isMusicServiceNotifyIsShow() {
        return musicServiceNotifyShow;
    }

    public void showMusicServiceNotify(boolean show) {
        // This is the same flag that afterPlay and clear change, so turning it off also stops
        // notifyUpdate callbacks.
        musicServiceNotifyShow = show;
        if (serviceNotifier != null) {
            serviceNotifier.notifyService(show);
        }
    }

    public void setFirstPlayAudio() {
        IFloatingView floatingView = FloatWindow.get();
        // Does nothing when FloatWindow returns no view.
        if (floatingView != null) {
            floatingView.setFirst(true);
            floatingView.setAudioFloatingIsShow(true);
        }
    }

    public void packUpAnimation() {
        IFloatingView floatingView = FloatWindow.get();
        // Only animates a floating view that is currently shown.
        if (floatingView != null && floatingView.isShow()) {
            floatingView.packUpAnimation();
        }
    }

    public void unfoldAnimation() {
        IFloatingView floatingView = FloatWindow.get();
        if (floatingView != null) {
            // Sets the expand flag without checking whether the view is shown, unlike
            // packUpAnimation.
            floatingView.setExpand(true);
        }
    }
}
