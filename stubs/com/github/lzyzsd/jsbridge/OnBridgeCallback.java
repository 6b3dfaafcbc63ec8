// Stand-in for JsBridge's OnBridgeCallback (not served by any registry).
package com.github.lzyzsd.jsbridge;

public interface OnBridgeCallback {
    void onCallBack(String data);
}
