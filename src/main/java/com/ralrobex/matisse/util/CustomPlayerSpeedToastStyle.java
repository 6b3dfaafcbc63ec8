/*
 * Builds the view this toast style supplies: a centered white TextView with 14dp text, 18dp
 * horizontal and 10dp vertical padding, a half-transparent dark rounded background and 3dp
 * elevation. createView calls each protected getter once while building the view, so a subclass
 * can change one property by overriding its getter. Every getter converts its dp value with the
 * current display metrics, so the sizes follow screen density.
 */
package com.ralrobex.matisse.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

public class CustomPlayerSpeedToastStyle implements IToastStyle<android.view.View> {

    @Override
    public android.view.View createView(Context context) {
        TextView view = new TextView(context);
        // The text view takes the framework's standard message id instead of a generated id.
        view.setId(android.R.id.message);
        view.setGravity(getTextGravity(context));
        view.setTextColor(getTextColor(context));
        // getTextSize already returns pixels from applyDimension, so the unit must be PX; passing
        // DIP here would scale the size by density a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(context));
        int paddingHorizontal = getHorizontalPadding(context);
        int paddingVertical = getVerticalPadding(context);
        // Relative padding puts the horizontal value on the start and end sides, which follow
        // layout direction; multiplying by 1 leaves the vertical value unchanged.
        view.setPaddingRelative(paddingHorizontal, paddingVertical * 1, paddingHorizontal, paddingVertical * 1);

        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each call builds a new drawable, so views created by this style never share one
        // background instance.
        view.setBackground(getBackgroundDrawable(context));
        // 设置阴影
        view.setZ(getTranslationZ(context));
        return view;
    }

    protected int getTextGravity(Context context) {
        return Gravity.CENTER;
    }

    protected float getTextSize(Context context) {
      // 14dp at density 3.0 gives 42.0 pixels.
      return   TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                14,
                context.getResources().getDisplayMetrics());
    }

    protected int getTextColor(Context context) {
        return 0xFFFFFFFF;
    }

    protected int getVerticalPadding(Context context) {


        // The int cast truncates, so 10dp at density 2.625 gives 26.25 and then 26 pixels.
        int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10,
                context.getResources().getDisplayMetrics());
        return  dp10;
    }

    protected int getHorizontalPadding(Context context) {

        int dp18 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                18,
                context.getResources().getDisplayMetrics());
        return dp18;
    }

    protected float getTranslationZ(Context context) {


        // Kept as a float because setZ takes fractional pixels; 3dp at density 2.0 gives an
        // elevation of 6.0.
        float dp3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3,
                context.getResources().getDisplayMetrics());
        return dp3;
    }

    protected Drawable getBackgroundDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // ARGB hex: alpha 0x80 makes the dark grey fill about half opaque.
        drawable.setColor(Color.parseColor("#80333333"));

        float dp30 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30,
                context.getResources().getDisplayMetrics());
        // A 30dp radius gives the short single-line box strongly rounded ends.
        drawable.setCornerRadius(dp30);
        return drawable;
    }
}
