package com.ralrobex.common.listener;

/**
 * Told when the checked items of a favourites/history edit list change.
 */
public interface OnCollectCheckedChangeListener {
    void onCheckedChanged();
}
