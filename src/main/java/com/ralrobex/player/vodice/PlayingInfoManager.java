/*
 * Keeps the playback queue state: a copy of the current album's tracks, the index of the playing
 * track, and the repeat mode. setMusicAlbum and setAlbumIndex both end in fitIndex, so after
 * either call the index is inside the list, or 0 when the list is empty. countNextIndex and
 * countPreviousIndex move the index according to the repeat mode, and changeMode steps through the
 * modes. Callers then read the chosen track with getCurrentPlayingMusic.
 */
package com.ralrobex.player.vodice;

import com.ralrobex.entity.music.BaseAlbumItem;
import com.ralrobex.entity.music.BaseArtistItem;
import com.ralrobex.entity.music.BaseMusicItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 当前专辑、播放序号与循环模式
 */
public class PlayingInfoManager<B extends BaseAlbumItem<M, A>, M extends BaseMusicItem<A>, A extends BaseArtistItem> {

    public enum RepeatMode {
        /**
         * 列表循环
         */
        LIST_CYCLE,
        /**
         * 单曲循环
         */
        SINGLE_CYCLE,
        /**
         * 随机播放
         */
        RANDOM,
        /**
         * 单曲播放，播完即停
         */
        SINGLE
    }

    /**
     * Only countNextIndex uses this, and only in RANDOM mode.
     */
    private final Random random = new Random();
    private B musicAlbum;
    /**
     * 播放列表：专辑曲目的副本，换专辑时重取；列表弹窗的适配器与它共用一个列表
     */
    private final List<M> musics = new ArrayList<>();
    /**
     * Position in musics, clamped by fitIndex after every set.
     */
    private int albumIndex;
    private RepeatMode repeatMode = RepeatMode.LIST_CYCLE;

    boolean isInit() {
        return musicAlbum != null;
    }

    B getMusicAlbum() {
        return musicAlbum;
    }

    void setMusicAlbum(B musicAlbum) {
        this.musicAlbum = musicAlbum;
        // The list is emptied and refilled instead of replaced, so the same object stays in use. A
        // null album or a null track list leaves it empty, and the index then clamps to 0.
        musics.clear();
        if (musicAlbum != null && musicAlbum.getMusics() != null) {
            musics.addAll(musicAlbum.getMusics());
        }
        fitIndex();
    }

    List<M> getMusics() {
        return musics;
    }

    int size() {
        List<M> musics = getMusics();
        return musics == null ? 0 : musics.size();
    }

    int getAlbumIndex() {
        return albumIndex;
    }

    void setAlbumIndex(int albumIndex) {
        this.albumIndex = albumIndex;
        fitIndex();
    }

    private void fitIndex() {
        int size = size();
        // Example: with 3 tracks, index 5 becomes 2; with 0 tracks it becomes 0.
        if (albumIndex >= size) {
            albumIndex = size == 0 ? 0 : size - 1;
        }
        if (albumIndex < 0) {
            albumIndex = 0;
        }
    }

    M getCurrentPlayingMusic() {
        // Returns null for an empty list. Otherwise the index is in range, because every change to
        // it is clamped or taken modulo size.
        return size() == 0 ? null : getMusics().get(albumIndex);
    }

    boolean isLast() {
        // With an empty list, size() - 1 is -1, so this reports true.
        return albumIndex >= size() - 1;
    }

    /**
     * 下一首的序号：随机模式下随机取另一首，其余模式顺序到末尾后回到第一首
     */
    void countNextIndex() {
        int size = size();
        // With zero or one track the index stays put, so next and previous replay the same track.
        if (size < 2) {
            return;
        }
        if (repeatMode == RepeatMode.RANDOM) {
            // Draws from size - 1 values and shifts any value at or above the current index up by
            // one, so the current track is never picked again. Example: 4 tracks, index 2; draws 0
            // and 1 stay, draw 2 becomes 3.
            int next = random.nextInt(size - 1);
            albumIndex = next >= albumIndex ? next + 1 : next;
        } else {
            // Wraps from the last track to the first: index 3 of 4 becomes 0.
            albumIndex = (albumIndex + 1) % size;
        }
    }

    void countPreviousIndex() {
        int size = size();
        if (size < 2) {
            return;
        }
        if (repeatMode == RepeatMode.RANDOM) {
            // Random mode keeps no history, so previous is just another random pick.
            countNextIndex();
        } else {
            // Adding size before the modulo keeps the result non-negative: index 0 of 4 becomes 3.
            albumIndex = (albumIndex - 1 + size) % size;
        }
    }

    RepeatMode getRepeatMode() {
        return repeatMode;
    }

    void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    /**
     * 列表循环 -> 单曲循环 -> 随机 -> 列表循环；单曲播放之后回到列表循环
     */
    RepeatMode changeMode() {
        switch (repeatMode) {
            case LIST_CYCLE:
                repeatMode = RepeatMode.SINGLE_CYCLE;
                break;
            case SINGLE_CYCLE:
                repeatMode = RepeatMode.RANDOM;
                break;
            // RANDOM and SINGLE both land here, so this cycle never reaches SINGLE; that mode is
            // set only through setRepeatMode.
            default:
                repeatMode = RepeatMode.LIST_CYCLE;
                break;
        }
        return repeatMode;
    }
}
