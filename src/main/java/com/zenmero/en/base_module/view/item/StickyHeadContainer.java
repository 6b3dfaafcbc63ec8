/*
 * Gives the shared sticky head layout the earlier package's name, passing each constructor's
 * arguments straight to its parent.
 */
package com.zenmero.en.base_module.view.item;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrobex.component.ui.widget.sc.StickyHeadLayout;

/** The earlier version's sticky head holder: the shared StickyHeadLayout. */
public class StickyHeadContainer extends StickyHeadLayout {

    public StickyHeadContainer(Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this one for views declared in XML.
     */
    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
