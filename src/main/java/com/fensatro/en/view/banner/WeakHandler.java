package com.fensatro.en.view.banner;

import android.os.Handler;

/**
 * The banner package's name for the library's WeakHandler.
 */
public class WeakHandler extends cn.britenor.library.core.WeakHandler {

    public WeakHandler() {
        super();
    }

    public WeakHandler(Handler.Callback callback) {
        super(callback);
    }
}
