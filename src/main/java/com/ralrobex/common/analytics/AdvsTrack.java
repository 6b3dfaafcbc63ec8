/*
 * Builds a TrackContentBean for an advert or a pop-up on a page and sends it through the
 * CommonTrack singleton as a show or click event. Both methods fill the page and channel fields
 * from an optional PageBean, then the content fields. They differ only in where the name and id
 * come from and in the region name: "1" for adverts and "3" for pop-ups.
 */
package com.ralrobex.common.analytics;

import com.ralrobex.entity.adv.AdvertsBean;
import com.ralrobex.entity.adv.AdvsRuleBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.pop.PopUpsBean;

public class AdvsTrack {

  /**
   * A trackType of 0 reports a show and 1 reports a click; any other value builds the bean but
   * sends nothing.
   */
  public static void dragViewContentTrack(int trackType, PageBean bean, AdvsRuleBean advsRuleBean) {
    // The advert supplies the content title and id, so no event is built without one.
    if ((advsRuleBean == null) || (advsRuleBean.getAdvert() == null)) {
      return;
    }
    TrackContentBean trackContentBean = new TrackContentBean();
    AdvertsBean advert = advsRuleBean.getAdvert();
    // A null page still produces an event, with the page and channel fields left unset.
    if (bean != null) {
      trackContentBean.setPage_name(bean.getName());
      trackContentBean.setPage_id(bean.getId());
      String level1ChannelId = bean.getLevel1ChannelId();
      trackContentBean.setContent_show_channel_id(level1ChannelId);
      // The level-2 channel is set only when channel info exists, avoiding a call on null.
      if (bean.getChannelInfo() != null) {
        String level2ChannelId = bean.getChannelInfo().getChannelId();
        trackContentBean.setLevel2channel_id(level2ChannelId);
      }
    }
    trackContentBean.setContent_name(advert.getContentTitle());
    trackContentBean.setContent_type("4");
    trackContentBean.setContent_id(advert.getId());
    trackContentBean.setRegion_name("1");
    if (trackType == 0) {
      CommonTrack.getInstance().contentShowTrack(trackContentBean);
    } else if (trackType == 1) {
      CommonTrack.getInstance().contentClickTrack(trackContentBean);
    }
  }

  public static void easterEggsContentTrack(int trackType, PageBean bean, PopUpsBean popUpsBean) {
    // Only the pop-up is checked here, unlike the advert path, which also requires a nested
    // advert.
    if (popUpsBean == null) {
      return;
    }
    TrackContentBean trackContentBean = new TrackContentBean();
    if (bean != null) {
      trackContentBean.setPage_name(bean.getName());
      trackContentBean.setPage_id(bean.getId());
      String level1ChannelId = bean.getLevel1ChannelId();
      trackContentBean.setContent_show_channel_id(level1ChannelId);
      if (bean.getChannelInfo() != null) {
        String level2ChannelId = bean.getChannelInfo().getChannelId();
        trackContentBean.setLevel2channel_id(level2ChannelId);
      }
    }
    trackContentBean.setContent_name(popUpsBean.getName());
    trackContentBean.setContent_type("4");
    trackContentBean.setContent_id(popUpsBean.getId());
    trackContentBean.setRegion_name("3");
    if (trackType == 0) {
      CommonTrack.getInstance().contentShowTrack(trackContentBean);
    } else if (trackType == 1) {
      CommonTrack.getInstance().contentClickTrack(trackContentBean);
    }
  }
}
