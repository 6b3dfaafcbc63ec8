/*
 * Answers the expand-panel callbacks for a small-video card by working through the fields of the
 * ItemClickListener it wraps: the content bean, the CompSmallVideo01 manager, the news entry and
 * the position. Item clicks open the page, then mark the item read and track it. Share clicks use
 * the share view's context.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompentLogicUtil;

class ExpandListener implements ItemLayoutManager.ExpandBack{
    final ItemClickListener listener;


    ExpandListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void clickItem() {
        // Keywords are copied onto the bean before processPage so the opened page receives them.
        listener.bean.setKeyWords(this.listener.video.keyWords);

        ProcessUtils.processPage(listener.bean);

        listener.video.updateReadState(CompSmallVideo01.getTvTitle(listener.video), listener.news);
        // 埋点
        listener.video.trackItemContent(true, listener.bean, listener.position, listener.news.getLocalFiledType());
    }

    @Override
    public void clickShare() {
        // A null section passes a null component bean.
        CompentLogicUtil.shareContent(listener.bean, CompSmallVideo01.getIvShare(listener.video).getContext(),listener.video.section == null ? null :listener.video.section.getCompBean(),listener.position);
    }

    @Override
    public void clickAudio() {

    }
}
