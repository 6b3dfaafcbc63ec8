/*
 * Carries out the audio, item and share actions of ItemLayoutManager.ExpandBack for a
 * CompSmallImage01 item, using the component, bean, view, element and position captured in an
 * ItemClickListener. clickItem runs in order: it records the audio source, attaches keywords,
 * opens the page, marks the title read and tracks a click.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import androidx.fragment.app.Fragment;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.component.utils.CompentLogicUtil;

class ExpandCallback implements ItemLayoutManager.ExpandBack {
    final ItemClickListener listener;

    ExpandCallback(ItemClickListener $listener) {
        listener = $listener;
    }

    @Override
    public void clickAudio() {
        listener.image.compAudioIconClickAction(listener.bean, listener.itemView);
    }

    @Override
    public void clickItem() {
        Fragment fragment = listener.image.mFragment;
        CompAudioUtil.clickCompRecordAudioSource(fragment, listener.bean, listener.image.compStyle);
        listener.bean.setKeyWords(listener.image.keyWords);
        ProcessUtils.processPage(listener.bean);
        listener.image.updateReadState(CompSmallImage01.getTvTitle(listener.image), listener.news);
        listener.image.trackItemContent(true, listener.bean, listener.position, listener.news.getLocalFiledType());
    }

    @Override
    public void clickShare() {
        // When the component has no section, null is passed in place of its CompBean.
        CompentLogicUtil.shareContent(listener.bean,
                CompSmallImage01.getIvShare(listener.image).getContext(), listener.image.section == null ? null : listener.image.section.getCompBean(), listener.position);
    }
}
