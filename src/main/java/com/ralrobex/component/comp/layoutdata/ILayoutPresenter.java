package com.ralrobex.component.comp.layoutdata;

/**
 * Told when the page's groups change, so the list can be drawn again.
 */
public interface ILayoutPresenter {
    void onRefreshPageSuccess();
}
