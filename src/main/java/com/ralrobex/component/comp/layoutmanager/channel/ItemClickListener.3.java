package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;

import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;

class ItemClickListener extends BaseClickListener {
    final CompSmallVideo01 video;
    final View view;
    final ContentBean bean;
    final int position;
    final NavigationBeanNews news;

    ItemClickListener(CompSmallVideo01 video, View view, ContentBean bean, int position, NavigationBeanNews news) {
        this.video = video;
        this.view = view;
        this.bean = bean;
        this.position = position;
        this.news = news;
    }

    @Override
    protected void onNoDoubleClick(View v) {
        // In edit mode a tap toggles the selection box instead of opening the item. The mapping
        // layout has no box, so taps there always open.
        if (CompSmallVideo01.getCbSelect(video) != null && Constants.isEdit) {
            boolean checked = CompSmallVideo01.getCbSelect(video).isChecked();
            CompSmallVideo01.getCbSelect(video).setChecked(!checked);
            return;
        }
        video.itemClickExpand(view, new ExpandListener(this));
    }
}
