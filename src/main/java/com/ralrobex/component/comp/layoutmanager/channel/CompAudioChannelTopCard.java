/*
 * Draws the header card of an audio channel page. bindItem colours the line icon and both texts,
 * and picks the title string, from the section's fresh-start style flag. prepareItem must run
 * first to cache the three views, and it also applies gray mode to the parent.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;

public class CompAudioChannelTopCard extends ItemLayoutManager<NavigationBeanNews> {

    private ImageView ivLine;
    private BoldTextView tvTitle;
    private RegularTextView tvMsg;

    @Override
    public int getItemViewType() {
        return R.layout.comp_audio_channel_top_card;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View parent, int index) {
        ivLine = parent.findViewById(R.id.ivLine);
        tvTitle = parent.findViewById(R.id.tvTitle);
        tvMsg = parent.findViewById(R.id.tvMsg);
        checkOpenGrayModel(parent);
    }

    @Override
    public void bindItem(View itemView, int index, NavigationBeanNews item) {
        // With no section, nothing is set, and the views keep their layout defaults or the values
        // from an earlier bind.
        if (section!=null){
            // Fresh-start style uses the light-background colour and its own title string. Any
            // other style uses white and a different title. The message string is the same in both
            // branches, so only the title and colours depend on the style.
            if (section.getCompBean().isFreshStartStyle()) {
                ivLine.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.rmrb_000000_light_background));
                tvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.rmrb_000000_light_background));
                tvMsg.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.rmrb_000000_light_background));
                tvTitle.setText(R.string.audio_channel_page_fs);
                tvMsg.setText(R.string.audio_channel_page_et);
            } else {
                ivLine.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.white));
                tvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                tvMsg.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                tvTitle.setText(R.string.audio_channel_page_pt);
                tvMsg.setText(R.string.audio_channel_page_et);
            }
        }
    }
}
