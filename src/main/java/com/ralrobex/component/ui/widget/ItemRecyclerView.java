/*
 * A RecyclerView set up for use inside another scrolling list: every constructor reaches
 * initRecycler, which enlarges the view cache, fixes its size, turns off nested scrolling and
 * installs a pool of its own.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ItemRecyclerView extends RecyclerView {
    public ItemRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    private void initRecycler() {
        // Keeps up to 200 detached item views for direct reuse before they fall back to the pool.
        setItemViewCacheSize(200);

        setHasFixedSize(true);//RecyclerView子View变化不会影响父个数大小即RecyclerView不根据子View自适应大小了，比较好的性能提升
        setNestedScrollingEnabled(false);//避免滑动与嵌套recyclerview冲突

        RecyclerView.RecycledViewPool recycledViewPool = new RecycledViewPool();
        setRecycledViewPool(recycledViewPool);
    }

    public ItemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecycler();
    }
}
