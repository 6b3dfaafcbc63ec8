// Stand-in for the Aliyun VR player SDK's renderer (closed SDK; its wrapper classes are project files under
// src/main/java/com/aliyun/render). It draws no sphere: it gives the player wrapper a texture to decode into,
// latches each frame and clears the view. It keeps the view angles, which drags (TouchHelper) and, in MOTION
// mode with the sensor on, the device's rotation change, and reports them to the listeners.
package com.aliyun.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.render.utils.StatusHelper;
import com.aliyun.vr.VRSensorAngleChangeListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AliyunVRRender implements GLSurfaceView.Renderer {
    public interface OnTextureSizeChangedCallback {
        void notifyTextureSizeChanged(int width, int height);
    }

    private StatusHelper statusHelper;
    private AliyunVRMediaPlayerWrapper playerWrapper;
    private boolean imageMode, sensorEnabled = true;
    private Bitmap bitmap;
    private int renderSizeType;
    private final float[] transform = new float[16];
    volatile float yaw, pitch, roll;
    private SpherePlugin spherePlugin;

    public static AliyunVRRender newInstance() {
        return new AliyunVRRender();
    }

    public AliyunVRRender setStatusHelper(StatusHelper statusHelper) {
        this.statusHelper = statusHelper;
        return this;
    }

    public AliyunVRRender setAliyunVRMediaPlayerWrapper(AliyunVRMediaPlayerWrapper wrapper) {
        playerWrapper = wrapper;
        return this;
    }

    public AliyunVRRender setImageMode(boolean imageMode) {
        this.imageMode = imageMode;
        return this;
    }

    public AliyunVRRender setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public AliyunVRRender setRenderSizeType(int type) {
        renderSizeType = type;
        return this;
    }

    public AliyunVRRender init(VRSensorAngleChangeListener listener) {
        spherePlugin = new SpherePlugin(new SensorEventHandler(statusHelper.getContext(), listener));
        return this;
    }

    public SpherePlugin getSpherePlugin() {
        return spherePlugin;
    }

    public void isSensorEnable(boolean enable) {
        sensorEnabled = enable;
    }

    /** Back to the starting view. */
    public void setInitialization() {
        yaw = pitch = roll = 0;
    }

    void rotate(float dYaw, float dPitch) {
        yaw = (yaw + dYaw) % 360;
        pitch = Math.max(-90, Math.min(90, pitch + dPitch));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (playerWrapper != null) {
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            playerWrapper.setSurface(tex[0]);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (playerWrapper != null) playerWrapper.doTextureUpdate(transform);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public static class SpherePlugin {
        private final SensorEventHandler sensorEventHandler;

        SpherePlugin(SensorEventHandler handler) {
            sensorEventHandler = handler;
        }

        public SensorEventHandler getSensorEventHandler() {
            return sensorEventHandler;
        }
    }

    public class SensorEventHandler implements SensorEventListener {
        private final SensorManager manager;
        private final VRSensorAngleChangeListener listener;
        private final float[] matrix = new float[9], angles = new float[3];
        private boolean first = true;
        private float baseYaw, basePitch, baseRoll;

        SensorEventHandler(Context context, VRSensorAngleChangeListener listener) {
            this.listener = listener;
            manager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor s = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (s != null) manager.registerListener(this, s, SensorManager.SENSOR_DELAY_GAME);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (!sensorEnabled || statusHelper.getAliyunVRInteractiveMode() == AliyunVRMode.TOUCH) return;
            SensorManager.getRotationMatrixFromVector(matrix, event.values);
            SensorManager.getOrientation(matrix, angles);
            float y = (float) Math.toDegrees(angles[0]), p = (float) Math.toDegrees(angles[1]), r = (float) Math.toDegrees(angles[2]);
            if (first) {
                first = false;
                baseYaw = y;
                basePitch = p;
                baseRoll = r;
            }
            yaw = y - baseYaw;
            pitch = p - basePitch;
            roll = r - baseRoll;
            if (listener != null) listener.onSensorAngleChanged(yaw, pitch, roll);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void releaseResources() {
            if (manager != null) manager.unregisterListener(this);
        }
    }
}
