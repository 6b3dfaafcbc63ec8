// Stand-in for the Aliyun VR player SDK's StatusHelper (closed SDK): the shared player status and modes.
package com.aliyun.render.utils;

import android.content.Context;

import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.render.constant.AliyunVRStatus;

public class StatusHelper {
    private final Context context;
    private volatile AliyunVRStatus status = AliyunVRStatus.IDLE;
    private volatile AliyunVRMode displayMode = AliyunVRMode.SINGLE_SCREEN, interactiveMode = AliyunVRMode.MOTION;

    public StatusHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AliyunVRStatus getAliyunVRStatus() {
        return status;
    }

    public void setAliyunVRStatus(AliyunVRStatus status) {
        this.status = status;
    }

    public void setAliyunVRDisPlayMode(AliyunVRMode mode) {
        displayMode = mode;
    }

    public AliyunVRMode getAliyunVRInteractiveMode() {
        return interactiveMode;
    }

    public void setAliyunVRInteractiveMode(AliyunVRMode mode) {
        interactiveMode = mode;
    }
}
