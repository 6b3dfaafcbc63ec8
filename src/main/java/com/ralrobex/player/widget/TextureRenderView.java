/*
 * TextureView-backed render view that reports its surface's lifecycle to one IRenderCallback. It
 * wraps each available SurfaceTexture in a new Surface, forwards size changes, and on destruction
 * notifies the callback before releasing that Surface.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

/**
 * TextureView Render 视图展示
 */
public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {

    private IRenderCallback renderCallback;
    private Surface surface;

    public TextureRenderView(Context context) {
        this(context, null);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    @Override
    public void addRenderCallback(IRenderCallback renderCallback) {
        // Only one callback is held; a later call replaces the earlier one, and one set after the
        // texture became available misses that onSurfaceCreate.
        this.renderCallback = renderCallback;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (renderCallback != null) {
            renderCallback.onSurfaceCreate(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (renderCallback != null) {
            renderCallback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The callback runs before release so its user can drop the Surface first; returning true
        // lets the TextureView release the SurfaceTexture itself.
        if (renderCallback != null) {
            renderCallback.onSurfaceDestroyed();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
