package com.zenmero.en.base_module.view.sc;

import android.content.Context;

/** The earlier version's name for the shared offset-tracking layout manager. */
public class LinearOffsetLayoutManager extends com.ralrobex.component.ui.widget.sc.LinearOffsetLayoutManager {

    public LinearOffsetLayoutManager(Context context) {
        super(context);
    }
}
