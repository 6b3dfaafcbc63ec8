/*
 * Floating bubble that inflates a layout resource into itself and keeps an audio path beside it.
 */
package com.ralrobex.player.vodice.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.ralrobex.player.R;

/**
 * 语音播报浮窗：载入指定布局，path 为播报的音频地址
 */
public class VoiceEnFloatingView extends VoiceFloatingMagnetView {

    private final String path;

    public VoiceEnFloatingView(Context context, @LayoutRes int resource, String path) {
        super(context, null);
        this.path = path;
        // Inflating with this as root makes the layout's views its children; attrs was null, so no
        // XML attributes apply.
        inflate(context, resource, this);
    }

    public String getPath() {
        return path;
    }

    public void setIconImage(@DrawableRes int resId) {
        // Does nothing when the layout has no voice_head view.
        ImageView icon = findViewById(R.id.voice_head);
        if (icon != null) {
            icon.setImageResource(resId);
        }
    }
}
