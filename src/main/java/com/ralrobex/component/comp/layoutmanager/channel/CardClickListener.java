/*
 * Handles a tap on a CompTxt01 card: with a checkbox present and the global edit flag on, it flips
 * the checkbox, otherwise it asks the card to expand and hands over an ExpandBackHandler that
 * later reads this listener's fields.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;

class CardClickListener extends BaseClickListener {

    /**
     * These fields are package-visible so ExpandBackHandler can reach the card, its content, the
     * row data and the position when a callback fires.
     */
    final CompTxt01 txt;
    final View itemView;
    final ContentBean bean;
    final NavigationBeanNews news;
    final int position;

    CardClickListener(CompTxt01 compTxt01, View itemView, ContentBean bean, NavigationBeanNews data, int indexPosition) {
        txt = compTxt01;
        this.itemView = itemView;
        this.bean = bean;
        news = data;
        position = indexPosition;
    }

    @Override
    protected void onNoDoubleClick(View v) {
        // cbSelect is only assigned in prepareItem for the non-mapping layout, so when it is null
        // the tap always falls through to expand, even in edit mode.
        if (txt.getCbSelect() != null && Constants.isEdit) {
            boolean isCheck = txt.getCbSelect().isChecked();
            Logger.t("MyTest").i("checked:" + isCheck);
            txt.getCbSelect().setChecked(!isCheck);
        } else {
            txt.itemClickButtonExpand(itemView, new ExpandBackHandler(this));
        }
    }
}
