/*
 * Inflates a speed-tip layout with an icon and a text view into this ConstraintLayout; setTips
 * updates both together.
 */
package com.ralrobex.module.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.module.player.R;

public class SpeedTipLayout extends ConstraintLayout {

    private ImageView iconView;
    private TextView tipText;

    /**
     * The shorter constructors chain into the four-argument one, which passes defStyleAttr to
     * super but does not use defStyleRes.
     */
    public SpeedTipLayout(Context context) {
        this(context, null);
    }

    public SpeedTipLayout(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedTipLayout(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SpeedTipLayout(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated icon and text views become children of this view
        // before initViews looks them up.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_speed_tips, this, true);
        initViews();
    }

    private void initViews() {
        iconView = findViewById(R.id.iv_icon);
        tipText = findViewById(R.id.tv_tips);
    }


    /**
     * iconDrawable is a drawable resource id. Each view is updated only if it was found, so a
     * missing view just skips its part.
     */
    public void setTips(int iconDrawable, String tips) {
        if (iconView != null) {
            iconView.setImageResource(iconDrawable);
        }

        if (tipText != null) {
            tipText.setText(tips);
        }
    }

}
