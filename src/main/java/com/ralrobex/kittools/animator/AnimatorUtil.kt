/*
 * Slides a view vertically with a 300 ms ObjectAnimator on its y property, using the second value
 * from DensityUtils.getViewSize as the distance. startVerticalDown animates y from 0 to that value
 * and then dismisses the dialog; startVerticalUp runs the reverse path and dismisses nothing. Both
 * return at once for a null view.
 */
package com.ralrobex.kittools.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View

import com.ralrobex.kittools.density.DensityUtils

object AnimatorUtil {
    @SuppressLint("ObjectAnimatorBinding")
    fun startVerticalDown(view: View?, dialog: Dialog?) {
        if (view == null) return
        val size = DensityUtils.getViewSize(view)
        // 向下移动需要移动的距离
        val endValue = size[1]  // y轴会由小变大
        // y is the position within the parent, so the view first jumps to y 0 wherever it sat.
        val alpha = ObjectAnimator.ofFloat(view, "y", 0f, endValue)

        alpha.duration = 300
        alpha.start()

        alpha.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                dialog?.let {
                    it.dismiss()
                }
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }
        })

    }

    @SuppressLint("ObjectAnimatorBinding")
    fun startVerticalUp(view: View?) {
        if (view == null) return
        val size = DensityUtils.getViewSize(view)
        // 向上移动需要移动的距离
        val endValue = size[1]  // y轴会由大变小
        val alpha = ObjectAnimator.ofFloat(view, "y", endValue, 0f)
        alpha.duration = 300
        alpha.start()
    }
}
