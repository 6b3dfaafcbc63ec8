package com.ralrobex.base_mob.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 高斯模糊
 */
public class FastBlurTools {

    /**
     * Returns a new blurred bitmap; the source is left as it is, so callers may recycle it. The
     * radius is limited to RenderScript's range (0, 25].
     */
    public static Bitmap blurRenderScript(Context context, Bitmap source, float radius) {
        Bitmap output = source.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, output);
        Allocation out = Allocation.createTyped(rs, input.getType());
        blur.setRadius(Math.max(0.1f, Math.min(25f, radius)));
        blur.setInput(input);
        blur.forEach(out);
        out.copyTo(output);
        rs.destroy();
        return output;
    }
}
