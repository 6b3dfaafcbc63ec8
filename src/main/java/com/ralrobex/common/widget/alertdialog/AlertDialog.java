/*
 * A Dialog whose content views are reached through an AlertController built around it. Builder
 * collects settings in AlertParams. create() builds the dialog and applies those params to its
 * controller. It then sets the cancel behavior and the cancel, dismiss and key listeners. show()
 * calls create() and displays the result. After creation, the instance methods getView,
 * setOnClickListener and setText forward to the same controller.
 */
package com.ralrobex.common.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralrobex.daily.english.common.R;

public class AlertDialog extends Dialog {

    /**
     * Created once per dialog with this dialog, and used for every later view lookup or update.
     */
    private final AlertController mAlertController;

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        mAlertController = new AlertController(this);
    }

    /**
     * A static, package-visible accessor that lets Builder.create reach the private controller of
     * a dialog it just built.
     */
    static AlertController getAlertController(AlertDialog alertDialog) {
        return alertDialog.mAlertController;
    }

    /**
     * The result is cast to whatever type the caller expects, so a wrong type fails at the caller
     * with a ClassCastException.
     */
    public <T extends View> T getView(int id) {
        return mAlertController.getView(id);
    }

    public void setOnClickListener(int viewId, IDialogInterface.IOnClickListener listener) {
        mAlertController.setOnClickListener(viewId, listener);
    }

    public void setText(int viewId, CharSequence text) {
        mAlertController.setText(viewId, text);
    }

    public static class Builder {

        /**
         * Holds all settings until create(). Every Builder setter writes here and returns the
         * Builder for chaining.
         */
        private final AlertController.AlertParams P;


        public Builder(Context context) {
            // Uses CenterDialogStyle when no theme is given.
            this(context, R.style.CenterDialogStyle);
        }


        public Builder(Context context, int themeResId) {
            P = new AlertController.AlertParams(context, themeResId);
        }


        /**
         * 设置布局文件的视图id
         *
         * @param viewLayoutResId 视图Id
         * @return Builder
         */
        public Builder setContentView(int viewLayoutResId) {
            P.mViewLayoutResId = viewLayoutResId;
            return this;
        }


        /**
         * 设置是否可取消
         *
         * @param cancelable 是否按外侧取消
         * @return Builder
         */
        public Builder setCancelable(boolean cancelable) {
            // Also decides in create() whether touch outside cancels. False leaves both turned
            // off.
            P.mCancelable = cancelable;
            return this;
        }

        /**
         * cancel的监听
         *
         * @param onCancelListener 取消监听
         * @return Builder
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            P.mOnCancelListener = onCancelListener;
            return this;
        }

        /**
         * dismiss的监听
         *
         * @param onDismissListener dismiss监听
         * @return Builder
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            P.mOnDismissListener = onDismissListener;
            return this;
        }

        /**
         * 按键监听
         *
         * @param onKeyListener 按键监听
         * @return Builder
         */
        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            P.mOnKeyListener = onKeyListener;
            return this;
        }


        public Builder setOnClickListener(int viewId, IDialogInterface.IOnClickListener listener) {
            P.mClickArray.put(viewId, listener);
            return this;
        }

        /**
         * 设置文本
         *
         * @param viewId viewId
         * @param text   text
         * @return Builder
         */
        public Builder setText(int viewId, CharSequence text) {
            P.mTextArray.put(viewId, text);
            return this;
        }

        /**
         * 设置宽高
         *
         * @param width  宽
         * @param height 高
         * @return Builder
         */
        public Builder setWidthAndHeight(int width, int height) {
            // Stored as given; fullWidth later overwrites only the width.
            P.mHeight = height;
            P.mWidth = width;
            return this;
        }

        /**
         * 设置dialog 附带动画
         *
         * @param animations dialog动画
         * @return Builder
         */
        public Builder setAnimations(int animations) {
            P.mAnimations = animations;
            return this;
        }

        /**
         * Writes the same field as setAnimations and fromBottom, so whichever of these runs last
         * wins.
         */
        public Builder addDefaultAnimation() {
            P.mAnimations = R.style.dialog_scale_anim;
            return this;
        }

        /**
         * 设置宽度为全屏
         *
         * @return Builder
         */
        public Builder fullWidth() {
            // MATCH_PARENT makes the window span the full width; the height is left as set.
            P.mWidth = WindowManager.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * 设置从底部弹出
         *
         * @return Builder
         */
        public Builder fromBottom(boolean isAnimation) {
            // Only true sets the slide-up animation. The gravity is always set to bottom, so false
            // keeps any animation set earlier.
            if (isAnimation) {
                P.mAnimations = R.style.dialog_from_bottom_anim;
            }
            P.mGravity = Gravity.BOTTOM;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext, P.mThemeResId);
            // Params are applied to the controller before the dialog-level flags and listeners are
            // set.
            P.apply(AlertDialog.getAlertController(dialog));
            dialog.setCancelable(P.mCancelable);
            // Touch-outside cancel is turned on only when the dialog is cancelable.
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Cancel and dismiss listeners are set even when null, which leaves no listener
            // attached.
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            // The key listener is set only when one was given.
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            return dialog;
        }

        /**
         * Builds a new dialog on each call, so calling it twice shows two dialogs.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
