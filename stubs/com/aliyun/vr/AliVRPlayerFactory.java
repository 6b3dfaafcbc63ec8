// Stand-in for the Aliyun VR player SDK's factory (closed SDK): makes the project's AliyunVRViewWrapper.
package com.aliyun.vr;

import android.content.Context;

import com.aliyun.render.AliyunVRViewWrapper;

public class AliVRPlayerFactory {
    public static AliVRPlayer createAliVRPlayer(Context context) {
        return AliyunVRViewWrapper.with(context);
    }
}
