/*
 * Carries the details of one live broadcast as a plain serializable bean: who created it, several
 * start-time and state strings, the live, preview, replay and pad image addresses, share and
 * display switches, and two nested parts, a single MliveBean and a list of VliveBean. Every setter
 * stores its argument unchanged and every getter returns the stored value, so no field is checked,
 * parsed or copied. Times stay strings exactly as supplied.
 */
package com.ralrobex.entity.mail;

import java.io.Serializable;
import java.util.List;

public class LiveInfo implements Serializable {
   private String createUserId;
   private String createUserName;
   /**
    * Kept as a raw int that the class gives no meaning to; like the other int fields it is 0 until
    * set.
    */
   private int liveLandScape;
   private String liveStartTime;
   private String liveState;
   private String liveUrl;
   private MliveBean mlive;
   private String notice;
   private String padImageUri;
   private String planStartTime;
   private int previewType;
   private String previewUrl;
   private String replayUri;
   private String shareSwitch;
   private boolean showPad;
   /**
    * Separate from liveStartTime and planStartTime; each of the three time strings has its own
    * accessor pair and none is derived from another.
    */
   private String startTime;
   private String tplId;
   private List<VliveBean> vlive;
   /**
    * Explicitly starts at 0, the same value an unset int would get, so a fresh instance reports
    * vrType 0 until setVrType is called.
    */
   private int vrType = 0;

   public String getCreateUserId() {
      return createUserId;
   }

   public String getCreateUserName() {
      return createUserName;
   }

   public int getLiveLandScape() {
      return liveLandScape;
   }

   public String getLiveStartTime() {
      return liveStartTime;
   }

   public String getLiveState() {
      return liveState;
   }

   public String getLiveUrl() {
      return liveUrl;
   }

   public MliveBean getMlive() {
      return mlive;
   }

   public String getNotice() {
      return notice;
   }

   public String getPadImageUri() {
      return padImageUri;
   }

   public String getPlanStartTime() {
      return planStartTime;
   }

   public int getPreviewType() {
      return previewType;
   }

   public String getPreviewUrl() {
      return previewUrl;
   }

   public String getReplayUri() {
      return replayUri;
   }

   public String getShareSwitch() {
      return shareSwitch;
   }

   public String getStartTime() {
      return startTime;
   }

   public String getTplId() {
      return tplId;
   }

   /**
    * Returns the list reference held by the bean, or null if setVlive was never called, so callers
    * should check before iterating; changes made to the returned list are seen here too.
    */
   public List<VliveBean> getVlive() {
      return vlive;
   }

   public int getVrType() {
      return vrType;
   }

   public boolean isShowPad() {
      return showPad;
   }

   public void setCreateUserId(String param) {
      createUserId = param;
   }

   public void setCreateUserName(String param) {
      createUserName = param;
   }

   public void setLiveLandScape(int param) {
      liveLandScape = param;
   }

   public void setLiveStartTime(String param) {
      liveStartTime = param;
   }

   public void setLiveState(String param) {
      liveState = param;
   }

   public void setLiveUrl(String param) {
      liveUrl = param;
   }

   public void setMlive(MliveBean param) {
      mlive = param;
   }

   public void setNotice(String param) {
      notice = param;
   }

   public void setPadImageUri(String param) {
      padImageUri = param;
   }

   public void setPlanStartTime(String param) {
      planStartTime = param;
   }

   public void setPreviewType(int param) {
      previewType = param;
   }

   public void setPreviewUrl(String param) {
      previewUrl = param;
   }

   public void setReplayUri(String param) {
      replayUri = param;
   }

   public void setShareSwitch(String param) {
      shareSwitch = param;
   }

   public void setShowPad(boolean param) {
      showPad = param;
   }

   public void setStartTime(String param) {
      startTime = param;
   }

   public void setTplId(String param) {
      tplId = param;
   }

   public void setVlive(List<VliveBean> param) {
      vlive = param;
   }

   public void setVrType(int param) {
      vrType = param;
   }
}
