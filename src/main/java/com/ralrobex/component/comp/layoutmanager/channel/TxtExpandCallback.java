/*
 * Supplies CompTxt01's expand menu with actions for one text item, all read from the
 * TxtClickListener that made it: opening marks it read and records a tracking event, sharing hands
 * the bean to the share helper, and audio does nothing.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompentLogicUtil;

class TxtExpandCallback implements ItemLayoutManager.ExpandBack {
  final TxtClickListener parent;

  TxtExpandCallback(TxtClickListener time) {
    super();
    this.parent = time;
  }

  @Override
  public void clickItem() {
    TxtClickListener click = parent;
    // Keywords are set on the bean before processPage receives it.
    click.bean.setKeyWords(click.owner.keyWords);
    ProcessUtils.processPage(parent.bean);
    //改变已读状态
    CompTxt01 txt = parent.owner;
    txt.updateReadState(txt.tvTitle, parent.news);
    TxtClickListener clickAgain = parent;
    clickAgain.owner.trackItemContent(
        true,
        clickAgain.bean,
        clickAgain.position,
        clickAgain.news.getLocalFiledType());
  }

  @Override
  public void clickShare() {
    TxtClickListener click = parent;
    CompentLogicUtil.shareContent(
        click.bean,
        parent.owner.ivShare.getContext(),
        parent.owner.section == null
            ? null
            : parent.owner.section.getCompBean(),
        parent.position);
  }

  @Override
  public void clickAudio() {}
}
