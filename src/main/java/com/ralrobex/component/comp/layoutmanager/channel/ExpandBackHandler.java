/*
 * Receives the expand menu callbacks for a CompTxt01 card and acts on the card, content, row data
 * and position held by the CardClickListener that created it.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import androidx.fragment.app.Fragment;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.component.utils.CompentLogicUtil;

class ExpandBackHandler implements ItemLayoutManager.ExpandBack {
    final CardClickListener listener;

    ExpandBackHandler(CardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void clickAudio() {
        // Delegates the audio tap to the card with the bound content and row view.
        listener.txt.compAudioIconClickAction(listener.bean, listener.itemView);
    }

    @Override
    public void clickItem() {
        Fragment fragment = listener.txt.mFragment;
        // The audio source is recorded and the keywords set before the page opens; the title is
        // then marked read and the click tracked with the row's stored position.
        CompAudioUtil.clickCompRecordAudioSource(fragment, listener.bean, listener.txt.compStyle);
        listener.bean.setKeyWords(listener.txt.keyWords);
        ProcessUtils.processPage(listener.bean);
        listener.txt.updateReadState(listener.txt.getTvTitle(), listener.news);
        listener.txt.trackItemContent(true, listener.bean, listener.position, listener.news.getLocalFiledType());
    }

    @Override
    public void clickShare() {
        // When the card has no section, a null comp bean is passed along with the stored position.
        CompentLogicUtil.shareContent(listener.bean,
                listener.txt.getIvShare().getContext(),
                listener.txt.section == null ? null : listener.txt.section.getCompBean(),
                listener.position);
    }
}
