// Stand-in for the Aliyun VR player SDK's player status (closed SDK; the SDK's other render classes are
// project files under src/main/java/com/aliyun/render).
package com.aliyun.render.constant;

public enum AliyunVRStatus {IDLE, PREPARED, PLAYING, PAUSED, STOPPED, COMPLETE}
