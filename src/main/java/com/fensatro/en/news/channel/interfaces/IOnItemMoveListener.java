package com.fensatro.en.news.channel.interfaces;

/**
 * Notified when a list item moves from one position to another.
 */
public interface IOnItemMoveListener {
    /**
     * item 移动
     * @param fromPosition
     * @param toPosition
     */
    void onItemMove(int fromPosition, int toPosition);
}
