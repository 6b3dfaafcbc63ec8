/*
 * Adds callbacks for a view's position relative to its parent's sticky edge to OnStickyListener.
 */
package com.zenmero.en.base_module.view.item;

public interface OnStickyChangeListener extends com.ralrobex.component.ui.widget.sc.OnStickyListener {
    /**
     * 当此物体移出屏幕，或不在【'父容器的stick边界'】内时
     */
    void onInVisible();

    /**
     * 当此物体在屏幕内，且在【'父容器的stick边界'】内时
     */
    void onScrollable(int distanceFromStickEdge);
}
