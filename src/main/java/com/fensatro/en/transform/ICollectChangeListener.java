/*
 * Listener with two argument-free callbacks, collect and unCollect.
 */
package com.fensatro.en.transform;

public interface ICollectChangeListener {
    void collect();
    void unCollect();
}
