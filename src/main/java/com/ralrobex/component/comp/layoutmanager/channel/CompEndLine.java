/*
 * Footer row that always shows the fixed text "End" in the baseline text view. There is nothing to
 * prepare before binding, and the entity passed in is ignored.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.TextView;

import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;

public class CompEndLine extends ItemLayoutManager<NavigationBeanNews> {

    @Override
    public int getItemViewType() {
        return R.layout.item_time_line_fragment_footer;
    }

    @Override
    public void prepareItem(View view, int position) {

    }

    @Override
    public void bindItem(View view, int position, NavigationBeanNews data) {
        // The text is set on every bind, whatever data is passed in.
        TextView textView = view.findViewById(R.id.baseline_Tv);
        textView.setText("End");
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
