// Stand-in for the Aliyun VR player SDK's TouchHelper (closed SDK): a drag turns the view, unless the
// interaction mode is MOTION alone, and reports the new angles.
package com.aliyun.render;

import android.view.MotionEvent;

import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.render.utils.StatusHelper;
import com.aliyun.vr.VRTouchAngleChangeListener;

public class TouchHelper {
    private static final float DEGREES_PER_PIXEL = 0.2f;
    private final StatusHelper statusHelper;
    private final AliyunVRRender render;
    private final VRTouchAngleChangeListener listener;
    private float lastX, lastY;

    public TouchHelper(StatusHelper statusHelper, AliyunVRRender render, VRTouchAngleChangeListener listener) {
        this.statusHelper = statusHelper;
        this.render = render;
        this.listener = listener;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        if (statusHelper.getAliyunVRInteractiveMode() == AliyunVRMode.MOTION) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            render.rotate((lastX - event.getX()) * DEGREES_PER_PIXEL, (lastY - event.getY()) * DEGREES_PER_PIXEL);
            if (listener != null) listener.onTouchAngleChanged(render.yaw, render.pitch);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
