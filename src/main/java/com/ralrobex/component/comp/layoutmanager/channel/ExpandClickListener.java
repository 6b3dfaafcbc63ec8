/*
 * Turns a tap on a timeline item into an expand request on the owning CompTimeline, passing a
 * callback that later reads this listener's captured fields.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.custom.content.ContentBean;

@NBSInstrumented
class ExpandClickListener implements View.OnClickListener {
  final CompTimeline owner;
  final View itemView;
  final ContentBean bean;
  final int position;

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    // Each click builds a new callback, but the bean and position it uses are fixed when this
    // listener is constructed.
    owner.itemClickExpand(this.itemView, new TimelineExpandCallback(this));
    NBSActionInstrumentation.onClickEventExit();
  }

  ExpandClickListener(CompTimeline owner, View view, ContentBean contentBean, int i) {
    this.owner = owner;
    this.itemView = view;
    this.bean = contentBean;
    this.position = i;
  }
}
