/*
 * A template base for dialogs built from an XML layout. Both constructors call init, which
 * inflates getLayoutRes(), sets it as the content and configures the window (gravity, dim, width,
 * height, animation) from the subclass hooks. It then calls attachView and attachListener. All of
 * these hooks run inside the superclass constructor, so a subclass's own fields are not yet
 * initialised when they run. dismiss() calls detachView first.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 使用XML构造的Dialog都继承自此类
 */

@NBSInstrumented
public abstract class BaseNewDialog extends LayerDialog implements View.OnClickListener {

    /**
     * The window may be null. In that case init skips the window setup but still attaches the view
     * and the listeners.
     */
    protected Window window;

    /**
     * Dialog布局文件挂载的Root节点
     */
    protected View layoutView;

    private WindowManager.LayoutParams layoutParams;


    /**
     * 初始化代码逻辑块
     *
     * @param context 上下文
     */
    private void init(Context context) {
        // The layout is inflated without a parent, so its root layout parameters do not apply. The
        // window attributes set the size instead.
        layoutView = LayoutInflater.from(context).inflate(getLayoutRes(), null, false);
        setCanceledOnTouchOutside(canceledOnTouchOutside());
        setContentView(layoutView);
        window = getWindow();
        if (window != null) {
            layoutParams = getWindow().getAttributes();
            layoutParams.gravity = gravity();
            layoutParams.dimAmount = getDimAmount();
            // Width is the screen width divided by pixelsWidthScale. For example, 1080px / 2.0
            // gives 540px, and a scale of 0 or less counts as 1, which is full width. The context
            // must be an Activity, or the cast fails.
            layoutParams.width = (int) (getDisplaySize((Activity) context).widthPixels / (pixelsWidthScale() <= 0 ? 1 : pixelsWidthScale()));
            // A positive height scale sets a fixed height, for example 1920 / 1.5 = 1280px.
            // Otherwise the height wraps the content.
            if (pixelsHeightScale() > 0) {
                layoutParams.height = (int) (getDisplaySize((Activity) context).heightPixels / pixelsHeightScale());
            } else {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            //动画
            if (dialogAnimation() != 0) {
                // An animation value of 0 means no custom window animation is set.
                window.setWindowAnimations(dialogAnimation());
            }
            window.setAttributes(layoutParams);
        }
        //Note:
        //We sometimes have some preliminary data in Activity before we call dialog, so here
        //by inheriting this class to deal with data and parameters
        attachView(layoutView);
        // Listeners are attached after attachView, so the views they use already exist.
        attachListener();

    }


    /**
     * Subclasses override this to change the 0.5 dim behind the dialog.
     */
    protected float getDimAmount() {
        return 0.5f;
    }

    /**
     * Returns the metrics of the Activity's default display, which init uses for the width and
     * height.
     */
    public static DisplayMetrics getDisplaySize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public BaseNewDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseNewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected abstract boolean canceledOnTouchOutside();


    /**
     * @return dialog layout
     */
    @LayoutRes
    protected abstract int getLayoutRes();


    /**
     * 视图挂载逻辑基类，便于View 赋值操作
     *
     * @param rootView 根布局
     */
    protected abstract void attachView(View rootView);


    /**
     * 视图卸除逻辑代码，便于View 解绑操作
     */
    protected abstract void detachView();

    /**
     * attach data
     */
    protected abstract void attachData();


    /**
     * attach listener
     */
    protected abstract void attachListener();


    /**
     * @return dialog gravity
     */
    protected abstract int gravity();

    /**
     * @return width scale when 2.0 means width is the half of screen
     */
    protected abstract float pixelsWidthScale();

    /**
     * @return height scale when 2.0 means height is the half of screen
     */
    protected abstract float pixelsHeightScale();

    protected abstract float regularHeight();

    /**
     * dialog animation
     */
    @StyleRes
    protected abstract int dialogAnimation();

    /**
     * Looks only inside the dialog's own layout. The return type comes from the caller, so a
     * mismatched type fails at the call site.
     */
    protected <T extends View> T $findViewById(@IdRes int id) {
        return layoutView.findViewById(id);
    }


    @Override
    public void dismiss() {
        // Runs the subclass unbind step on every dismiss, before the window is removed.
        detachView();
        super.dismiss();
    }

    /**
     * Does nothing here, so subclasses that register this dialog as a click listener must override
     * it.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void show() {
        super.show();
    }
}
