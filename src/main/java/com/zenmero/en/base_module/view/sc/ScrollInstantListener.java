/*
 * Told folded at percent 1 and expanded at percent 0.
 */
package com.zenmero.en.base_module.view.sc;

public interface ScrollInstantListener extends ScrollStateListener{
    void instantState(InstantState state);
}
