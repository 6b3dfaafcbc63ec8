/*
 * Handles a tap on a whole card for one of three card types, keeping the owner card together with
 * the bean, row data, view and position captured at bind time. Which owner is non-null decides the
 * path: the small-image card is checked first, then the small-video card, then CompMoreImage01. In
 * edit mode a tap toggles the owner's checkbox when it exists; otherwise the owner's expand method
 * is called with a callback. For CompMoreImage01 that callback shares, plays audio or opens the
 * content and reports a click.
 */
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
 * Whole-card click for CompMoreImage01, CompSmallImage01 and CompSmallVideo01. It holds the values
 * captured at bind time, so a recycled row gets a new listener on each bind.
 */
class ItemClickListener extends BaseClickListener {
    final View itemView;
    final ContentBean  bean;
    final NavigationBeanNews   news;
    final int                  position;
    /**
     * Only one of outer, image and video is set; the private constructor receives the owner in its
     * own slot and null in the other two.
     */
    private final CompMoreImage01 outer;
    final CompSmallImage01 image;
    final CompSmallVideo01 video;

    ItemClickListener(CompMoreImage01 outer, View itemView, ContentBean bean, NavigationBeanNews news, int position) {
        this(outer, null, null, itemView, bean, news, position);
    }

    ItemClickListener(CompSmallImage01 image, View itemView, ContentBean bean, NavigationBeanNews news, int position) {
        this(null, image, null, itemView, bean, news, position);
    }

    /**
     * Takes position before news, unlike the other two constructors; callers must pass the
     * arguments in this order.
     */
    ItemClickListener(CompSmallVideo01 video, View view, ContentBean bean, int position, NavigationBeanNews news) {
        this(null, null, video, view, bean, news, position);
    }

    private ItemClickListener(CompMoreImage01 outer, CompSmallImage01 image, CompSmallVideo01 video, View itemView, ContentBean bean, NavigationBeanNews news, int position) {
        this.outer = outer;
        this.image = image;
        this.video = video;
        this.itemView = itemView;
        this.bean = bean;
        this.news = news;
        this.position = position;
    }

    @Override
    protected void onNoDoubleClick(View v) {
        // The small-image card always returns here, so the CompMoreImage01 path below is reached
        // only when neither image nor video is set.
        if (image != null) {
            if (Constants.isEdit && CompSmallImage01.getCbSelect(image) != null) {
                boolean checked = CompSmallImage01.getCbSelect(image).isChecked();
                CompSmallImage01.getCbSelect(image).setChecked(!checked);
            } else {
                image.itemClickButtonExpand(itemView, new ExpandCallback(this));
            }
            return;
        }
        // In edit mode the video card returns after toggling, and it expands only when the
        // checkbox is missing or edit mode is off.
        if (video != null) {
            if (CompSmallVideo01.getCbSelect(video) != null && Constants.isEdit) {
                boolean checked = CompSmallVideo01.getCbSelect(video).isChecked();
                CompSmallVideo01.getCbSelect(video).setChecked(!checked);
                return;
            }
            video.itemClickExpand(itemView, new ExpandListener(this));
            return;
        }
        // A null checkbox, as in the mapping layout, skips toggling even in edit mode and falls
        // through to expanding the card.
        if ((CompMoreImage01.getCbSelect(outer) != null) && Constants.isEdit) {
            boolean checked = CompMoreImage01.getCbSelect(outer).isChecked();
            CompMoreImage01.getCbSelect(outer).setChecked(!checked);
        } else {
            outer.itemClickButtonExpand(itemView, new ItemLayoutManager.ExpandBack() {
                @Override
                public void clickShare() {
                    // Shares with the context of the share view and passes the section's component
                    // bean, or null when the card has no section.
                    CompentLogicUtil.shareContent(bean, CompMoreImage01.getIvShare(outer).getContext(), (outer.section) == null ? null : outer.section.getCompBean(), position);
                }
                @Override
                public void clickAudio() {
                    outer.compAudioIconClickAction(bean, itemView);
                }

                @Override
                public void clickItem() {
                    // Mirrors the image-strip tap in CompMoreImage01: it sets the keywords, opens
                    // the page, marks the title read and reports the click with the row's local
                    // field type.
                    bean.setKeyWords(outer.keyWords);
                    ProcessUtils.processPage(bean);
                    outer.updateReadState(CompMoreImage01.getTvTitle(outer), news);
                    outer.trackItemContent(true, bean, position, news.getLocalFiledType());
                }
            });
        }
    }
}
