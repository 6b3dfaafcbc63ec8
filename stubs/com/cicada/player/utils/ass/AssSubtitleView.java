// Stand-in for the Cicada player's (Aliyun player SDK core, closed) ASS subtitle view: shows the text of the
// dialogue lines currently on (the part after the ASS event fields, without {override} tags); styles from
// the header are not applied.
package com.cicada.player.utils.ass;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class AssSubtitleView extends TextView {
    private final Map<Long, String> shown = new LinkedHashMap<>();
    private String header;

    public AssSubtitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setAssHeader(String header) {
        this.header = header;
    }

    public void show(long id, String data) {
        String[] f = data == null ? new String[]{""} : data.split(",", 9);
        shown.put(id, f[f.length - 1].replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n"));
        setText(TextUtils.join("\n", shown.values()));
    }

    public void dismiss(long id) {
        shown.remove(id);
        setText(TextUtils.join("\n", shown.values()));
    }
}
