/*
 * Callback pair reporting either a failure reason or the fetched list of OSS bucket parameter
 * beans.
 */
package com.ralrobex.common.oss;

import com.ralrobex.entity.response.OssParamsBean;

import java.util.List;

public interface OssBucketParamsListener {
    void onGetOssBucketFailed(String reason);
    void onGetOssBucketSuccess(List<OssParamsBean> paramsBeans);
}
