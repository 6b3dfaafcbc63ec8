/*
 * Callback that passes a single flag saying whether loading more is allowed.
 */
package com.ralrobex.component.ui.widget.nested;

public interface OnAllowEnableLoadMoreListener {
    /**
     *
     * @param enable 是否允许加载更多
     */
    void onAllowEnableLoadMore(boolean enable);
}
