package com.ralrobex.common.widget.photoview.gestures;

/**
 * 用于监听手势方向
 */
public interface OnGestureListener {

    /**
     * 拖动
     *
     * @param distanceX
     * @param distanceY
     */
    void onDrag(float distanceX, float distanceY);

    /**
     * 飞呀飞呀
     *
     * @param startX
     * @param startY
     * @param velocityX
     * @param velocityY
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * 放大或缩小
     *
     * @param scaleFactor
     * @param focusX
     * @param focusY
     */
    void onScale(float scaleFactor, float focusX, float focusY);

}
