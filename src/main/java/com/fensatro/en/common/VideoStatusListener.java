/*
 * Callback with a single argument-free play() notification.
 */
package com.fensatro.en.common;

public interface VideoStatusListener {

    void play();
}
