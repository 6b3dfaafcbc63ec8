package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;

/**
 * Whole-card click for CompMoreImage01. It holds the values captured at bind time, so a recycled
 * row gets a new listener on each bind.
 */
class ItemClickListener extends BaseClickListener {
    private final View itemView;
    private final ContentBean  bean;
    private final NavigationBeanNews   news;
    private final int                  position;
    private final CompMoreImage01 outer;

    ItemClickListener(CompMoreImage01 outer, View itemView, ContentBean bean, NavigationBeanNews news, int position) {
        this.outer = outer;
        this.itemView = itemView;
        this.bean = bean;
        this.news = news;
        this.position = position;
    }

    @Override
    protected void onNoDoubleClick(View v) {
        // cbSelect is null in the mapping layout, so edit-mode toggling applies only to the
        // three-image card. Every other click opens the expand menu.
        if ((CompMoreImage01.getCbSelect(outer) != null) && Constants.isEdit) {
            boolean checked = CompMoreImage01.getCbSelect(outer).isChecked();
            CompMoreImage01.getCbSelect(outer).setChecked(!checked);
        } else {
            outer.itemClickButtonExpand(itemView, new ItemLayoutManager.ExpandBack() {
                @Override
                public void clickShare() {
                    // Icon cards have no section, so the share call receives a null CompBean.
                    CompentLogicUtil.shareContent(bean, CompMoreImage01.getIvShare(outer).getContext(), (outer.section) == null ? null : outer.section.getCompBean(), position);
                }
                @Override
                public void clickAudio() {
                    outer.compAudioIconClickAction(bean, itemView);
                }

                @Override
                public void clickItem() {
                    // Same open path as the image click in CompMoreImage01: keywords are set
                    // before routing, then the read state and click tracking are updated.
                    bean.setKeyWords(outer.keyWords);
                    ProcessUtils.processPage(bean);
                    outer.updateReadState(CompMoreImage01.getTvTitle(outer), news);
                    outer.trackItemContent(true, bean, position, news.getLocalFiledType());
                }
            });
        }
    }
}
