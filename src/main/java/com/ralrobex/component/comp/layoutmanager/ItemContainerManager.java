package com.ralrobex.component.comp.layoutmanager;

import com.ralrobex.entity.custom.item.ItemBean;

/**
 * Layout manager of a whole page container (title bar, tab strip, column list) rather than of one
 * feed card. A container fills the full row.
 */
public abstract class ItemContainerManager<T extends ItemBean> extends ItemLayoutManager<T> {

    @Override
    public int getItemSpan() {
        return 1;
    }
}
