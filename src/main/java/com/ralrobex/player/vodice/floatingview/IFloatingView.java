/*
 * Declares what a floating window controller exposes: showing and hiding it, its expanded state,
 * its click listener and view, and several boolean flags with getters and setters.
 */
package com.ralrobex.player.vodice.floatingview;

import android.app.Activity;
import android.view.View;

/**
 * Manager UI
 */
public interface IFloatingView {
    void show();

    void hide();

    void forceShow(Activity activity);

    boolean isShow();

    void setExpand(boolean expanded);

    boolean isExpand();

    void packUpAnimation();
    void setOnClickListener(DkFloatingView.ViewClickListener listener);
    View getView();
    boolean isFirst();
    void setFirst(boolean isFrist);
    boolean getColseed();
    void setColseed(boolean colseed);
    void setAudioFloatingIsShow(boolean audioFloatingIsShow);
    boolean getAudioFloatingIsShow();
}
