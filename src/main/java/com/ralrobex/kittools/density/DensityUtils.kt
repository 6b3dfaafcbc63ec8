package com.ralrobex.kittools.density

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object DensityUtils {

    /**
     * dp to px, rounded.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun dp2px(context: Context, dpValue: Float): Int = dip2px(context, dpValue)

    /**
     * Width and height of the view in px; a view not laid out yet is measured first.
     */
    fun getViewSize(view: View): FloatArray {
        var width = view.width
        var height = view.height
        if (width == 0 || height == 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            width = view.measuredWidth
            height = view.measuredHeight
        }
        return floatArrayOf(width.toFloat(), height.toFloat())
    }

    /**
     * Hides the soft keyboard shown for the view's window.
     */
    fun closeKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
