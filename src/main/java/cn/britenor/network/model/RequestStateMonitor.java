package cn.britenor.network.model;

/**
 * Told about every finished HTTP exchange (see PDNetWork.setRequestStateMonitor).
 */
public interface RequestStateMonitor {

    void requestFinish(State state);
}
