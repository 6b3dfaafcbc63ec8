/*
 * A LinearLayout that inflates the error layout into itself on construction, forces its error
 * container visible, and forwards taps on the refresh button to retryListener. Assign
 * retryListener after creating the view; taps before that are ignored.
 */
package com.ralrobex.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralrobex.common.listener.RetryBtnClickListener
import com.ralrobex.daily.english.common.R

class NetRetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var retryListener: RetryBtnClickListener

    init {

        initView()
    }

    private fun initView() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.custom_layout_error_view, this)

        val error_container = inflate.findViewById<LinearLayout>(R.id.error_container)

        error_container.visibility = View.VISIBLE

        val refresh_data_btn = inflate.findViewById<TextView>(R.id.refresh_data_btn)

        refresh_data_btn.setOnClickListener {
            // retryListener is lateinit, and reading it before assignment throws, so unassigned
            // taps are silently dropped.
            if (::retryListener.isInitialized) {
                retryListener.onRetryBtnClick()
            }
        }
    }

}
