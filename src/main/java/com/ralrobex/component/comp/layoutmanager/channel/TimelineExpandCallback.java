/*
 * Supplies CompTimeline's expand menu with its actions; only sharing does anything, using the bean
 * and position held by the ExpandClickListener that created it.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompentLogicUtil;

class TimelineExpandCallback implements ItemLayoutManager.ExpandBack {
  final ExpandClickListener parent;

  TimelineExpandCallback(ExpandClickListener time) {
    super();
    this.parent = time;
  }

  @Override
  public void clickItem() {}

  @Override
  public void clickShare() {
    ExpandClickListener click = parent;
    // When no section is set, null is passed for the component bean instead of dereferencing
    // section.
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
