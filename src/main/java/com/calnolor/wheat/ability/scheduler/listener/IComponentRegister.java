/*
 * A callback that takes a component's name and fully qualified class name in order to register it.
 */
package com.calnolor.wheat.ability.scheduler.listener;

public interface IComponentRegister {
    void registerComponent(String componentName, String componentClazzFull);
}
