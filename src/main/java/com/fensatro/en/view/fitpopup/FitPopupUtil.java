/*
 * Each showPopup call builds a focusable PopupWindow that holds a single text button, places it at
 * the anchor's end edge and returns it so the caller can dismiss it. Tapping the text closes the
 * pop-up before calling the listener set at tap time.
 */
package com.fensatro.en.view.fitpopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * "Not interested" pop-up next to a list item's close button; its tap confirms and closes it.
 */
public class FitPopupUtil {

    public interface OnCommitClickListener {
        void onClick();
    }

    private final Activity mActivity;
    private OnCommitClickListener mListener;

    public FitPopupUtil(Activity activity) {
        mActivity = activity;
    }

    public void setOnClickListener(OnCommitClickListener listener) {
        mListener = listener;
    }

    /** Shows the pop-up below the anchor, or above it when the anchor sits in the lower half of the screen. */
    public PopupWindow showPopup(View anchor) {
        int pad = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        TextView commit = new TextView(mActivity);
        commit.setText("Not interested");
        commit.setTextColor(Color.BLACK);
        commit.setPadding(pad, pad, pad, pad);
        // The last argument makes the window focusable, so it takes touches and back presses. With
        // outside touches enabled and a background set, a tap outside also closes it.
        PopupWindow popup = new PopupWindow(commit, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        commit.setOnClickListener(v -> {
            popup.dismiss();
            if (mListener != null) {
                mListener.onClick();
            }
        });
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        // When the anchor's top is below mid-screen, the text is measured by hand because it is
        // not laid out yet. It is then shifted up by the anchor's height plus its own, so it sits
        // above the anchor. For example, an anchor of 40px and text of 90px give a y offset of
        // -130.
        if (location[1] > screenHeight / 2) {
            commit.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAsDropDown(anchor, 0, -anchor.getHeight() - commit.getMeasuredHeight(), Gravity.END);
        } else {
            popup.showAsDropDown(anchor, 0, 0, Gravity.END);
        }
        return popup;
    }
}
