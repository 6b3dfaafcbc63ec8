/*
 * Abstract base for scrolling item providers. It gives subclasses a speed value that defaults to 6
 * and leaves holder creation to BaseProvider.
 */
package com.fensatro.en.common.provider.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseScrollProvider<T extends MultiItemEntity> extends BaseProvider<T> {
    private static final String TAG = "BaseScrollProvider";
    public BaseScrollProvider() {
    }

    protected int speed = 6;

    private float dY = 0.0f;

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
    }
}
