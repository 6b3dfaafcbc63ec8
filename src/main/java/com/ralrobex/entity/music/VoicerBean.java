/*
 * Holds the reader choices for spoken audio: a default voicer id and name, an enDefaultVoicer, and
 * two lists of VoicerListBean entries, voicerList and enVoicerList. All accessors store and return
 * values unchanged. The lists are therefore null until set and are shared by reference with the
 * caller.
 */
package com.ralrobex.entity.music;

import java.io.Serializable;
import java.util.List;

public class VoicerBean implements Serializable {

   private String defaultVoicer;
   private String defaultVoicerName;
   private String enDefaultVoicer;
   private List<VoicerListBean> enVoicerList;
   /**
    * No link to defaultVoicer is enforced; the default id need not appear in this list.
    */
   private List<VoicerListBean> voicerList;

   /**
    * One selectable reader with its voicer id, display name and the voicerHeader and voicerEtc
    * strings. isShow starts as true, so an entry counts as shown until setShow(false) is called.
    */
   public static class VoicerListBean implements Serializable {

      private boolean isShow = true;
      private String voicer;
      private String voicerEtc;
      private String voicerHeader;
      private String voicerName;

      public String getVoicer() {return voicer;}

      public String getVoicerEtc() {return voicerEtc;}

      public String getVoicerHeader() {return voicerHeader;}

      public String getVoicerName() {return voicerName;}

      public boolean isShow() {return isShow;}

      public void setShow(boolean show) {isShow = show;}

      public void setVoicer(String voicer) {this.voicer = voicer;}

      public void setVoicerEtc(String voicerEtc) {this.voicerEtc = voicerEtc;}

      public void setVoicerHeader(String voicerHeader) {this.voicerHeader = voicerHeader;}

      public void setVoicerName(String voicerName) {this.voicerName = voicerName;}

   }

   public String getDefaultVoicer() {return defaultVoicer;}

   public String getDefaultVoicerName() {return defaultVoicerName;}

   public String getEnDefaultVoicer() {return enDefaultVoicer;}

   public List<VoicerListBean> getEnVoicerList() {return enVoicerList;}

   public List<VoicerListBean> getVoicerList() {return voicerList;}

   public void setDefaultVoicer(String defaultVoicer) {this.defaultVoicer = defaultVoicer;}

   public void setDefaultVoicerName(String defaultVoicerName) {this.defaultVoicerName = defaultVoicerName;}

   public void setEnDefaultVoicer(String enDefaultVoicer) {this.enDefaultVoicer = enDefaultVoicer;}

   public void setEnVoicerList(List<VoicerListBean> enVoicerList) {this.enVoicerList = enVoicerList;}

   public void setVoicerList(List<VoicerListBean> voicerList) {this.voicerList = voicerList;}
}
