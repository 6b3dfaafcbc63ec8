// Stand-in for the Aliyun player SDK's SubtitleView (closed SDK): shows the subtitles currently on, one line
// each, in the colour set through DefaultValueBuilder.
package com.aliyun.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class SubtitleView extends TextView {
    private final Map<String, String> shown = new LinkedHashMap<>();

    public SubtitleView(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setTextColor(Color.WHITE);
    }

    public void setDefaultValue(DefaultValueBuilder builder) {
        if (builder.color != null) setTextColor(Color.parseColor(builder.color));
        setPadding(0, 0, 0, builder.location);
    }

    public void show(Subtitle subtitle) {
        shown.put(subtitle.id, subtitle.content);
        setText(TextUtils.join("\n", shown.values()));
    }

    public void dismiss(String id) {
        shown.remove(id);
        setText(TextUtils.join("\n", shown.values()));
    }

    public static class Subtitle {
        public String id;
        public String content;
    }

    public static class DefaultValueBuilder {
        String color;
        int location;

        public DefaultValueBuilder setColor(String color) {
            this.color = color;
            return this;
        }

        public DefaultValueBuilder setLocation(int location) {
            this.location = location;
            return this;
        }
    }
}
