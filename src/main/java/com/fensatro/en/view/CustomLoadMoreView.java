package com.fensatro.en.view;

/** Load-more row of the earlier version's lists: the shared loading / end / retry row. */
public class CustomLoadMoreView extends com.ralrobex.common.widget.CustomLoadMoreView {
}
