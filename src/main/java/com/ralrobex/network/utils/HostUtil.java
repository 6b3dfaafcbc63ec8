/*
 * Holds one public static long that any code may read or overwrite; it starts at zero until
 * assigned.
 */
package com.ralrobex.network.utils;

public class HostUtil {

    /**
     * 服务器上一次系统时间
     */
    public static long serverTime;


}
