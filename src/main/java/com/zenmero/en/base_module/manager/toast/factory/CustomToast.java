/*
 * Builds a toast by inflating the layout given at construction and finding its message TextView by
 * the given id; IToast.make drives these hooks.
 */
package com.zenmero.en.base_module.manager.toast.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * describe: 自定义Toast
 */
final class CustomToast extends IToast {

    private CustomToast() {

    }

    private int mContentLayout;
    private int mMsgView;

    public CustomToast(int mContentLayout, int mMsgView) {
        this.mContentLayout = mContentLayout;
        this.mMsgView = mMsgView;
    }

    @Override
    protected LToast onCreate(Context context) {
        return new LToast(context);
    }

    @Override
    protected View getRootView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(mContentLayout, null);
        return rootView;
    }

    @Override
    protected TextView getMsgView(View rootView) {
        // Returns null if the id is not in the layout, and IToast.init then fails when it sets the
        // text.
        TextView tvMsg = rootView.findViewById(mMsgView);
        return tvMsg;
    }
}
