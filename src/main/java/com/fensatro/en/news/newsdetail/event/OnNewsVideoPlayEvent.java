/*
 * Event bundling an int type, an Android View and a WebChromeClient.CustomViewCallback, all public
 * and assigned once in the constructor.
 */
package com.fensatro.en.news.newsdetail.event;

import android.view.View;
import android.webkit.WebChromeClient;

import com.fensatro.en.common.BaseEvent;

public class OnNewsVideoPlayEvent extends BaseEvent {

    public int type;
    public WebChromeClient.CustomViewCallback callback;
    public View view;

    public OnNewsVideoPlayEvent(int type, View view, WebChromeClient.CustomViewCallback callback) {
        this.type = type;
        this.callback = callback;
        this.view = view;
    }
}
