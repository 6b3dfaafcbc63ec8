/*
 * The entry point through which executors receive scroll offsets.
 */
package com.zenmero.en.base_module.view.sc;

interface ScrollListener {
    void onScroll(int dy);
}
