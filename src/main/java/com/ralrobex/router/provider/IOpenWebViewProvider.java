/*
 * ARouter provider contract that opens an H5 URL with share text.
 */
package com.ralrobex.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IOpenWebViewProvider extends IProvider {
    void openH5(String mUrl, String mShareDesc);
}
