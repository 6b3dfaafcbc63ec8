/*
 * GLSurfaceView render target that passes its surface lifecycle on to a single IRenderCallback.
 * Each constructor registers the view as a holder callback. Create, resize and destroy events then
 * come from the holder and are forwarded when a callback is set.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * GLSurfaceView 渲染上屏
 */
public class GLSurfaceRenderView extends GLSurfaceView implements IRenderView , SurfaceHolder.Callback {

    public GLSurfaceRenderView(Context context) {
        super(context);
        registerSurfaceCallback(context);
    }

    public GLSurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerSurfaceCallback(context);
    }

    private IRenderCallback renderCallback;
    private void registerSurfaceCallback(Context context){
        getHolder().addCallback(this);
    }

    @Override
    public void addRenderCallback(IRenderCallback renderCallback) {
        // Replaces any earlier callback; events that arrive before one is set are dropped, so set
        // it before the surface is created.
        this.renderCallback =renderCallback;
    }
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The pixel format is not forwarded, only the new size.
        if(renderCallback!=null)
            renderCallback.onSurfaceChanged(width,height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(renderCallback != null){
            renderCallback.onSurfaceCreate(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder's surface is released before the callback is told it is gone.
        Surface surface = holder.getSurface();
        if(surface != null)
            surface.release();
        if(renderCallback != null){
            renderCallback.onSurfaceDestroyed();
        }
    }
}
