/*
 * Inflates a layout into an edge-snapping floating view and routes clicks on any view in it to a
 * single listener. The constructor inflates the layout. When no layout parameters are given, it
 * falls back to wrap-content parameters anchored at the bottom-start corner. setOnClickListener
 * stores the listener and posts a task that walks the view tree, making this view the click
 * handler of every view. onClick then forwards the click to the stored listener, between the
 * instrumentation hooks.
 */
package com.ralrobex.player.vodice.floatingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.player.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 悬浮窗
 */
@SuppressLint("ViewConstructor")
@NBSInstrumented
public class DkFloatingView extends FloatingMagnetView implements View.OnClickListener {
    private final View contentView;
    private ViewClickListener clickListener;

    public interface ViewClickListener {
        void onClick(View view);
    }

    public DkFloatingView(@NonNull Context context, @LayoutRes int layoutId, ViewGroup.LayoutParams params) {
        super(context, null);
        // With this as the root, inflate attaches the layout as children and returns this view
        // itself, so contentView is this FrameLayout rather than the layout's top view.
        contentView = View.inflate(context, layoutId, this);
        setLayoutParams(params == null ? getParams() : params);
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The dimension is converted to pixels and truncated, and it keeps the view that far above
        // the parent's bottom edge.
        int bottomMargin = (int) getResources().getDimension(R.dimen.rmrb_dp82);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.setMargins(0, 0, 0, bottomMargin);
        return params;
    }

    /**
     * 递归设置点击监听
     */
    private void setClickListenerRecursively(View view) {
        // Each ViewGroup's children are visited depth-first, so nested views also send their
        // clicks here.
        if (view == null) return;
        view.setOnClickListener(this);
        if (view instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) view;
            for (int i = 0, childCount = parentView.getChildCount(); i < childCount; i++) {
                setClickListenerRecursively(parentView.getChildAt(i));
            }
        }
    }

    private void setupClickListeners() {
        setClickListenerRecursively(contentView);
    }

    public View getView() {
        return contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        ViewClickListener listener = clickListener;
        // With no listener set, the click still passes through both instrumentation hooks but is
        // otherwise ignored.
        if (listener != null) {
            listener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnClickListener(ViewClickListener listener) {
        clickListener = listener;
        // Wiring is posted to run later on the UI thread, so it covers children present at that
        // time; a repeat call walks the tree again and sets the same handler.
        contentView.post(this::setupClickListeners);
    }
}
