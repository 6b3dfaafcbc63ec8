/*
 * Lazy fragment whose subclasses must supply an autoRefresh hook.
 */
package com.ralrobex.common.base;

public abstract class BaseAutoLazyFragment extends BaseLazyFragment{
    /**
     * 自动刷新
     */
    public abstract void autoRefresh();
}
