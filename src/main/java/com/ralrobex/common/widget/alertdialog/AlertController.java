/*
 * AlertParams collects the layout, texts, click listeners and window settings, keyed by view id
 * where they apply to a view. apply pushes them all into the controller's dialog in one pass.
 * apply must run before getView, setText or setOnClickListener, because those calls go through the
 * DialogViewHelper that apply creates.
 */
package com.ralrobex.common.widget.alertdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Holds the Builder's parameters and applies them to one AlertDialog.
 */
class AlertController {

    private DialogViewHelper mViewHelper;
    private final AlertDialog mDialog;

    AlertController(AlertDialog dialog) {
        this.mDialog = dialog;
    }

    AlertDialog getDialog() {
        return mDialog;
    }

    <T extends View> T getView(int viewId) {
        return mViewHelper.getView(viewId);
    }

    Window getWindow() {
        return mDialog.getWindow();
    }

    void setOnClickListener(int viewId, IDialogInterface.IOnClickListener listener) {
        mViewHelper.setOnClickListener(viewId, mDialog, listener);
    }

    void setText(int viewId, CharSequence text) {
        mViewHelper.setText(viewId, text);
    }

    static class AlertParams {
        Context mContext;
        int mThemeResId;
        /**
         * Defaults: cancelable, wrap-content width and height, centred, and 0 for no custom window
         * animation.
         */
        boolean mCancelable = true;
        DialogInterface.OnCancelListener mOnCancelListener;
        DialogInterface.OnDismissListener mOnDismissListener;
        DialogInterface.OnKeyListener mOnKeyListener;
        int mViewLayoutResId;
        /**
         * SparseArray holds one entry per view id, so only one text and one listener can be stored
         * for each id.
         */
        SparseArray<CharSequence> mTextArray = new SparseArray<>();
        SparseArray<IDialogInterface.IOnClickListener> mClickArray = new SparseArray<>();
        int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        int mAnimations = 0;
        int mGravity = Gravity.CENTER;

        AlertParams(Context context, int themeResId) {
            this.mContext = context;
            this.mThemeResId = themeResId;
        }

        /**
         * Sets the layout (required), texts, click listeners, gravity, animation and size.
         */
        void apply(AlertController controller) {
            // A layout id of 0 means none was set, so apply throws IllegalArgumentException before
            // anything reaches the dialog.
            if (mViewLayoutResId == 0) {
                throw new IllegalArgumentException("请设置布局setContentView()");
            }
            controller.getDialog().setContentView(mViewLayoutResId);
            // The helper is created only after setContentView, so the window it wraps already
            // holds the layout's views.
            controller.mViewHelper = new DialogViewHelper(controller.getWindow());
            // Texts and listeners are applied in ascending view-id order, which is the
            // SparseArray's index order.
            for (int i = 0; i < mTextArray.size(); i++) {
                controller.setText(mTextArray.keyAt(i), mTextArray.valueAt(i));
            }
            for (int i = 0; i < mClickArray.size(); i++) {
                controller.setOnClickListener(mClickArray.keyAt(i), mClickArray.valueAt(i));
            }
            Window window = controller.getWindow();
            window.setGravity(mGravity);
            // With 0 the window keeps its default animations.
            if (mAnimations != 0) {
                window.setWindowAnimations(mAnimations);
            }
            // The width and height are written into the window attributes and passed back through
            // setAttributes so the window applies the new size.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mWidth;
            params.height = mHeight;
            window.setAttributes(params);
        }
    }
}
