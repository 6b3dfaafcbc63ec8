/*
 * Builds and shows Dialog instances configured through a chained Builder. The Builder only records
 * settings into an AlertController.AlertParams and touches no dialog until create(). create()
 * makes the dialog with the stored context and theme, lets the params apply themselves to that
 * dialog's AlertController, then copies the cancel, dismiss and key settings onto the dialog.
 * After creation, getView, setOnClickListener and setText on the dialog forward straight to the
 * same controller.
 */
package com.ralrobex.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.daily.english.common.R;

public class AlertDialog extends Dialog {


    /**
     * One controller per dialog, created in the constructor and filled by AlertParams.apply during
     * Builder.create.
     */
    private final AlertController mAlertController;

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        mAlertController = new AlertController(this);
    }

    public <T extends View> T getView(int viewId) {
        return mAlertController.getView(viewId);
    }

    public void setOnClickListener(int viewId, IDialogInterface.IOnClickListener listener) {
        mAlertController.setOnClickListener(viewId, listener);
    }

    public void setText(int viewId, CharSequence charSequence) {
        mAlertController.setText(viewId, charSequence);
    }

    public static class Builder {

        private final AlertController.AlertParams P;

        public Builder(Context context) {
            // The single-argument form uses the CenterDialogStyle theme.
            this(context, R.style.CenterDialogStyle);
        }

        public Builder(Context context, int themeResId) {
            P = new AlertController.AlertParams(context, themeResId);
        }

        public Builder addDefaultAnimation() {
            P.mAnimations = R.style.dialog_scale_anim;
            return this;
        }

        public AlertDialog create() {

            final AlertDialog dialog = new AlertDialog(P.mContext, P.mThemeResId);

            // Applies the recorded params to the new dialog's controller before the dialog-level
            // settings below are copied.
            P.apply(dialog.mAlertController);

            dialog.setCancelable(P.mCancelable);
            // Touching outside cancels only when the dialog is cancelable; otherwise
            // setCanceledOnTouchOutside is never called and the dialog keeps whatever the theme
            // gives it.
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }

            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            // The key listener is set only when one was given, whereas the cancel and dismiss
            // listeners are set even when null.
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }

            return dialog;
        }

        public Builder fromBottom(boolean isAnimation) {
            if (isAnimation) {
                // Bottom gravity is set either way, but the slide-up animation only when
                // isAnimation is true; like every animation setter it replaces any animation
                // chosen earlier, so the last call wins.
                P.mAnimations = R.style.dialog_from_bottom_anim;
            }
            P.mGravity = Gravity.BOTTOM;
            return this;
        }

        public Builder fullWidth() {
            P.mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder setAnimations(int animationsResId) {
            P.mAnimations = animationsResId;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            P.mCancelable = isCancelable;
            return this;
        }

        public Builder setContentView(int viewLayoutId) {
            P.mViewLayoutResId = viewLayoutId;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            P.mOnCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnClickListener(int viewId, IDialogInterface.IOnClickListener listener) {
            // Keyed by view id, so a second call with the same id replaces the earlier listener.
            P.mClickArray.put(viewId, listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            P.mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener mOnKeyListener) {
            P.mOnKeyListener = mOnKeyListener;
            return this;
        }

        public Builder setText(int viewId, CharSequence charSequence) {
            P.mTextArray.put(viewId, charSequence);
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            P.mWidth = width;
            P.mHeight = height;
            return this;
        }

        /**
         * Creates a new dialog on every call, so calling show twice on one Builder yields two
         * separate dialogs.
         */
        public AlertDialog show() {
            final AlertDialog alertDialog = create();
            alertDialog.show();

            return alertDialog;
        }

    }

}
