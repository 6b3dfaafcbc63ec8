package com.zenmero.en.base_module.util;

import android.os.Handler;

/**
 * The module's name for the library's WeakHandler.
 */
public class WeakHandler extends cn.britenor.library.core.WeakHandler {

    public WeakHandler() {
        super();
    }

    public WeakHandler(Handler.Callback callback) {
        super(callback);
    }
}
