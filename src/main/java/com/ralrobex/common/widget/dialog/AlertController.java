/*
 * AlertController ties one AlertDialog to a DialogViewHelper that reads and changes the views
 * inside it, while AlertParams collects dialog settings until apply pushes them onto a controller.
 * apply checks that a layout id was given, builds the helper around the dialog's window and sets
 * the content view. It then fills texts and click listeners by view id and finally sets the
 * window's gravity, animation and size. The view methods all go through the helper, so apply must
 * run before any of them.
 */
package com.ralrobex.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * dialog参数控制类
 *
 * @ClassName: AlertController
 */
class AlertController {

    /**
     * Starts as null and is set only through setViewHelper, which apply calls; until then getView,
     * setText and setOnClickListener have no helper to use.
     */
    private DialogViewHelper mViewHelper;

    private final AlertDialog mDialog;

    public AlertController(AlertDialog dialog) {

        this.mDialog = dialog;

    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    /**
     * 通过id在View中查找相关控件
     *
     * @param viewId view的id
     * @return view
     */
    public <T extends View> T getView(int viewId) {
        return mViewHelper.getView(viewId);
    }

    /**
     * 获取Diolog的Window
     *
     * @return 当前Dialog的Window
     */
    public Window getWindow() {
        return mDialog.getWindow();
    }

    /**
     * 设置dialog的点击事件
     *
     * @param viewId   控件View的ID
     * @param listener 控件的IDialogInterface
     */
    public void setOnClickListener(int viewId, IDialogInterface.IOnClickListener listener) {
        // The controller's own dialog is passed along so each listener is told which dialog its
        // view belongs to.
        mViewHelper.setOnClickListener(viewId, mDialog, listener);
    }

    /**
     * 设置Dialog的Text
     *
     * @param viewId view的id
     * @param msg    要设置的dialog消息
     */
    public void setText(int viewId, CharSequence msg) {
        mViewHelper.setText(viewId, msg);
    }

    /**
     * 设置Dialog的Viewholder
     *
     * @param viewHelper Viewholder
     */
    public void setViewHelper(DialogViewHelper viewHelper) {
        mViewHelper = viewHelper;
    }

    /**
     * 保存dialog所需的参数，为了合理的参数分类，因此通过AlertParams来处理参数
     */
    public static class AlertParams {

        /**
         * 上下文
         */
        public Context mContext;
        /**
         * 主题
         */
        public int mThemeResId;
        /**
         * 是否能够取消
         */
        public boolean mCancelable = true;
        /**
         * dialog cancel监听
         */
        public DialogInterface.OnCancelListener mOnCancelListener;
        /**
         * dialog dismiss监听
         */
        public DialogInterface.OnDismissListener mOnDismissListener;
        /**
         * dialog key dispatch监听
         */
        public DialogInterface.OnKeyListener mOnKeyListener;
        /**
         * dialog view
         */
        public int mViewLayoutResId;
        /**
         * 存放字体的修改
         */
        public SparseArray<CharSequence> mTextArray = new SparseArray<>();
        /**
         * 存放IDialogInterface回调集合
         */
        public SparseArray<IDialogInterface.IOnClickListener> mClickArray = new SparseArray<>();
        /**
         * dialog的宽度
         */
        public int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * dialog的高度
         */
        public int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * 动画
         */
        public int mAnimations = 0;
        /**
         * dialog的位置
         */
        public int mGravity = Gravity.CENTER;

        /**
         * Settings not passed here keep their field defaults: cancelable, WRAP_CONTENT width and
         * height, centered gravity and no custom animation.
         */
        public AlertParams(Context mContext, int mThemeResId) {
            this.mContext = mContext;
            this.mThemeResId = mThemeResId;

        }

        /**
         * 将参数apply到dialog上
         *
         * @param mAlertController Dialog 控制器
         */
        public void apply(AlertController mAlertController) {

            DialogViewHelper viewHelper = null;

            // A layout id of 0 means no layout was set, so no helper is built.
            if (mViewLayoutResId != 0) {

                viewHelper = new DialogViewHelper(mAlertController.getWindow());

            }

            // Failing here stops apply before the dialog gets a content view or any window
            // setting.
            if (viewHelper == null) {
                throw new IllegalArgumentException("请设置布局setContentView()");
            }

            //给Dialog设置view
            mAlertController.getDialog().setContentView(mViewLayoutResId);

            //设置Controller的辅助类
            mAlertController.setViewHelper(viewHelper);

            //设置dialog的text
            int textArraySize = mTextArray.size();
            // Each key is a view id and its value is the text for that view. Texts are applied
            // only after setContentView and setViewHelper so the helper has views to look up.
            for (int i = 0; i < textArraySize; i++) {
                mAlertController.setText(mTextArray.keyAt(i), mTextArray.valueAt(i));
            }

            //设置dialog的IDialogInterface
            int clickArraySize = mClickArray.size();
            for (int i = 0; i < clickArraySize; i++) {
                mAlertController.setOnClickListener(mClickArray.keyAt(i), mClickArray.valueAt(i));
            }

            //配置自定义的效果
            Window window = mAlertController.getWindow();
            window.setGravity(mGravity);

            //设置dialog的动画
            if (mAnimations != 0) {
                // A value of 0 leaves the window's existing animation unchanged.
                window.setWindowAnimations(mAnimations);
            }

            // The current attributes are read and only width and height are overwritten before
            // being written back. For example, mWidth = MATCH_PARENT with the default mHeight
            // gives a full-width dialog that wraps its content vertically.
            WindowManager.LayoutParams params = window.getAttributes();

            params.width = mWidth;
            params.height = mHeight;

            window.setAttributes(params);

        }

    }

}
