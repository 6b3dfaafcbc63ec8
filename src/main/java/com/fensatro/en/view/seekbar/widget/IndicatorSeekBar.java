/*
 * Fixes the range at 0..100 and reads the tick labels from the layout attribute. n labels mark n
 * evenly spaced stops, 100/(n-1) apart. The constructor installs its own platform listener, which
 * turns platform callbacks into OnSeekChangeListener calls and adds the nearest tick index and
 * label on each progress change.
 */
package com.fensatro.en.view.seekbar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.fensatro.en.R;

/**
 * Seek bar over 0..100 with evenly spread ticks named by isb_tick_texts_array; a released thumb
 * snaps to the nearest tick.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private CharSequence[] mTickTexts;
    private OnSeekChangeListener mListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        // This is null when the attribute is absent, and every tick lookup below allows for that.
        mTickTexts = a.getTextArray(R.styleable.IndicatorSeekBar_isb_tick_texts_array);
        a.recycle();
        setMax(100);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener == null) {
                    return;
                }
                SeekParams params = new SeekParams(IndicatorSeekBar.this);
                params.progress = progress;
                params.fromUser = fromUser;
                params.thumbPosition = nearestTick(progress);
                // With a single label, nearestTick returns 0, so that label is always the one
                // reported.
                params.tickText = mTickTexts == null || mTickTexts.length == 0 ? null
                        : String.valueOf(mTickTexts[params.thumbPosition]);
                mListener.onSeeking(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mTickTexts != null && mTickTexts.length > 1) {
                    // Snaps to the nearest tick. With 5 labels and progress 60, nearestTick gives
                    // round(2.4) = 2, and progress becomes 25 * 2 = 50. If that changes the value,
                    // onProgressChanged fires again with fromUser false.
                    setProgress(100f / (mTickTexts.length - 1) * nearestTick(getProgress()));
                }
                if (mListener != null) {
                    mListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    private int nearestTick(int progress) {
        if (mTickTexts == null || mTickTexts.length < 2) {
            return 0;
        }
        // Rounds to the closest stop, and an exact halfway point goes to the higher tick. For
        // example, 3 labels at progress 25 give 0.5, which becomes tick 1.
        return Math.round(progress * (mTickTexts.length - 1) / 100f);
    }

    public void setProgress(float progress) {
        // The snap step calls this float overload. It rounds fractional steps to whole progress,
        // so with 4 labels, 33.33 becomes 33.
        setProgress(Math.round(progress));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }
}
