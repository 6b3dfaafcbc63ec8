// Stand-in for Alibaba's Alpha start-up task framework's OnProjectExecuteListener (not served by any registry).
package com.alibaba.android.alpha;

public interface OnProjectExecuteListener {
    void onProjectStart();

    void onTaskFinish(String taskName);

    void onProjectFinish();
}
