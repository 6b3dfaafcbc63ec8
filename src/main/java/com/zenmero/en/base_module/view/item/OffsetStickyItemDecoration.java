package com.zenmero.en.base_module.view.item;

import com.ralrobex.component.ui.widget.sc.OffsetStickyDecoration;

/** The earlier version's sticky decoration: the shared OffsetStickyDecoration over a StickyHeadContainer. */
public class OffsetStickyItemDecoration extends OffsetStickyDecoration {

    public OffsetStickyItemDecoration(StickyHeadContainer headContainer, int stickyType, int stickyHeadOffset) {
        super(headContainer, stickyType, stickyHeadOffset);
    }
}
