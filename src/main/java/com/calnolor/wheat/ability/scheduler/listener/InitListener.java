package com.calnolor.wheat.ability.scheduler.listener;

/**
 * Callbacks of the component init: before, the registration step, and the end.
 */
public interface InitListener {
    void beforeInit();

    void registerComponent(IComponentRegister register);

    void initFinish();
}
