/*
 * Keeps a strong reference to each runnable registered with it, so a tracked runnable stays
 * reachable at least as long as the holder does.
 */
package com.calnolor.wheat.ability.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动释放容器
 */
public final class AutoReleaseNestedHolder {

    private List<Object> items = new ArrayList<>();

    private AutoReleaseNestedHolder() {
    }

    /**
     * 创建容器，请强持有
     *
     * @return 容器
     */
    public static AutoReleaseNestedHolder create() {
        return new AutoReleaseNestedHolder();
    }

    void track(Object instance) {
        items.add(instance);
    }
}
