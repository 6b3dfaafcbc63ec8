/*
 * Snapshot of the track now selected (title, album and music ids, cover image, artist and two news
 * ids) used to tell the UI that content changed. It is filled from an album plus a play index,
 * from explicit values, or field by field through setBaseInfo. setBaseInfo copies track data from
 * a music item and only the album id from the album. It is mutable and holds no playback progress;
 * PlayingMusic adds that.
 */
package com.ralrobex.player.vodice.bean;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.music.BaseAlbumItem;
import com.ralrobex.entity.music.BaseArtistItem;
import com.ralrobex.entity.music.BaseMusicItem;

/**
 * 内容发生改变后需要通知界面
 */
public class ChangeMusic<B extends BaseAlbumItem<M, A>, M extends BaseMusicItem<A>, A extends BaseArtistItem> extends BaseBean {
    private String title;
    private String albumId;
    private String musicId;
    private String img;
    private A artist;
    /**
     * These two start as empty strings, not null. setBaseInfo leaves them untouched when the music
     * item has no audio detail, so earlier values can survive.
     */
    private String itemId = "";
    private String newsId = "";
    private boolean hasNewContext;

    public ChangeMusic() {

    }

    /**
     * A null album leaves every field unset. Otherwise currentPlayPosition must be a valid index
     * into getMusics(), since the music id is read from that entry.
     */
    public ChangeMusic(B albumItem, int currentPlayPosition) {
        if (albumItem != null) {
            this.title = albumItem.getTitle();
            this.albumId = albumItem.getAlbumId();
            this.musicId = albumItem.getMusics().get(currentPlayPosition).getObjectId();
            this.img = albumItem.getCoverImg();
            this.artist = albumItem.getArtist();
        }
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public A getArtist() {
        return this.artist;
    }

    public boolean getHasNewContent() {
        return this.hasNewContext;
    }

    public String getImg() {
        return this.img;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getMusicId() {
        return this.musicId;
    }

    public String getNewsId() {
        return this.newsId;
    }

    public String getTitle() {
        // Maps both null and an empty title to "", so callers never get null here.
        return TextUtils.isEmpty(this.title) ? "" : this.title;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setArtist(A artist) {
        this.artist = artist;
    }

    public void setHasNewContent(boolean hasNewContext) {
        this.hasNewContext = hasNewContext;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ChangeMusic(String title, String albumId, String musicId, String img, A artist) {
        this.title = title;
        this.albumId = albumId;
        this.musicId = musicId;
        this.img = img;
        this.artist = artist;
    }

    /**
     * Either argument may be null and is then skipped. A non-null music item overwrites title,
     * music id, image, artist and the new-content flag, while the album only supplies the album
     * id.
     */
    public void setBaseInfo(B albumItem, M musicItem) {
        if (musicItem != null) {
            this.title = musicItem.getNewTitle();
            this.musicId = musicItem.getObjectId();
            this.img = musicItem.getCoverImg();
            this.artist = musicItem.getArtist();
            this.hasNewContext = musicItem.getNewsContent();
            if (musicItem.getAudioDetailBean() != null) {
                this.itemId = musicItem.getAudioDetailBean().getItemId();
                this.newsId = musicItem.getAudioDetailBean().getNewsId();
            }
        }
        if (albumItem != null) {
            this.albumId = albumItem.getAlbumId();
        }
    }
}
