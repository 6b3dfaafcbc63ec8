/*
 * Maps a scroll offset to a fraction of the limit, clamped to 1 at or past the limit.
 */
package com.zenmero.en.base_module.view.sc;

final class ScrollCalculation {
    private float limit;

    public ScrollCalculation(int limit) {
        this.limit = limit;
    }

    public void resetLimit(int limit) {
        this.limit = limit;
    }

    public float obtainScrollPercent(int scrolled){
        float small;
        if (scrolled == 0) {
            small = 0f;
        } else if (scrolled >= limit) {
            small = 1.0f;
        } else {
            // With a limit of 200, an offset of 50 gives 0.25.
            small = scrolled * 1f / limit;
        }
        return small;
    }
}
