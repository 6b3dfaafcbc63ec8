/*
 * Holds one process-wide floating window configuration, built through a fluent Builder. with()
 * replaces the stored builder and binds a FloatLifecycle to the application. The setters record
 * the filter activities, a layout and its size, and build() then creates the FloatingView from
 * that builder. get() returns the built view, or null before with() or build() has run.
 */
package com.ralrobex.player.vodice.floatingview;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class FloatWindow {
    /**
     * Each with() call replaces this, so an earlier builder and its view can no longer be reached
     * through get().
     */
    private static Builder instance;

    public static IFloatingView get() {
        if (instance == null) {
            return null;
        }
        return instance.floatingView;
    }

    public static Builder with(@NonNull Application context) {
        instance = new Builder(context);
        return instance;
    }

    public static class Builder {
        Class[] filterClasses;
        Application application;
        IFloatingView floatingView;

        public void build() {
            //应用悬浮窗
            floatingView = new FloatingView(this);
        }

        @SafeVarargs
        public final Builder setFilter(@NonNull Class<? extends Activity>... filterClasses){
            this.filterClasses = filterClasses;
            return this;
        }

        //自定义悬浮View
        int layoutId;

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        ViewGroup.LayoutParams layoutParams;
        //自定义悬浮view的宽高
        public Builder setLayoutParam(ViewGroup.LayoutParams layoutParam) {
            this.layoutParams = layoutParam;
            return this;
        }

        FloatLifecycle lifecycle;
        private Builder(Application context) {
            application = context;
            lifecycle = new FloatLifecycle().bind(application);
        }
    }
}
