// Stand-in for Alipay mPaaS Nebula's fragment manager (not served by any registry).
package com.alipay.mobile.nebulacore.ui;

public class H5FragmentManager {
    private H5Fragment currentFragment;

    public H5Fragment getCurrentFragment() {
        return currentFragment;
    }
}
