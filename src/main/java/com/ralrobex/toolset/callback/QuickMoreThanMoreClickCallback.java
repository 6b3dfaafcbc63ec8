package com.ralrobex.toolset.callback;

/**
 * Called when the run of quick taps FastClickUtil counts is complete.
 */
public interface QuickMoreThanMoreClickCallback {
    void clickFinish();
}
