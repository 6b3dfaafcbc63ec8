/*
 * Extends Parcelable so that a list of these can travel in an Intent to the preview activity.
 */
package com.ralrobex.live.custom.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * 预览的一张图片：地址、视频地址与缩略图在屏幕上的位置
 */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
