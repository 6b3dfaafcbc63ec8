// Stand-in for Alipay mPaaS Nebula's view holder (not served by any registry).
package com.alipay.mobile.nebulacore.ui;

import com.alipay.mobile.nebulacore.core.H5PageImpl;

public class H5ViewHolder {
    private H5PageImpl page;

    public H5PageImpl getH5Page() {
        return page;
    }
}
