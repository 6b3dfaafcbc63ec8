/*
 * Adapts the listener so subclasses implement only success and failure, and start is a no-op.
 */
package com.ralrobex.toolset.image;

import java.io.File;

public abstract class LuBanZipCallBack implements ILuBanZipListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        onZipSuccess(file);
    }

    @Override
    public void onError(String e) {
        // The error message string is not forwarded, so subclasses only learn that compression
        // failed.
        onZipError();
    }


    public abstract void onZipSuccess(File file);

    public abstract void onZipError();
}
