/*
 * Callback set for image uploads: a general failure, a list of OssParamsBean, an upload failure,
 * and two successes giving the object URL, one with a creator id.
 */
package com.ralrobex.common.upLoad;

import com.ralrobex.entity.response.OssParamsBean;

import java.util.List;

public interface UploadImageListener {
    void onFailed(String msg);

    void onGetContentOssBucketSuccess(List<OssParamsBean> data);

    void onOssUploadImageFailure(String msg);

    void onOssUploadImageNormalSuccess(String objectUrl);

    void onOssUploadImageCreatorSuccess(String objectUrl, String creatorId);
}
