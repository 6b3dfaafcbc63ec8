/*
 * Builds and shows an AlertDialog around a caller-supplied view, either pinned to the bottom at
 * full width or centred with its size given as fractions of the screen. A caller gets a new object
 * through instance and passes the view to setLayoutView, which also takes the context from that
 * view. The caller then sets size, dim and cancelability, and finally calls showBottom or
 * showCenter, which create the dialog and apply window attributes after show(). The click helpers
 * tie views to listener interfaces that receive the current dialog, and release drops the held
 * context.
 */
package com.ralrobex.common.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.ralrobex.daily.english.common.R
import com.ralrobex.kittools.animator.AnimatorUtil

/**
 * Dialog构建封装类.
 *
 */
class BaseDialog {

    /**
     * Created again on each show call; it is null until showBottom or showCenter runs, so
     * getDialog and the click helpers see null before that.
     */
    private var dialog: AlertDialog? = null
    /**
     * Taken from the layout view. showBottom needs it non-null, showCenter silently skips showing
     * when it is null, and release clears it.
     */
    private var mContext: Context? = null
    private var mLayoutView: View? = null
    /**
     * Only showCenter reads these screen fractions, and 0.0 means wrap content. For example, width
     * 0.8 on a 1080 px wide screen gives 864 px.
     */
    private var width = 0.0
    private var height = 0.4
    private var isCancelable = true
    /**
     * Only showCenter applies this, and only when it is nonzero, so 0 keeps the theme's dim.
     */
    private var dimAmount = 0.0f
    private var dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    private var onDismissListener: OnDismissListener? = null
    private var onCancelClickListener: OnCancelClickListener? = null
    private var onSureClickListener: OnSureClickListener? = null

    /**
     * 设置Dialog弹窗BaseDialog布局setview
     *
     * @param layoutView BaseDialog 布局
     * @return BaseDialog
     */
    fun setLayoutView(layoutView: View?): BaseDialog? {
        mLayoutView = layoutView
        mContext = layoutView?.context
        // Returns mDialog, the object most recently created through instance, which is not
        // necessarily this one.
        return mDialog
    }

