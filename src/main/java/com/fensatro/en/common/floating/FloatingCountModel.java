/*
 * Response whose int data field holds the server's reply to a window click report.
 * sentFloatingCount builds that request and sends it.
 */
package com.fensatro.en.common.floating;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

public class FloatingCountModel extends Response {

    public int data;


    public static void sentFloatingCount(String windowId, Callback callback) {
        new FloatingCountRequest().setWindowId(windowId).listen(callback);
    }
}
