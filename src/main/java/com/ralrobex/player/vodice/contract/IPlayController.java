/*
 * Declares the playback control surface a player offers to the rest of the app. It covers setup
 * through init with a notifier and a cache proxy, album loading, track navigation, pause and
 * resume, seeking, speed, repeat mode and the countdown timer. It also has queries for the current
 * album, index, track and play state. getDispatcher exposes the PlayerInfoDispatcher through which
 * state changes reach observers.
 */
package com.ralrobex.player.vodice.contract;

import android.content.Context;

import com.ralrobex.entity.music.BaseAlbumItem;
import com.ralrobex.entity.music.BaseArtistItem;
import com.ralrobex.entity.music.BaseMusicItem;
import com.ralrobex.player.vodice.PlayingInfoManager;
import com.ralrobex.player.vodice.domain.PlayerInfoDispatcher;

import java.util.List;

/**
 * 音频播放控制
 */
public interface IPlayController<B extends BaseAlbumItem<M, A>, M extends BaseMusicItem<A>, A extends BaseArtistItem> {

    void init(Context context, IServiceNotifier iServiceNotifier, ICacheProxy iCacheProxy);

    void loadAlbum(B musicAlbum);

    /**
     * playIndex chooses which track of the album to start from.
     */
    void loadAlbum(B musicAlbum, int playIndex);

    void loadNewAlbum(B musicAlbum);

    void playAudio();

    void playAudio(int albumIndex);

    void playNext();

    void playPrevious();

    void playAgain();

    void pauseAudio();

    void resumeAudio();

    void togglePlay();

    void clear();

    void changeMode();

    void onlyChangeMode();

    void setSeek(int progress);

    String getTrackTime(int progress);

    void setPlaybackSpeed(float speed);

    void requestLastPlayingInfo();

    void setChangingPlayingMusic(boolean changingPlayingMusic);

    void updateDownCount();

    void autoCloseAudioFlowFrame();

    boolean isInit();

    boolean isPlaying();

    boolean isPaused();

    B getAlbum();

    List<M> getAlbumMusics();

    int getAlbumIndex();

    M getCurrentPlayingMusic();

    /**
     * Typed as Enum over RepeatMode rather than RepeatMode itself, matching the repeatMode field
     * of PlayerEvent.
     */
    Enum<PlayingInfoManager.RepeatMode> getRepeatMode();

    PlayerInfoDispatcher getDispatcher();
}
