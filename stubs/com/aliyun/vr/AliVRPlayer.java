// Stand-in for the Aliyun VR player SDK's AliVRPlayer interface (closed SDK), implemented by the project's
// com.aliyun.render.AliyunVRViewWrapper.
package com.aliyun.vr;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.aliyun.player.AliPlayer;
import com.aliyun.render.AliyunVRConfigBundle;
import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.render.utils.StatusHelper;

public interface AliVRPlayer {
    AliVRPlayer setConfig(AliyunVRConfigBundle bundle);

    AliVRPlayer setGlSurfaceView(GLSurfaceView view);

    AliVRPlayer init();

    AliVRPlayer init(AliPlayer player);

    void onPrepare();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void releaseResources();

    StatusHelper getStatusHelper();

    boolean handleTouchEvent(MotionEvent event);

    void isSensorEnable(boolean enable);

    void openRemoteFile(String uri);

    void setDisplayMode(AliyunVRMode mode);

    void setInteractionOptions(AliyunVRMode mode);

    void setInitialization();

    void setSensorAngleChangeListener(VRSensorAngleChangeListener listener);

    void setTouchAngleChangeListener(VRTouchAngleChangeListener listener);

    void setVRDisplayContentsWithImage(Bitmap bitmap);
}
