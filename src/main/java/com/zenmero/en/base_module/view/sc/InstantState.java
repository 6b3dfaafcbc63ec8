/*
 * The two states sent to instant listeners: expanded or folded.
 */
package com.zenmero.en.base_module.view.sc;

public enum InstantState {
    // 展开
    INSTANT_EXPAND,
    // 折叠
    INSTANT_FOLD;


}
