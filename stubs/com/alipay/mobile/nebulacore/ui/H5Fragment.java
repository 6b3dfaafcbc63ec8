// Stand-in for Alipay mPaaS Nebula's page fragment (not served by any registry).
package com.alipay.mobile.nebulacore.ui;

public class H5Fragment {
    private H5ViewHolder rootViewHolder;

    public H5ViewHolder getRootViewHolder() {
        return rootViewHolder;
    }
}
