/*
 * Shows a divider row in a list and puts the bound item's hint text into its title view.
 * prepareItem caches that view, and bindItem writes to it, so prepareItem must run first.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;

import com.ralrobex.common.TextViewUtils;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.BaseLineBean;

/**
 * 分割线
 */
public class BaseLineLayoutManager extends ItemLayoutManager<BaseLineBean> {
    private static final String TAG = "BaseLineLayoutManager";
    private RegularTextView titleView;

    @Override
    public int getItemViewType() {
        return R.layout.item_base_line;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View parent, int index) {
        // This reference is kept in a field and reused by bindItem. It therefore holds whatever
        // parent view was passed in last.
        titleView = parent.findViewById(R.id.tv_title);
    }

    @Override
    public void bindItem(View itemView, int index, BaseLineBean item) {
        // A null item leaves the title as it was, so a reused row keeps its earlier hint.
        if (item == null) {
            return;
        }
        TextViewUtils.setText(titleView,item.getLineHint());

        item.getTextColor();
    }
}