    /**
     * Dialog 显示在底部
     *
     * @return BaseDialog
     */
    fun showBottom(): BaseDialog? {
        // The view is detached from any earlier parent so it can be added again. removeAllViews
        // clears every child of that parent, not just this view.
        if (mLayoutView?.parent != null) {
            (mLayoutView?.parent as ViewGroup).removeAllViews()
        }
        dialog = AlertDialog.Builder(
                mContext!!,
                R.style.custom_dialog2
        )
                .create()
        dialog?.setCancelable(isCancelable)

        // The content view and window attributes are set after show(), so they replace the layout
        // AlertDialog installs when it is first shown.
        dialog?.show()
        dialog?.setContentView(
                mLayoutView!!,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)
        )
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM) //设置对话框位置
        //设置Dialog  底部完全填充
        var params: WindowManager.LayoutParams? = null
        if (window != null) {
            params = window.attributes
        }
        // MATCH_PARENT width with y 0 makes the bottom-gravity window span the full width flush
        // with the lower edge.
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.y = 0
        window?.attributes = params
        // Dismissal and cancellation hand the view and dialog to AnimatorUtil.startVerticalDown;
        // the opening animation starts below, once the view is in place.
        dialog?.setOnDismissListener { AnimatorUtil.startVerticalDown(mLayoutView, dialog) }
        dialog?.setOnCancelListener { AnimatorUtil.startVerticalDown(mLayoutView, dialog) }
        AnimatorUtil.startVerticalUp(mLayoutView)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for input fields inside the
        // dialog.
        dialog?.window?.also { it.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM) }
        // 取代上面设置的取消监听
        dialog?.setOnCancelListener {
            // Cancelling now calls the caller's dismiss listener, while the dismiss listener set
            // above still starts the closing animation.
            onDismissListener?.onDismiss()
        }
        return mDialog
    }

    /**
     * Dialog 显示在中间
     *
     * @return BaseDialog
     */
    fun showCenter(): BaseDialog? {
        // Without a context nothing is created and mDialog is returned unchanged.
        if (mContext != null) {
            if (mLayoutView?.parent != null) {
                (mLayoutView?.parent as ViewGroup).removeAllViews()
            }
            dialog = AlertDialog.Builder(
                    mContext!!,
                    R.style.custom_dialog2
            )
                    .create()
            dialog?.setCancelable(isCancelable)

            dialog?.show()
            dialog?.setContentView(mLayoutView!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight))
            val window = dialog?.window
            window?.setGravity(Gravity.CENTER) //设置对话框位置

            // 按屏幕比例设置宽高, 0 表示自适应
            val params = window?.attributes
            val displayMetrics = mContext?.resources?.displayMetrics
            // Height defaults to 0.4, so unless setWindow changes it, a 2000 px tall screen gives
            // an 800 px dialog.
            if (width == 0.0) {
                params?.width = WindowManager.LayoutParams.WRAP_CONTENT
            } else {
                params?.width = (displayMetrics!!.widthPixels * width).toInt()
            }
            if (height == 0.0) {
                params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                params?.height =  displayMetrics?.heightPixels?.times(height)?.toInt()!!
            }

           if (dimAmount != 0.0f){
               params?.dimAmount = dimAmount
           }
            // After dismissal this calls onDismissListener and then release, so a later showCenter
            // on the same object shows nothing until setLayoutView supplies a context again.
            dialog?.setOnDismissListener {
                onDismissListener?.onDismiss()
                dialog?.dismiss()
                release()
            }
            // A cancel on a Dialog is followed by a dismiss, so the dismiss listener above also
            // runs and the caller's listener still fires.
            dialog?.setOnCancelListener {
                dialog?.dismiss()
                release()
            }
            dialog?.window?.also { it.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM) }
            // The attributes are written back last so the computed width, height and dim take
            // effect.
            window?.attributes = params
        }

        return mDialog
    }

    /**
     * 设置dialog弹窗宽高
     *
     * @param width 屏幕宽度比例
     * @param height 屏幕高度比例
     * @return BaseDialog
     */
    fun setWindow(width:Double,height:Double) : BaseDialog{
        this.width = width
        this.height = height
        return this
    }

    /**
     * 设置dialog高度
     *
     * @param height 高度
     * @return BaseDialog
     */
    fun setDialogHeight(height: Int): BaseDialog {
        dialogHeight = height
        return this
    }

    /**
     *设置dialog边框黑度
     *
     * @param dimAmount 背景变暗程度
     * @return BaseDialog
     */
    fun setDimAmount(dimAmount: Float): BaseDialog {
        this.dimAmount = dimAmount
        return this
    }


    /**
     * 是否可以外部取消
     *
     * @param b 是否可以外部取消
     * @return BaseDialog
     */
    fun isCancelable(b: Boolean): BaseDialog {
        isCancelable = b
        return this
    }

    /**
     * 取消Dialog
     *
     * @return BaseDialog
     */
    fun dismiss(): BaseDialog? {
        // The dialog is closed only when the context is a live Activity; with any other context,
        // or after release, nothing happens.
        if (mDialog != null) {
            if (dialog?.isShowing == true) {
                if ((mContext is Activity) && (!(mContext as Activity).isDestroyed) && (!(mContext as Activity).isFinishing)) {
                    dialog?.dismiss()
                }
            }
        }
        return mDialog
    }

    /**
     * 获取Dialog
     *
     * @return AlertDialog
     */
    fun getDialog(): AlertDialog? {
        return dialog
    }

    /**
     * 设置取消时和更改Adapter 监听
     *
     */
    interface OnCancelClickListener {
        fun onClick(dialog: Dialog?)
    }

    /**
     * 设置确定监听时和更改Adapter 监听
     *
     */
    interface OnSureClickListener{
        fun onClick(dialog: Dialog?)
    }

    interface OnAdapterChangeListener {
        fun onClick(position: Int, view: Any?, dialog: Dialog?)
    }

    /**
     * 设置点击和更换 Item 监听
     *
     */
    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }

    /**
     * 设置关闭时 Dialog监听
     *
     */
    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * 设置关闭时 Dialog监听
     *
     * @param onDismissListener listener
     * @return BaseDialog
     */
    fun setDismissListener(onDismissListener: OnDismissListener): BaseDialog {
        this.onDismissListener = onDismissListener
        return this
    }

    /**
     * 设置相应View 的 Click 监听
     *
     * @param view 点击的View
     * @param listener 公用Click 监听
     * @return BaseDialog
     */
    fun setOnClickListener(view: View, listener: OnClickListener?): BaseDialog? {
        view.setOnClickListener {
            // getDialog is read at click time, so the listener gets whichever dialog exists then,
            // possibly null before showing.
            listener?.onClick(view, getDialog())
        }
        return mDialog
    }

    /**
     * 设置取消相应View 的 Click 监听
     *
     * @param view 点击的View
     * @param listener 公用Click 监听
     * @return BaseDialog
     */
    fun setOnCancelClickListener(view: View, listener:OnCancelClickListener?):BaseDialog? {
        view.setOnClickListener {
            listener?.onClick(getDialog())
        }
        return mDialog
    }

    /**
     * 设置确定相应View 的 Click 监听
     *
     * @param view 点击的View
     * @param onSureClickListener 公用Click 监听
     * @return BaseDialog
     */
    fun setOnSureClickListener(view: View,onSureClickListener:OnSureClickListener?):BaseDialog?{
        view.setOnClickListener {
            onSureClickListener?.onClick(getDialog())
        }
        return mDialog
    }

    /**
     * 设置点击相应View 时关闭Dialog
     *
     * @param view 点击的View
     * @return BaseDialog
     */
    fun setOnCancelClickListener(view: View):BaseDialog? {
        view.setOnClickListener {
            // The dialog must already exist when the view is clicked, because the !! throws on
            // null.
            getDialog()!!.dismiss()
        }
        return mDialog
    }

    /**
     * 释放Activity
     *
     */
    fun release() {
        // Clearing the context makes showCenter a no-op and dismiss skip closing until
        // setLayoutView is called again.
        if (mContext != null) {
            mContext = null
        }
    }

    companion object {
        private var mDialog: BaseDialog? = null
        val instance: BaseDialog?
            get() {
                // Each read of instance creates a fresh BaseDialog and overwrites mDialog, so keep
                // the returned reference for the whole configure-and-show chain.
                mDialog = BaseDialog()
                return mDialog
            }
    }
}
