// Stand-in for Alipay mPaaS Nebula's H5ContentProvider (not served by any registry).
package com.alipay.mobile.nebula.appcenter.api;

public interface H5ContentProvider {
}
