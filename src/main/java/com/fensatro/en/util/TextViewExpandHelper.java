/*
 * Shortens a TextView to a set number of lines ending in "..." and switches between that shortened
 * text and the full text each time a second TextView, the toggle, is clicked. Both views are held
 * only through weak references. defaultExpandState copies the target's current text into
 * charSequence and posts a line-count check, and every later collapse or expand rebuilds the text
 * from that copy. The target and the toggle must be set, and the text must be on the target,
 * before defaultExpandState is called. After removeCallback both references are gone and every
 * method returns without doing anything.
 */
package com.fensatro.en.util;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

/**
 * ExpandHelper
 */
public class TextViewExpandHelper {


    /**
     * The state codes only ever reach mState through this class or through setState;
     * SHOW_CONTENT_NONE_STATE marks text that fits, for which the toggle is hidden.
     */
    protected static int COLLAPSING_STATE = 1;
    protected static int EXPAND_STATE = 2;
    private static int SHOW_CONTENT_NONE_STATE = 0;
    /**
     * Static, so setContentDescMaxLine changes the line limit for every instance, including views
     * already set up.
     */
    private static int CONTENT_DESC_MAX_LINE = 4;
    /**
     * A new helper starts collapsed, so the first click expands the text.
     */
    protected int mState = COLLAPSING_STATE;

    public static void setContentDescMaxLine(int maxLine) {
        CONTENT_DESC_MAX_LINE = maxLine;
    }

    int expandResId;
    int collapsingResId;

    public int getExpandResId() {
        return expandResId;
    }

    public TextViewExpandHelper setExpandResId(int expandResId) {
        this.expandResId = expandResId;
        return this;
    }

    public int getCollapsingResId() {
        return collapsingResId;
    }

    public TextViewExpandHelper setCollapsingResId(int collapsingResId) {
        this.collapsingResId = collapsingResId;
        return this;
    }

    public boolean isNeedVisible() {
        return needVisible;
    }

    public void setNeedVisible(boolean needVisible) {
        this.needVisible = needVisible;
    }

    /**
     * When true, the toggle stays visible after expanding and shows collapsingResId; when false,
     * expanding hides it, so the text cannot be collapsed again by clicking.
     */
    boolean needVisible = false;

    public int getState() {
        return mState;
    }

    public TextViewExpandHelper setState(int state) {
        mState = state;
        return this;
    }

    public TextViewExpandHelper setTarget(TextView target) {
        this.target = new WeakReference<>(target);
        return this;
    }

    /**
     * The click listener is attached only while the view is still reachable; each click goes to
     * changeExpandState, wrapped in the instrumentation enter and exit calls.
     */
    public TextViewExpandHelper setExpand(TextView expand) {
        this.expand = new WeakReference<>(expand);
        if (this.expand != null && this.expand.get() != null) {
            this.expand.get().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    changeExpandState();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        return this;
    }

    WeakReference<TextView> target;
    WeakReference<TextView> expand;

    CharSequence charSequence;

    /**
     * Expanded goes to collapsed and collapsed goes to expanded; any other state, such as the
     * fits-in-full state, just hides the toggle.
     */
    private void changeExpandState() {
        if (target != null && target.get() != null && expand != null && expand.get() != null) {
            if (mState == EXPAND_STATE) {
                target.get().requestLayout();
                mState = COLLAPSING_STATE;
                collapsing();
            } else if (mState == COLLAPSING_STATE) {
                expand();
            } else {
                expand.get().setVisibility(View.GONE);
            }
        }
    }

    private void collapsing() {
        if (target != null && target.get() != null && expand != null && expand.get() != null) {
            expand.get().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, expandResId, 0);
            if (target.get().getLayout() != null) {
                if (target.get().getLayout().getLineEnd(CONTENT_DESC_MAX_LINE - 1) >= (expand.get().getText().length() + 1 + 1 + 6)) {
                    target.get().setText(this.charSequence.subSequence(0, target.get().getLayout().getLineEnd(CONTENT_DESC_MAX_LINE - 1) - (expand.get().getText().length() + 2 + 6)));
                } else {
                    target.get().setText(this.charSequence);
                }
            }
            // The ellipsis is appended in every case, including when no layout was available to
            // cut the text.
            target.get().append("...");

            expand.get().setVisibility(View.VISIBLE);
            target.get().setMaxLines(CONTENT_DESC_MAX_LINE);
            target.get().requestLayout();
        }
    }

    private void expand() {
        if (target != null && target.get() != null && expand != null && expand.get() != null) {
            // Restores the full copy made in defaultExpandState, which undoes the cut and the
            // appended "...".
            target.get().setText(this.charSequence);
            target.get().setMaxLines(Integer.MAX_VALUE);
            target.get().requestLayout();
            mState = EXPAND_STATE;
            if (needVisible) {
                expand.get().setVisibility(View.VISIBLE);
                expand.get().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, collapsingResId, 0);
            } else {
                expand.get().setVisibility(View.GONE);
            }
            // The callback runs only on expand, never on collapse.
            if (callback != null) {
                callback.onTextExpand();
            }
        }
    }

    Callback callback;

    public interface Callback {
        void onTextExpand();
    }

    public TextViewExpandHelper setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    /**
     * Besides dropping the callback, this clears both weak references, which turns every later
     * call into a no-op.
     */
    public void removeCallback() {
        callback = null;
        if (target != null) {
            target.clear();
            target = null;
        }
        if (expand != null) {
            expand.clear();
            expand = null;
        }
    }

    /**
     * Does nothing unless both views are still reachable, so the text copy is taken only when the
     * line check can also run.
     */
    public void defaultExpandState() {
        if (target != null && target.get() != null && expand != null && expand.get() != null) {
            charSequence = target.get().getText();
            // Posting delays the check until the view has been measured, so getLineCount reflects
            // the laid-out text; the references are checked again because the views may be
            // released before the runnable runs.
            target.get().post(new Runnable() {
                @Override
                public void run() {
                    if (target == null || target.get() == null || expand == null || expand.get() == null) {
                        return;
                    }
                    if (target.get().getLineCount() > CONTENT_DESC_MAX_LINE) {
                        mState = COLLAPSING_STATE;//收缩状态
                        expand.get().setVisibility(View.VISIBLE);
                    } else {
                        mState = SHOW_CONTENT_NONE_STATE;//显示全部
                        expand.get().setVisibility(View.GONE);
                    }
                    if (mState == COLLAPSING_STATE) {
                        collapsing();
                    } else {
                        expand.get().setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
