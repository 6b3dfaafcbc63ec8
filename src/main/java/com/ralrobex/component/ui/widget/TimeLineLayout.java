/*
 * Builds one timeline row: it inflates a fixed layout holding a top line, an icon and a bottom
 * line, and exposes setters for their visibility and colour. The icon comes from the sntlResource
 * attribute or a default drawable. Views are looked up in the constructor when there are no
 * attributes, or in onFinishInflate for XML inflation, and the icon is applied right after.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrobex.component.R;
import com.ralrobex.component.utils.ObjectTools;
import com.ralrobex.component.utils.ViewTools;

public class TimeLineLayout extends LinearLayout {
    private View topLine;
    private ImageView iconView;
    private View bottomLine;
    private int iconResId;

    public TimeLineLayout(Context context) {
        this(context, null);
    }

    public TimeLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimeLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the icon resource is read here. When inflated from XML, child views do not exist
        // until onFinishInflate; when created in code, they are inflated now.
        readAttributes(context, attrs);
        if (ObjectTools.isNull(attrs)) {
            initViews();
            applyIcon();
        }
    }

    /**
     * Needs initViews to have run first, since iconView is assigned there.
     */
    private void applyIcon() {
        iconView.setImageResource(iconResId);
    }

    /**
     * Passing this as the root attaches the inflated layout as this view's children, so the
     * lookups below search this view.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_list_line, this);
        topLine = ViewTools.$(this, R.id.view_top_line);
        iconView = (ImageView) ViewTools.$(this, R.id.img_circle);
        //底部线条
        bottomLine = ViewTools.$(this, R.id.view_bottom_line);
    }

    /**
     * Returns early without attributes, leaving iconResId at its field default.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (ObjectTools.isNull(attrs)) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeLineLayout);
        iconResId = typedArray.getResourceId(R.styleable.TimeLineLayout_sntlResource, R.drawable.ic_time_line_red_circle);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when this view is inflated from XML. Every setter below uses views assigned
        // here or, when created in code, in the constructor.
        initViews();
        applyIcon();
    }

    /**
     * INVISIBLE hides the line but keeps its space in the layout.
     */
    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Tints the icon with the colour instead of replacing the image.
     */
    public void setIconColor(int color) {
        iconView.setColorFilter(color);
    }

    public void setLineColor(int color) {
        topLine.setBackgroundColor(color);
        bottomLine.setBackgroundColor(color);
    }

    public void setTopLineVisible(boolean visible) {
        topLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
