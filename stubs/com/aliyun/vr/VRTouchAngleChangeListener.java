// Stand-in for the Aliyun VR player SDK's touch listener (closed SDK): the view angles after a drag, in degrees.
package com.aliyun.vr;

public interface VRTouchAngleChangeListener {
    void onTouchAngleChanged(float yaw, float pitch);
}
