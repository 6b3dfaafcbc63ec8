/*
 * Single-method callback through which an implementer receives one boolean flag.
 */
package com.ralrobex.component.ui.widget.sc;

public interface StickyTitleListener {


    /**
     * 列表吸顶回调
     *
     * @param isSticky
     */
    void isStickyTitleShow(boolean isSticky);
}
