// Stand-in for Alipay mPaaS Nebula's container activity (not served by any registry).
package com.alipay.mobile.nebulacore.ui;

import android.app.Activity;

public class H5Activity extends Activity {
    private H5FragmentManager fragmentManager;

    public H5FragmentManager getH5FragmentManager() {
        return fragmentManager;
    }
}
