/*
 * Decides, on each vertical move, whether this nested list keeps a drag or hands it to its parent.
 * On touch-down it asks the parent not to intercept. On each move it checks whether the list shows
 * its first or last item completely while the finger pulls further past that edge; if so, it
 * releases the parent and drops the move. Up and cancel always release the parent again. The
 * layout manager must be a LinearLayoutManager, or the cast in checkScrollEdge throws.
 */
package com.ralrobex.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var reachedTop = true
    private var reachedBottom = false
    private var lastTouchY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = ev.y

                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                checkScrollEdge(ev.y)
                if (reachedTop || reachedBottom) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    // Returning false without calling super means the list skips this move;
                    // lastTouchY also keeps its old value, so the next move is compared with the
                    // last point the list handled.
                    return false
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                lastTouchY = ev.y
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)

            }

            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)

            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun checkScrollEdge(nowY: Float) {
        val mLayoutManager = layoutManager as LinearLayoutManager
        reachedTop = false
        reachedBottom = false
        val firstVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition()


        // When all items fit, canScrollVertically is false both ways, so neither flag is set and
        // the list keeps every move.
        if (layoutManager!!.childCount > 0) {
            // 判断是否到达底部
            if (lastVisibleItemPosition == mLayoutManager.itemCount - 1) {
                // 判断是否可以向上滚动
                if (canScrollVertically(-1)) {
                    // Finger moving up while the last item is fully shown, e.g. lastTouchY 400 and
                    // nowY 380, marks the bottom edge; the top check is skipped in this case.
                    if (nowY < lastTouchY) {
                        reachedBottom = true
                    }
                }
            }
            // 判断是否到达顶部
            else if (firstVisibleItemPosition == 0) {
                if (canScrollVertically(1)) {
                    if (nowY > lastTouchY) {
                        reachedTop = true
                    }
                }
            }
        }
    }

}
