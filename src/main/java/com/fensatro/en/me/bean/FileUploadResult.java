package com.fensatro.en.me.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

/**
 * Answer to a file upload: data is the address of the stored file(s).
 */
public class FileUploadResult extends BaseRmrbResponseBean {
    public FileUploadResult(int code, String message) {
        super(code, message);
    }

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FileUploadResult{code=" + getCode() + ", data=" + data + "}";
    }
}
