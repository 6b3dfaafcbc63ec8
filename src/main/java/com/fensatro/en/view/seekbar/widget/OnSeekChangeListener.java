/*
 * Drag callbacks that an IndicatorSeekBar passes on from the platform seek bar.
 */
package com.fensatro.en.view.seekbar.widget;

public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
