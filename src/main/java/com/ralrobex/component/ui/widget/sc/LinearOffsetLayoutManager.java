package com.ralrobex.component.ui.widget.sc;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * A vertical LinearLayoutManager whose scroll offset is the real pixel distance from the top,
 * summed from the heights of the rows laid out so far, even when the rows differ in height.
 */
public class LinearOffsetLayoutManager extends LinearLayoutManager {
    private final Map<Integer, Integer> heights = new HashMap<>();

    public LinearOffsetLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), child.getHeight());
        }
        int first = findFirstVisibleItemPosition();
        View view = findViewByPosition(first);
        if (view == null) {
            return 0;
        }
        int offset = -getDecoratedTop(view);
        for (int i = 0; i < first; i++) {
            Integer h = heights.get(i);
            offset += h == null ? view.getHeight() : h;
        }
        return offset;
    }
}
