/*
 * Inflates a speed-tip layout into this ConstraintLayout and shows whatever text setTips is given.
 */
package com.ralrobex.module.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.module.player.R;

public class SpeedLandTipLayout extends ConstraintLayout {

    private TextView tipText;

    /**
     * The shorter constructors chain into the four-argument one, which passes defStyleAttr to
     * super but does not use defStyleRes.
     */
    public SpeedLandTipLayout(Context context) {
        this(context, null);
    }

    public SpeedLandTipLayout(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedLandTipLayout(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SpeedLandTipLayout(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this view, and initViews
        // can find them right after.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_speed_land_tips, this, true);
        initViews();
    }

    private void initViews() {
        tipText = findViewById(R.id.tv_tips);
    }


    /**
     * The null check covers a layout that has no tv_tips view; in that case the call does nothing.
     */
    public void setTips(String tips) {
        if (tipText != null) {
            tipText.setText(tips);
        }
    }
}
