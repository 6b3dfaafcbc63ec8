package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;

import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;

/**
 * Click handler for CompSmallImage01 items. It holds everything the ExpandCallback needs to open,
 * share or play the item.
 */
class ItemClickListener extends BaseClickListener {
    final CompSmallImage01 image;
    final View itemView;
    final ContentBean bean;
    final NavigationBeanNews news;
    final int position;

    ItemClickListener(CompSmallImage01 $image, View $itemView, ContentBean $bean, NavigationBeanNews $news, int $position) {
        image = $image;
        itemView = $itemView;
        bean = $bean;
        news = $news;
        position = $position;
    }

    @Override
    protected void onNoDoubleClick(View v) {
        // The mapping layout has no checkbox, so in edit mode a tap there falls through to the
        // normal action.
        if (Constants.isEdit && CompSmallImage01.getCbSelect(image) != null) {
            boolean checked = CompSmallImage01.getCbSelect(image).isChecked();
            CompSmallImage01.getCbSelect(image).setChecked(!checked);
        } else {
            image.itemClickButtonExpand(itemView, new ExpandCallback(this));
        }
    }
}
