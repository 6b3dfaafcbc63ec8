/*
 * Extends the audio item with the context a player needs: channel, component, source page and page
 * ids, last progress, tracing data and an optional ContentBean. The audio list and the news source
 * are resolved on each read from the attached ContentBean or news detail bean. The resolved value
 * is written back into the bean's own field, so later reads see it even after the source is gone.
 */
package com.ralrobex.entity.music;

import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.AudioInfo;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoicePlayerBean extends BaseMusicItem<TestArtist> implements Serializable {

   /**
    * Starts as an empty list, so getAudioList returns a non-null list unless setAudioList was
    * given null and neither source has entries.
    */
   private List<AudioInfo> audioList = new ArrayList<>();
   /**
    * 频道id号
    */
   private String channelId;
   /**
    * 组件id
    */
   private String compId;
   /**
    * 来源页面
    */
   private String fromPage;
   /**
    * 上次播放进度
    */
   private int lastProgress;
   /**
    * 新闻来源
    */
   private String newsSource;
   /**
    * 父文章id
    */
   private String parentArticleId;
   /**
    * 人工数据推荐页面标识
    */
   private boolean isManualDataRecommendPage;
   /**
    * 分页页面滚动到了底部
    */
   private boolean scrollToBottom;
   /**
    * 热点id
    */
   private String topicId;
   /**
    * Public and read by getAudioList; assigning it changes which audio list the player gets.
    */
   public ContentBean contentBean;
   private int type;
   public String objectType;
   public String pageId;
   public String pageName;
   public String parentPageId;
   private String uniqueIDWithPageId;
   private String sourcePage;

   private String activityExtJson;

   public String getActivityExtJson() {
      return activityExtJson;
   }

   public List<AudioInfo> getAudioList() {
      // Source order: the ContentBean's list if it has entries, then the attached NewsDetailBean's
      // list, then whatever is already stored. The winning source overwrites audioList, so a list
      // passed to setAudioList is replaced as soon as either source is non-empty.
      if (contentBean != null && ArrayUtils.isNotEmpty(contentBean.getAudioList())) {
         audioList = contentBean.getAudioList();
      } else if (getAudioDetailBean() != null && ArrayUtils.isNotEmpty(getAudioDetailBean().getAudioList())) {
         audioList = getAudioDetailBean().getAudioList();
      }
      return audioList;
   }

   public String getChannelId() {
      return channelId;
   }

   public String getCompId() {
      return compId;
   }

   public String getFromPage() {
      return fromPage;
   }

   public int getLastProgress() {
      return lastProgress;
   }

   public String getNewsSource() {
      // A non-blank source on the news detail bean replaces the stored value, so setNewsSource
      // only takes effect while the detail bean is missing or its source is blank.
      if (getAudioDetailBean() != null && StringUtils.isNotBlank(getAudioDetailBean().getNewsSource())) {
         newsSource = getAudioDetailBean().getNewsSource();
      }
      return newsSource;
   }

   public String getParentArticleId() {
      return parentArticleId;
   }

   public String getTopicId() {
      return topicId;
   }

   /**
    * Declared here among the methods but handled like any other field; it is only stored and
    * returned.
    */
   private TraceBean traceBean;

   public TraceBean getTraceBean() {
      return traceBean;
   }

   public int getType() {
      return type;
   }

   public String getUniqueIDWithPageId() {
      return uniqueIDWithPageId;
   }

   public boolean isManualDataRecommendPage() {
      return isManualDataRecommendPage;
   }

   public boolean isScrollToBottom() {
      return scrollToBottom;
   }

   public void setActivityExtJson(String activityExtJson) {
      this.activityExtJson = activityExtJson;
   }

   public void setAudioList(List<AudioInfo> param) {
      audioList = param;
   }

   public void setChannelId(String param) {
      channelId = param;
   }

   public void setCompId(String param) {
      compId = param;
   }

   public void setFromPage(String param) {
      fromPage = param;
   }

   public void setLastProgress(int param) {
      lastProgress = param;
   }

   public void setManualDataRecommendPage(boolean manualDataRecommendPage) {isManualDataRecommendPage = manualDataRecommendPage;}

   public void setNewsSource(String param) {
      newsSource = param;
   }

   public void setParentArticleId(String param) {
      parentArticleId = param;
   }

   public void setScrollToBottom(boolean scrollToBottom) {
      this.scrollToBottom = scrollToBottom;
   }

   public void setTopicId(String param) {
      topicId = param;
   }

   public void setTraceBean(TraceBean param) {
      traceBean = param;
   }

   public void setType(int param) {
      type = param;
   }

   public void setUniqueIDWithPageId(String param) {
      uniqueIDWithPageId = param;
   }
}
