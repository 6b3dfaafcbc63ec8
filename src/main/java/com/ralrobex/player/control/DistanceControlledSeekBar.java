package com.ralrobex.player.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Moves progress by how far the finger travels from where it went down, relative to the progress
 * at that moment, instead of jumping to the touched spot.
 */
public class DistanceControlledSeekBar extends AppCompatSeekBar {

    /**
     * Interface to handle events from use input. Callers can implement this to
     * react to start and stop events.
     */
    public interface OnDistanceControlledSeekBarChangeListener {

        /**
         * Called when a user touches down on the SeekBar.
         *
         * @param seekBar       The SeekBar from which the user started move.
         */
        void onStartTrackingTouch(SeekBar seekBar);

        /**
         * Called when a user stops moving in the view area of the SeekBar.
         * This event is formed from up or canceled events after touch down.
         *
         * @param seekBar       The SeekBar from which the user stopped move.
         */
        void onStopTrackingTouch(SeekBar seekBar);
    }

    /** Used to determine if the drag events are within the view. */
    private int leftPadding;    //左边距
    private int rightEdge;  //右边沿
    private int trackWidth; // 轨道width

    private float pixelsPerProgress;    //每个进度单位对应的像素
    private float touchDownX;   //按下的x

    private float touchSlop;    // 触摸判定阈值

    /** The progress the slider had when the touch began */
    private int startProgress;

    /** True if a drag is in progress update this as necessary */
    private boolean dragging;

    /** True if the last event was in the bounds of the control */
    private boolean inBounds;

    /** The listener to pass interesting events to. */
    private OnDistanceControlledSeekBarChangeListener listener;

    public DistanceControlledSeekBar(Context context) {
        super(context);
        initTouchSlop();
    }

    public DistanceControlledSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public DistanceControlledSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void updatePixelsPerProgress() {
        if (trackWidth > 0 && getMax() > 0) {
            pixelsPerProgress = (float) trackWidth / (float) getMax();
        } else {
            // A fallback of 1 keeps the division in ACTION_MOVE finite before the first layout or
            // while max is 0.
            pixelsPerProgress = 1;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        leftPadding = getPaddingLeft();
        rightEdge = getWidth() - getPaddingRight();
        trackWidth = rightEdge - leftPadding;

        updatePixelsPerProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;

        // This is recomputed for every event. Moves outside the padding are ignored, but dragging
        // stays true, so the drag resumes when the finger returns.
        inBounds = event.getX() >= leftPadding && event.getX() <= rightEdge;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Fires on every down, even outside the track. Every down is taken, so its up or
                // cancel arrives and fires the stop callback, and the two stay paired.
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }

                if (inBounds) {
                    touchDownX = event.getX();
                    startProgress = getProgress();
                    dragging = true;
                    handled = true;
                } else {
                    handled = true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                handled = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging && inBounds) {
                    float distance = event.getX() - touchDownX;
                    // Moves within touch slop leave progress alone, so a tap does not shift it.
                    // Past the slop, the whole distance counts, not distance minus slop.
                    if (Math.abs(distance) >= touchSlop) {
                        // Worked example: track 500 px and max 1000 give 0.5 px per unit, so a 50
                        // px drag adds 100. The cast truncates toward zero.
                        int progressAdjustment = (int)(distance / pixelsPerProgress);

                        int progress = startProgress + progressAdjustment;
                        progress = Math.max(0, progress);
                        progress = Math.min(progress, getMax());

                        setProgress(progress);
                    }
                    handled = true;
                } else {
                    handled = false;
                }
                break;

            default:
                // Only down, up, cancel and move are taken over here. Every other action gets the
                // stock SeekBar handling.
                handled = super.onTouchEvent(event);
                break;
        }

        return handled;
    }

    @Override
    public void setMax(int max) {
        super.setMax(max);
        // The scale depends on max, so it is rebuilt whenever max changes.
        updatePixelsPerProgress();
    }

    public void setOnDistanceControlledSeekBarChangeListener(
            OnDistanceControlledSeekBarChangeListener listener) {
        this.listener = listener;
    }
}
