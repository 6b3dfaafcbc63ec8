package com.calnolor.wheat.ability.thread;

/**
 * 提交的任务可随时标记为取消
 */
public interface Cancelable {
    /**
     * 取消已提交的任务
     */
    void cancel();

    /**
     * 取消后的标记
     *
     * @return 是否已取消
     */
    boolean isCanceled();
}
