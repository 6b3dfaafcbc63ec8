/*
 * A process-wide holder of the one image loader the preview fragments use; init must run before
 * any fragment loads, or getLoader throws IllegalStateException.
 */
package com.ralrobex.live.custom.previewlibrary;

import com.ralrobex.live.custom.previewlibrary.loader.IZoomMediaLoader;

/**
 * 持有预览页的图片加载器
 */
public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    /**
     * Each init call replaces the previous loader.
     */
    private IZoomMediaLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        if (loader == null) {
            throw new IllegalStateException("ZoomMediaLoader.init() has not been called");
        }
        return loader;
    }
}
