package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

/**
 * 描述：阿里云对象存储服务(OSS) 上传参数
 */

public class OssParamsBean extends BaseBean {
    /**
     * These are public fields with no accessors; readers use them directly, and each one may be
     * null.
     */
    public String endPoint; //云OSS EndPoint地址
    public String bucketName; // Bucket名称.
    public String uploadPath; //文件上传的相对路径
    public String type;
}
