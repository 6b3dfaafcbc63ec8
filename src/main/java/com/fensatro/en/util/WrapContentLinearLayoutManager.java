package com.fensatro.en.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Vertical linear layout measured to its content (the list sits inside a scrolling page). */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
