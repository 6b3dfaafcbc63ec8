// Stand-in for the Aliyun VR player SDK's sensor listener (closed SDK): the view angles from the device's
// motion, in degrees.
package com.aliyun.vr;

public interface VRSensorAngleChangeListener {
    void onSensorAngleChanged(float yaw, float pitch, float roll);
}
