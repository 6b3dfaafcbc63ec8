/*
 * build() hands the Builder itself to the private constructor, and the dialog applies the window
 * size, gravity and cancel settings only in onCreate. The addViewText, setViewGone,
 * setViewSelection and addViewOnclick methods act on the view at once, so view(...) must be called
 * before them; otherwise they dereference a null view. The dialog keeps the Builder's view as its
 * content and does not copy it.
 */
package com.fensatro.en.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Dialog built from a layout: the Builder sets the theme, window size and gravity, texts,
 * visibility, selection and click listeners of views in the layout.
 */
public class CustomDialog extends Dialog {

    private final Builder builder;

    private CustomDialog(Builder builder) {
        // style stays 0 unless style() was called, and Dialog then falls back to the context's
        // default dialog theme.
        super(builder.context, builder.style);
        this.builder = builder;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(builder.view);
        // The one flag covers both back-key cancel and touch-outside cancel; it defaults to true.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        Window window = getWindow();
        if (window != null) {
            // The window params are set after setContentView, so the Builder's size and gravity
            // replace the theme's. For example, width(MATCH_PARENT) with gravity(Gravity.BOTTOM)
            // gives a full-width dialog at the bottom.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = builder.width;
            lp.height = builder.height;
            lp.gravity = builder.gravity;
            window.setAttributes(lp);
        }
    }

    /** A view of the dialog's layout, also before the dialog is shown. */
    public View findView(int viewId) {
        return builder.view.findViewById(viewId);
    }

    public static class Builder {
        private final Context context;
        private int style;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int gravity = android.view.Gravity.CENTER;
        private boolean cancelable = true;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder view(int layoutId) {
            // The layout is inflated with a null parent, so the layout params of its root are
            // dropped; the window size set in onCreate stands in for them.
            this.view = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The call throws a ClassCastException if the id is not a TextView, and a
         * NullPointerException if the view has no such id.
         */
        public Builder addViewText(int viewId, CharSequence text) {
            ((TextView) view.findViewById(viewId)).setText(text);
            return this;
        }

        /** gone true hides the view (GONE), false shows it. */
        public Builder setViewGone(int viewId, boolean gone) {
            view.findViewById(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setViewSelection(int viewId, boolean selected) {
            view.findViewById(viewId).setSelected(selected);
            return this;
        }

        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public CustomDialog build() {
            // Each call makes a new dialog that shares this Builder's single view, and a view can
            // have only one parent, so only one of them can show that view at a time.
            return new CustomDialog(this);
        }
    }
}
