package com.fensatro.en.common;

/**
 * Envelope of every back-end answer: a result code (0 or 200 is success, 105/106 are token errors,
 * see RxUtil.handleToken) and its message. Subclasses add their own data field.
 */
public class BaseRmrbResponseBean {
    private int code;
    private String msg;

    public BaseRmrbResponseBean() {
    }

    public BaseRmrbResponseBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
