/*
 * Generic envelope that JSON responses are mapped onto: a string status code, success flag,
 * message, metadata, timestamp, payload of type T and transaction number, with plain accessors and
 * two derived reads.
 */
package com.ralrobex.network.response;

import com.ralrobex.network.bean.MetaBean;

/**
 * * @description 接口响应的通用包装
 */
public class BaseResponse<T> {

    private String code;
    private boolean success;
    private String message;
    private MetaBean meta;
    private long timestamp;
    private T data;
    private String transNo;

    /**
     * 将返回的 code 转为整数
     *
     * @return code 的整数值，解析失败时返回 -1
     */

    public int getCode() {
        // Starting from -1 means a null or non-numeric code such as "abc" reads as -1, while "0"
        // reads as 0, the value TokenInterceptor treats as a successful refresh.
        int result=-1;
        try {
            result=Integer.parseInt(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public T getData() {
        return data;
    }

    public String getMd5(){
        // Returns "" rather than null when no meta block was sent, so callers can compare without
        // a null check.
        return meta != null ? meta.getMd5() : "";
    }

    public String getMessage() {
        return message;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTransNo() {
        return transNo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

}
