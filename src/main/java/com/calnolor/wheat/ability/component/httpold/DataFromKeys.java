/*
 * Codes for InnerEvent.dataFrom; FROM_CACHE picks the cache pool, and FROM_NETWORK marks responses
 * as from the network.
 */
package com.calnolor.wheat.ability.component.httpold;

/**
 * 从本地还是网络获取
 */
public class DataFromKeys {
    public static final int FROM_CACHE=1001;		//从缓冲中获取
    public static final int FROM_NETWORK=1002;		//从网络中获取
    public static final int FORCE_NETWORK = 1003;
}
