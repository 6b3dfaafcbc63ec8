/*
 * Builds one marker of a vertical timeline: a line above, a circle image and a line below,
 * inflated into this layout. The constructor only reads the circle drawable from XML attributes;
 * the children are created and the image applied in onFinishInflate, so the line setters work only
 * after inflation from XML.
 */
package com.fensatro.en.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fensatro.en.R;
import com.zenmero.en.base_module.util.ObjectUtil;
import com.zenmero.en.base_module.util.V;

/**
 * @description：新闻发布列表时间轨迹图
 */
public class ScrollNewsTimeLine extends LinearLayout {

    private View topLine, bottomLine;

    private ImageView circleImage;

    private int imgRes;

    public ScrollNewsTimeLine(Context context) {
        this(context, null);
    }

    public ScrollNewsTimeLine(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ScrollNewsTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttrs(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
        bindView();
    }

    /**
     * INVISIBLE hides the line but keeps its space in the layout.
     */
    public void setTopLineVisible(boolean visible) {
        topLine.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void obtainAttrs(Context context, AttributeSet attrs) {
        if (ObjectUtil.isNull(attrs)) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ScrollNewsTimeLine);
        // Index 0 is the first attribute of the ScrollNewsTimeLine styleable; if it is unset, a
        // default circle drawable is used. Without attrs, imgRes stays 0.
        imgRes = typedArray.getResourceId(0, R.drawable.bg_time_line_c12);
        typedArray.recycle();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scroll_news_time_line, this);

        topLine = V.$(this, R.id.view_top_line);
        circleImage = V.$(this, R.id.img_circle);
        bottomLine = V.$(this, R.id.view_bottom_line);
    }

    private void bindView() {
        circleImage.setImageResource(imgRes);
    }
}
