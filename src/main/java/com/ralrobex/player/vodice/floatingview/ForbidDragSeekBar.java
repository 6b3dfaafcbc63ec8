/*
 * A seek bar that ignores touch input until setTouch(true) enables it, so by default its progress
 * changes only from code.
 */
package com.ralrobex.player.vodice.floatingview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class ForbidDragSeekBar extends androidx.appcompat.widget.AppCompatSeekBar {
	public ForbidDragSeekBar(Context c, AttributeSet attrs) {
		this(c, attrs, 0);
	}

	private boolean touchEnabled;

	public ForbidDragSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
	    super(context, attrs, defStyleAttr);
		touchEnabled = false;
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 未启用时不响应触摸事件
		if (touchEnabled) {
			return super.onTouchEvent(event);
		}
		// Returning false leaves the event unconsumed, so it passes on to views below.
		return false;
	}

	public void setTouch(boolean isEnable) {
		touchEnabled = isEnable;
	}
}
