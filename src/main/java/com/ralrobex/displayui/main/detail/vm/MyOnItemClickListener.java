/*
 * Callback interface that hands a clicked item to its receiver as a plain Object.
 */
package com.ralrobex.displayui.main.detail.vm;

/**
 * 点击事件
 */

public interface MyOnItemClickListener {

    /**
     * The item arrives untyped, so implementations cast it to the type they need.
     */
    void onItemClick(Object o);
}
