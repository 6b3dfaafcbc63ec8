package com.ralrobex.common.oss;

public interface IOssUploadCallBack {
    /**
     * @param objectKey key of the uploaded object
     */
    void onOssUploadOk(String objectKey);

    void onOssUploadFailure(String errorMsg);
}
