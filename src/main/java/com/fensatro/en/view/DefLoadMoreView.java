package com.fensatro.en.view;

/** Load-more row of the earlier version's lists: the shared loading / end / retry row. */
public class DefLoadMoreView extends com.ralrobex.common.widget.CustomLoadMoreView {
}
