/*
 * Generic album bean holding an id, title, artist, cover image and track list. The bounds tie the
 * track type M to the artist type A, so every track in musics uses the same artist class as the
 * album itself.
 */
package com.ralrobex.entity.music;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

/**
 * 专辑
 *
 * @param <M>
 * @param <A>
 */
public class BaseAlbumItem<M extends BaseMusicItem<A>, A extends BaseArtistItem> extends BaseBean {

   /**
    * 专辑id
    */
   private String albumId;
   /**
    * 专辑标题
    */
   private String title;
   /**
    * 专辑歌手
    */
   private A artist;
   /**
    * 专辑图片
    */
   private String coverImg;
   /**
    * 专辑下音频列表
    */
   private List<M> musics;

   public BaseAlbumItem() {
   }

   /**
    * Stores each argument as given, including the musics list reference, without null checks; the
    * no-argument constructor instead leaves every field null until its setter runs.
    */
   public BaseAlbumItem(
           String albumId,
           String title,
           A artist,
           String coverImg,
           List<M> musics
   ) {
      this.albumId = albumId;
      this.title = title;
      this.artist = artist;
      this.coverImg = coverImg;
      this.musics = musics;
   }

   public String getAlbumId() {
      return albumId;
   }

   public A getArtist() {
      return artist;
   }

   public String getCoverImg() {
      return coverImg;
   }

   public List<M> getMusics() {
      return musics;
   }

   public String getTitle() {
      return title;
   }

   public void setAlbumId(String albumId) {
      this.albumId = albumId;
   }

   public void setArtist(A artist) {
      this.artist = artist;
   }

   public void setCoverImg(String coverImg) {
      this.coverImg = coverImg;
   }

   public void setMusics(List<M> musics) {
      this.musics = musics;
   }

   public void setTitle(String title) {
      this.title = title;
   }
}
