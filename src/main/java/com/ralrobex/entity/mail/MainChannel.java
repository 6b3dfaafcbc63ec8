/*
 * Describes one channel entry (id, name, level, style, strategy, page id and sort value) and can
 * turn itself into a ChannelInfoBean. The id, name, level, style, strategy, page id and sort value
 * are public fields as well as having setters, so they may be changed either way.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;

public class MainChannel extends BaseBean {

   public String channelId;
   /**
    * Cache filled on the first call to getChannelInfoBean; nothing else in the class assigns it.
    */
   private ChannelInfoBean channelInfoBean;
   public String channelLevel;
   public String channelName;
   public String channelStrategy;
   public String channelStyle;
   public String pageId;
   public int sortValue;


   public String getChannelId() {
      return this.channelId;
   }

   /**
    * Builds the ChannelInfoBean only once, from the five channel fields as they are at that
    * moment. pageId and sortValue are not carried over, and later setter calls or direct field
    * writes do not update the cached object.
    */
   public ChannelInfoBean getChannelInfoBean() {
      if (this.channelInfoBean == null) {
         this.channelInfoBean = new ChannelInfoBean();
         this.channelInfoBean.setChannelId(this.channelId);
         this.channelInfoBean.setChannelName(this.channelName);
         this.channelInfoBean.setChannelLevel(this.channelLevel);
         this.channelInfoBean.setChannelStyle(this.channelStyle);
         this.channelInfoBean.setChannelStrategy(this.channelStrategy);
      }
      return this.channelInfoBean;
   }

   public String getChannelLevel() {
      return this.channelLevel;
   }

   public String getChannelName() {
      return this.channelName;
   }

   public String getChannelStrategy() {
      return this.channelStrategy;
   }

   public String getChannelStyle() {
      return this.channelStyle;
   }

   public String getPageId() {
      return this.pageId;
   }

   public int getSortValue() {
      return this.sortValue;
   }

   public void setChannelId(String param) {
      this.channelId = param;
   }

   public void setChannelLevel(String param) {
      this.channelLevel = param;
   }

   public void setChannelName(String param) {
      this.channelName = param;
   }

   public void setChannelStrategy(String param) {
      this.channelStrategy = param;
   }

   public void setChannelStyle(String param) {
      this.channelStyle = param;
   }

   public void setPageId(String param) {
      this.pageId = param;
   }

   public void setSortValue(int param) {
      this.sortValue = param;
   }

}
