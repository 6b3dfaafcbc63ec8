// Stand-in for the Aliyun VR player SDK's display and interaction modes (closed SDK).
package com.aliyun.render.constant;

public enum AliyunVRMode {SINGLE_SCREEN, DOUBLE_SCREEN, MOTION, TOUCH, MOTION_WITH_TOUCH}
