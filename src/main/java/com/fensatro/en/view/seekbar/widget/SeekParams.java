package com.fensatro.en.view.seekbar.widget;

/** What an IndicatorSeekBar reports while it is dragged. */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;
    /** Index of the tick nearest to the thumb. */
    public int thumbPosition;
    /** Text of that tick, or null when the bar has no tick texts. */
    public String tickText;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
