/*
 * Handles a tap on a text item: in edit mode it flips the selection checkbox, otherwise it asks
 * the owning CompTxt01 to expand the item with a callback bound to this listener's fields.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;

class TxtClickListener extends BaseClickListener {
    final CompTxt01 owner;
  final View itemView;
  final ContentBean bean;
  final NavigationBeanNews news;
    final int position;

  TxtClickListener(
      CompTxt01 owner,
      View view,
      ContentBean contentBean,
      NavigationBeanNews listBean,
      int i) {
    this.owner = owner;
    itemView = view;
    bean = contentBean;
    news = listBean;
    position = i;
  }

  @Override
  protected void onNoDoubleClick(View v) {
    // Selection toggles only when the checkbox exists; without one, a tap expands the item even in
    // edit mode.
    if (owner.cbSelect != null && Constants.isEdit) {
      boolean checked = owner.cbSelect.isChecked();
      Logger.t("MyTest").i("checked:" + checked);
      owner.cbSelect.setChecked(!checked);
    } else {
        owner.itemClickExpand(itemView, new TxtExpandCallback(this));
    }
  }
}
