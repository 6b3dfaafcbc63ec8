/*
 * Callbacks for the start of a drag on an item and for its end.
 */
package com.fensatro.en.news.channel.interfaces;

public interface IOnDragVHListener {

    //拖拽过程中
    void onItemSelected();
    //结束拖动
    void onItemFinish();
}
