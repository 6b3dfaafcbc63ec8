/*
 * Fun interface, so callers can pass a lambda for retry taps.
 */
package com.ralrobex.common.listener

fun interface RetryBtnClickListener {
    fun onRetryBtnClick()
}
