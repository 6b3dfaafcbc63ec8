package cn.britenor.library.guide.listener;

import cn.britenor.library.guide.core.Controller;

/**
 * Told when a guide appears and when it is removed.
 */
public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
