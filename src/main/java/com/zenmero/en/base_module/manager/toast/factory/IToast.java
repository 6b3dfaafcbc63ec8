/*
 * Base for toasts assembled from a layout. make stores the context, text and duration, then init
 * asks the subclass hooks for an LToast, a root view and its message view and sets the text. bind
 * then attaches the view and the duration. show displays only after make has run.
 */
package com.zenmero.en.base_module.manager.toast.factory;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.zenmero.en.base_module.util.ObjectUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class IToast {

    private Context mContext;
    private String mMsg;
    private int showTime;

    private LToast targetToast;
    private View rootView;
    private TextView tvMsg;

    protected abstract LToast onCreate(Context context);

    protected abstract View getRootView(Context context);

    /**
     * Must return a non-null TextView, since init calls setText on it straight away.
     */
    protected abstract TextView getMsgView(View rootView);

    public void show() {
        if (ObjectUtil.isNull(targetToast)) return;
        if (ObjectUtil.isNull(mContext)) return;
        targetToast.show();
    }

    public void dismiss() {

    }

    /**
     * Each call rebuilds the LToast and the view, so reusing an instance discards its previous
     * toast.
     */
    protected void make(Context context, String msg, int showTime) {
        this.mContext = context;
        this.mMsg = msg;
        this.showTime = showTime;
        init();
        bind();
    }

    private void init() {
        targetToast = onCreate(mContext);
        rootView = getRootView(mContext);
        tvMsg = getMsgView(rootView);
        // 绑定数据
        tvMsg.setText(mMsg);
    }

    /**
     * 将数据和逻辑与控件进行绑定
     */
    private void bind() {
        targetToast.setContentView(rootView);
        // showTime reaches LToast as the raw SHOW_SHORT or SHOW_LONE value, 1 or 2.
        targetToast.setDuration(showTime);
    }

    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_SUCCESS = 5;
    public static final int TYPE_PROMPT = 7;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({IToast.TYPE_DEFAULT, IToast.TYPE_ERROR, IToast.TYPE_SUCCESS, IToast.TYPE_PROMPT})
    public @interface ToastType {
    }

    public static final int SHOW_SHORT = 1;
    public static final int SHOW_LONE = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({IToast.SHOW_SHORT, IToast.SHOW_LONE})
    public @interface ToastTime {
        // 显示时长选项
    }
}
