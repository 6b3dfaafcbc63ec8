package com.ralrobex.common.statusbar;

import com.ralrobex.daily.english.common.R;

/**
 * Status bar styles. Full-screen styles draw the content under a transparent bar (a colour id of
 * -1 hides the bar); the others colour the bar with colorId. labelIsBlack picks dark icons.
 */
public enum StatusBarStyleEnum {
    NONE(false, 0, false),
    FULLSCREEN_LIGHT_ENUM(true, 0, false),
    FULLSCREEN_DARK_ENUM(true, 0, true),
    NORMAL_WHITE_DARK_ENUM(false, R.color.status_bar_white, true),
    NORMAL_BLACK_LIGHT_ENUM(false, R.color.status_bar_black, false),
    NORMAL_161827_LIGHT_ENUM(false, R.color.status_bar_161827, false);

    private final boolean fullScreen;
    private final int colorId;
    private final boolean labelIsBlack;

    StatusBarStyleEnum(boolean fullScreen, int colorId, boolean labelIsBlack) {
        this.fullScreen = fullScreen;
        this.colorId = colorId;
        this.labelIsBlack = labelIsBlack;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getColorId() {
        return colorId;
    }

    public boolean isLabelIsBlack() {
        return labelIsBlack;
    }
}
