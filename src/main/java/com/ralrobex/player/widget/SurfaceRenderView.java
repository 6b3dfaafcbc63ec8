/*
 * SurfaceView render target that forwards its holder's surface events to one IRenderCallback. Each
 * constructor adds the view as a holder callback. Create passes the holder's surface, change
 * passes width and height, and destroy releases the surface before notifying.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * SurfaceView Render 视图展示
 */
public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {

    public SurfaceRenderView(Context context) {
        super(context);
        registerSurfaceCallback(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerSurfaceCallback(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerSurfaceCallback(context);
    }

    private IRenderCallback renderCallback;
    private void registerSurfaceCallback(Context context){
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }
    @Override
    public void addRenderCallback(IRenderCallback renderCallback) {
        // Replaces any earlier callback; only one is held, and events that arrive before it is set
        // are lost.
        this.renderCallback = renderCallback;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The format argument is dropped; only the size reaches the callback.
        if(renderCallback != null){
            renderCallback.onSurfaceChanged(width,height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(renderCallback != null){
            renderCallback.onSurfaceCreate(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Released first, so the callback's onSurfaceDestroyed runs after the surface it was given
        // has been released.
        Surface surface = holder.getSurface();
        if(surface != null)
            surface.release();
        if(renderCallback != null){
            renderCallback.onSurfaceDestroyed();
        }
    }
}
