/*
 * Shows the first item of a component's sub list as a card with a title and a summary, which opens
 * that item when tapped. The card collapses to zero height when the news object is null or its sub
 * list is null or empty.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;

public class CompListenerCard extends ItemLayoutManager<NavigationBeanNews> {

    private BoldTextView tvTitle;
    private RegularTextView tvMsg;

    @Override
    public int getItemViewType() {
        return R.layout.comp_listener_card;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvMsg = itemView.findViewById(R.id.tvMsg);
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews news) {

        if (news == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        // Otherwise the height returns to WRAP_CONTENT, in case an earlier bind collapsed the
        // card.
        if (news.getSubList() == null || news.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the first sub list item is shown; any others are ignored. Unlike the grid
        // components, a click here is not reported through trackItemContent.
        ContentBean contentBean = news.getSubList().get(0);
        setTittleValue(contentBean.getNewsTitle(), tvTitle);
        tvMsg.setText(contentBean.getNewsSummary());
        itemView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ProcessUtils.processPage(contentBean);
            }
        });
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
