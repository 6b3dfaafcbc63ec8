/*
 * Returns a new, empty picture-in-picture parameter builder on each call, with nothing set.
 */
package compat;

import android.app.PictureInPictureParams;

/**
 * 画中画参数构建器，调用前须经 PipSupportChecker.check()
 */
public class PipBuilderFactory {
    public static PictureInPictureParams.Builder createBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
