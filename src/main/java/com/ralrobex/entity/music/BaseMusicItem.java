/*
 * Models one playable audio item and the news article behind it, alongside display flags for
 * comments, likes, menus and posters. Playback data reaches the item either from a whole
 * NewsDetailBean through setNewsDetailBean, which picks one entry of its audio list, or from a
 * single AudioInfo through setVoiceInfo; both turn the audio duration into text with formatMs.
 * Getters then smooth over missing data, for example giving empty strings instead of null ids and
 * urls and a 1.0 playback speed by default. isSameObject decides whether two items refer to the
 * same audio by object id plus url.
 */
package com.ralrobex.entity.music;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public class BaseMusicItem<A extends BaseArtistItem> extends BaseBean {

   public final static String StringNumberThree = "3";
   private A artist;
   /**
    * 音频bean
    */
   private NewsDetailBean audioDetailBean;
   /**
    * 评论评论功能展示标识
    */
   private int commentDisplay;
   /**
    * 评论互动位置标识
    */
   private int commentEntryFlag;

   private String contentType;


   private String coverImg;
   /**
    * 听文章时的默认倍速
    */
   private String defaultMultiple;
   /**
    * 格式化后的时长
    */
   private String duration = "";
   /**
    * 是否有正文
    */
   private boolean hasNewsContent;

   private String keyArticle;
   /**
    * 点赞样式
    */
   private int likesStyle;
   /**
    * 是否显示菜单
    */
   private int menuShow;
   /**
    * 新闻来源
    */
   private String newsSourceName;
   /**
    * 新闻标题
    */
   private String newsTitle;

   /**
    * object id
    */
   private String objectId;
   /**
    * 是否开放语音
    */
   private int openAudio;
   /**
    * 是否开放评论
    */
   private int openComment;
   /**
    * 是否开放点赞
    */
   private int openLikes;
   /**
    * 是否开放多倍速版本
    */
   private String openMultipleAdjustment;
   /**
    * 是否有海报
    */
   private int posterFlag;
   /**
    * 是否评论前置
    */
   private int preCommentFlag;

   public String publishTime = "";
   /**
    * 标识当前音频是否播放过
    */
   private boolean isSelectedOld = false;

   /**
    * Raw duration as read from AudioInfo in setVoiceInfo, in the same unit that method multiplies
    * by 1000 before formatting; setNewsDetailBean and setDuration leave it unchanged.
    */
   public long orgDuration;

   private ShareInfo shareInfo;

   private String title;
   /**
    * 音频对应的url
    */
   private String url;
   /**
    * 音频朗读者
    **/
   private String voicer;

   /**
    * 将毫秒转换成 HH:MM:SS 格式
    */
   public static String formatMs(long modeDate) {
      // Truncates to whole seconds and splits them into hours, minutes and seconds. Hours appear
      // only when nonzero, so 3725000 ms gives 01:02:05 while 65000 ms gives 01:05 and 0 gives
      // 00:00.
      int second = (int) (modeDate / 1000);
      int s = second % 60;
      int m = (second / 60) % 60;
      int h = second / 3600;
      StringBuilder retStr = new StringBuilder("");
      // An hour count above 99 is printed with all its digits, e.g. 360000000 ms gives 100:00:00.
      if (h > 9) {
         retStr.append(h).append(":");
      } else if (h > 0) {
         retStr.append("0").append(h).append(":");
      }
      if (m > 9) {
         retStr.append(m).append(":");
      } else if (m > 0) {
         retStr.append("0").append(m).append(":");
      } else {
         retStr.append("00").append(":");
      }
      if (s > 9) {
         retStr.append(s);
      } else if (s > 0) {
         retStr.append("0").append(s);
      } else {
         retStr.append("00");
      }
      return retStr.toString();
   }

   public A getArtist() {
      return artist;
   }

   public NewsDetailBean getAudioDetailBean() {
      return audioDetailBean;
   }

   public String getContentType() {
      return contentType;
   }

   public String getCoverImg() {
      return coverImg;
   }

   public String getDefaultMultiple() {
      return defaultMultiple;
   }

   public float getFloatMultiple() {
      // Maps the stored speed string to a float by exact text match. Only 0.5, 1.25, 1.5, 1.75 and
      // 2.0 are recognised, so an empty value or a form such as 2 or 1.50 yields 1.0.
      if (TextUtils.isEmpty(defaultMultiple)) {return 1.0f;}
      if (defaultMultiple.equals("0.5")) {
         return 0.5f;
      } else if (defaultMultiple.equals("1.25")) {
         return 1.25f;
      } else if (defaultMultiple.equals("1.5")) {
         return 1.5f;
      } else if (defaultMultiple.equals("1.75")) {
         return 1.75f;
      } else if (defaultMultiple.equals("2.0")) {
         return 2.0f;
      } else {
         return 1.0f;
      }
   }

   /**
    * Prefers newsTitle, which only setNewsDetailBean fills, and falls back to title when it is
    * null or empty.
    */
   public String getNewTitle() {
      if (TextUtils.isEmpty(newsTitle)) {
         return title;
      } else {return newsTitle;}
   }

   public boolean getNewsContent() {
      return hasNewsContent;
   }

   public String getNewsSourceName() {
      return newsSourceName;
   }

   public String getObjectId() {
      return TextUtils.isEmpty(objectId) ? "" : objectId;
   }

   public String getOpenMultipleAdjustment() {
      return openMultipleAdjustment;
   }

   public String getPublishTimeAfterFormat() {
      return "";
   }

   public ShareInfo getShareInfo() {
      return shareInfo;
   }

   public String getUrl() {
      return url == null ? "" : url;
   }

   public String getVoiceDuration() {
      return duration;
   }

   public String getVoicer() {
      return voicer;
   }

   public boolean isOpenAudioMultiplier() {
      // True only when the flag is exactly the string 1; null, empty or any other text means the
      // speed control is off.
      if (TextUtils.isEmpty(openMultipleAdjustment)) {return false;}
      return "1".equals(openMultipleAdjustment);
   }

   /**
    * Only the argument is checked for an empty id or url. The receiver's own objectId and url are
    * compared as stored, so a receiver with a null url never matches.
    */
   public boolean isSameObject(BaseMusicItem item) {
      if (item == null) {return false;}
      if (TextUtils.isEmpty(item.getObjectId())) {return false;}
      if (TextUtils.isEmpty(item.url)) {return false;}
      return item.getObjectId().equals(objectId) && item.url.equals(url);
   }

   public boolean isSelectedOld() {
      return isSelectedOld;
   }

   public void setArtist(A param) {
      artist = param;
   }

   public void setAudioDetailBean(NewsDetailBean param) {
      audioDetailBean = param;
   }

   public void setCommentDisplay(int param) {
      commentDisplay = param;
   }

   public void setCommentEntryFlag(int param) {
      commentEntryFlag = param;
   }

   public void setContentType(String param) {
      contentType = param;
   }

   public void setCoverImg(String param) {
      coverImg = param;
   }

   public void setDefaultMultiple(String param) {
      defaultMultiple = param;
   }

   public void setDuration(long duration) {
      // Expects seconds and scales them to milliseconds for formatMs, so 90 becomes 01:30;
      // orgDuration is not touched.
      this.duration = formatMs(duration * 1000);
   }

   public void setHasNewsContent(boolean param) {
      hasNewsContent = param;
   }

   public void setKeyArticle(String param) {
      keyArticle = param;
   }

   public void setLikesStyle(int param) {
      likesStyle = param;
   }

   public void setMenuShow(int param) {
      menuShow = param;
   }

   /**
    * newsDetailBean is dereferenced at once, so it must not be null. Title, share info and the
    * content flag are always overwritten, while coverImg changes only when the article has
    * full-column images, taking the first one.
    */
   public void setNewsDetailBean(NewsDetailBean newsDetailBean) {
      this.audioDetailBean = newsDetailBean;
      newsTitle = newsDetailBean.getNewsTitle();
      if (ArrayUtils.isNotEmpty(newsDetailBean.getFullColumnImgUrls())) {
         coverImg = newsDetailBean.getFullColumnImgUrls().get(0).url;
      }
      shareInfo = newsDetailBean.getShareInfo();
      hasNewsContent = !TextUtils.isEmpty(newsDetailBean.getNewsContent());
      if (ArrayUtils.isNotEmpty(newsDetailBean.getAudioList())) {
         // Every pass overwrites speed, speed flag, url and duration with the current entry. With
         // a blank voicer the loop runs to the end and keeps the last entry. Otherwise it stops at
         // the first entry whose voicer matches, and ends on the last entry when none does.
         for (int i = 0, size = newsDetailBean.getAudioList().size(); i < size; i++) {
            AudioInfo audioInfo = newsDetailBean.getAudioList().get(i);
            defaultMultiple = audioInfo.getDefaultMultiple();
            openMultipleAdjustment = audioInfo.getOpenMultipleAdjustment();
            url = audioInfo.getAudioUrl();
            duration = formatMs(audioInfo.getDuration() * 1000L);
            if (StringUtils.isBlank(voicer)) {
               continue;
            }
            if (audioInfo.getVoicer().equals(voicer)) {
               break;
            }
         }
      }
   }

   public void setNewsSourceName(String param) {
      newsSourceName = param;
   }

   public void setObjectId(String param) {
      objectId = param;
   }

   public void setOpenAudio(int param) {
      openAudio = param;
   }

   public void setOpenComment(int param) {
      openComment = param;
   }

   public void setOpenLikes(int param) {
      openLikes = param;
   }

   public void setOpenMultipleAdjustment(String param) {
      openMultipleAdjustment = param;
   }

   public void setPosterFlag(int param) {
      posterFlag = param;
   }

   public void setPreCommentFlag(int param) {
      preCommentFlag = param;
   }

   public void setPublishTime(String param) {
      publishTime = param;
   }

   public void setSelectedOld(boolean selectedOld) {isSelectedOld = selectedOld;}

   public void setShareInfo(ShareInfo shareInfo) {
      this.shareInfo = shareInfo;
   }

   public void setTitle(String param) {
      title = param;
   }

   public void setUrl(String param) {
      url = param;
   }

   public void setVoiceInfo(AudioInfo audioInfo, String newsTitle) {
      // A null argument leaves the item unchanged. A null audio url keeps the existing url, but
      // speed, speed flag and duration are always replaced with whatever the AudioInfo returns.
      if (audioInfo == null) {return;}
      if (audioInfo.getAudioUrl() != null) {
         url = audioInfo.getAudioUrl();
      }
      defaultMultiple = audioInfo.getDefaultMultiple();
      openMultipleAdjustment = audioInfo.getOpenMultipleAdjustment();
      duration = formatMs(audioInfo.getDuration() * 1000L);
      this.orgDuration = audioInfo.getDuration();
   }

   public void setVoicer(String param) {
      voicer = param;
   }

   public boolean isSameObject(String objId, String previewUrl) {
      // Wraps the two strings in a throwaway item so the single-item comparison applies; an empty
      // objId or previewUrl therefore always gives false.
      BaseMusicItem item = new BaseMusicItem<>();
      item.objectId = objId;
      item.url = previewUrl;
      return isSameObject(item);
   }

}
