package com.fensatro.en.news.newslist.event;

/**
 * Asks the home screen to show (true) or hide its header and bottom bar.
 */
public class ShowHeaderAndBottomEvent {
    private final boolean show;

    public ShowHeaderAndBottomEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
