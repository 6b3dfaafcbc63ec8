package com.ralrobex.component.comp.layoutmanager;

import android.view.View;

/**
 * Scroll events of the channel list, handed on to the item layout managers' host.
 */
public interface ILayoutManagerScrollListener {
    void onScrolled(View comp, int dx, int dy);

    void onScrollStateChanged(View comp, int state);
}
