/*
 * Limits this ConstraintLayout to maxLayoutHeight while it is collapsed, and adds a 52dp expand
 * bar along its bottom edge when the content is taller. The limit is read from the XML attribute,
 * defaulting to 280dp in pixels, only when attributes are supplied; otherwise it stays 0 and no
 * limit applies. Limiting stays off until setEnableExpand(true). A click on the bar flips
 * isExpand, tells the OnExpandClickListener and hides the bar once expanded, after which onMeasure
 * keeps the natural height.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.toolset.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 超过最大高度时折叠内容并显示展开按钮的布局
 */
@NBSInstrumented
public class ExpandConstraintLayout extends ConstraintLayout {
    /**
     * In pixels; a value of 0 turns the limit off.
     */
    private int maxLayoutHeight;
    private boolean enableExpand = false;
    /**
     * Changed only by clicks on the expand bar.
     */
    private boolean isExpand;
    /**
     * Created lazily on the first overflow or showExpandLayout call, and reused after that.
     */
    private View expandLayout;
    private OnExpandClickListener onExpandClickListener;

    public ExpandConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    public ExpandConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public ExpandConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Created in code with null attrs, the limit keeps its default of 0.
        if (context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandConstraintLayout);
            maxLayoutHeight = array.getDimensionPixelSize(R.styleable.ExpandConstraintLayout_maxLayoutHeight,
                    UiUtils.dp2px(280.0F));
            array.recycle();
        }
    }

    public void hideExpandLayout() {
        if (expandLayout != null) {
            expandLayout.setVisibility(GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!enableExpand) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (isExpand) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Measures once without a limit to learn the natural height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int measuredHeight = getMeasuredHeight();
            Logger.t("ExpandConstraintLayout").d("onMeasure after height:" + measuredHeight + " maxLayoutHeight:" + maxLayoutHeight);
            if (maxLayoutHeight != 0 && measuredHeight > maxLayoutHeight) {
                // The bar is created only once. A later overflow does not show it again after
                // hideExpandLayout.
                if (expandLayout == null) {
                    showExpandLayout();
                }
                // Measures again at exactly the limit. For example, a natural height of 400px with
                // a limit of 300px gives a measured height of 300px, and the children are measured
                // against 300px.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxLayoutHeight, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

    }

    public void setEnableExpand(boolean enableExpand) {
        this.enableExpand = enableExpand;
    }

    public void setOnExpandClickListener(OnExpandClickListener onExpandClickListener) {
        this.onExpandClickListener = onExpandClickListener;
    }

    public void showExpandLayout() {
        Logger.t("ExpandConstraintLayout").d("showExpandLayout");
        if (expandLayout == null) {
            // Inflated with no parent; the layout params are supplied when it is added below.
            expandLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_expand_item, null);
            // Full width and 52dp tall, pinned to the bottom and start of the parent, so it sits
            // over the cut-off lower edge.
            ConstraintLayout.LayoutParams params = new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dp2px(52.0F));
            params.bottomToBottom = LayoutParams.PARENT_ID;
            params.startToStart = LayoutParams.PARENT_ID;
            addView(expandLayout, params);
            // The tag stores the expanded state as a Boolean, starting at false, and the click
            // handler below reads it back.
            expandLayout.setTag(false);
            expandLayout.setOnClickListener((View v) -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Reads the previous state from the tag and inverts it, so the first click gives
                // true.
                isExpand = !(boolean) expandLayout.getTag();
                expandLayout.setTag(isExpand);
                if (onExpandClickListener != null) {
                    onExpandClickListener.onExpandClick(isExpand);
                }
                // Once expanded, the bar is hidden, so it cannot be clicked to collapse unless
                // showExpandLayout makes it visible again.
                if (isExpand) {
                    expandLayout.setVisibility(GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            expandLayout.setVisibility(VISIBLE);
        } else {
            // Reuses the existing bar without resetting its tag, so the next click continues from
            // the last state.
            expandLayout.setVisibility(VISIBLE);

        }
    }

    /**
     * Receives the new state after each click on the bar.
     */
    public interface OnExpandClickListener {

        void onExpandClick(boolean isExpand);
    }
}
