package com.fensatro.en.common.bean;

/**
 * Answer of the IM server's join-group and quit-group calls: its code, 200 on success.
 */
public class IMGroupResult {
    public int code;
}
