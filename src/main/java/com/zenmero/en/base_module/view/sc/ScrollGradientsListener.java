/*
 * Receives each new scroll percent as it changes.
 */
package com.zenmero.en.base_module.view.sc;

public interface ScrollGradientsListener extends ScrollStateListener{
    void gradients(float currentPro);
}
