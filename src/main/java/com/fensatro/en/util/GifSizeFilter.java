package com.fensatro.en.util;

import com.zhihu.matisse.filter.Filter;

/** Picker filter for GIFs: smallest width and height in pixels and largest size in bytes. */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    public boolean accepts(int width, int height, long size) {
        return width >= mMinWidth && height >= mMinHeight && size <= mMaxSize;
    }
}
