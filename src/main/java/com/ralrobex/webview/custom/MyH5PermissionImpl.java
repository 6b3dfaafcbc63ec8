/*
 * Keeps one lazily created shared instance that checks whether a URL is allowed by substring match
 * against a static set of fragments. The set is filled only by addHostWhiteList, run once from the
 * constructor; while it is empty, every URL is accepted.
 */
package com.ralrobex.webview.custom;

import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.HashSet;
import java.util.Set;

public class MyH5PermissionImpl {

    private static MyH5PermissionImpl myH5PermissionImpl;
    private static final Set<String> WHITE_URL_WHITE_LIST = new HashSet<>();

    private MyH5PermissionImpl() {
        addHostWhiteList();
    }

    public static MyH5PermissionImpl getInstance() {
        if (null == myH5PermissionImpl) {
            // The outer null check skips locking once the instance exists, and the inner check
            // stops two threads that both saw null from constructing twice.
            synchronized (MyH5PermissionImpl.class) {
                if (null == myH5PermissionImpl) {
                    myH5PermissionImpl = new MyH5PermissionImpl();
                }
            }
        }
        return myH5PermissionImpl;
    }

    public  boolean isWhiteUrl(String url) {
        // 空链接不拦截
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // 白名单为空时不拦截任何链接
        if (ArrayUtils.isEmpty(WHITE_URL_WHITE_LIST)) {
            return true;
        }
        for (String whiteUrl : WHITE_URL_WHITE_LIST) {
            // The match can fall anywhere in the URL, such as its path or query, not just the
            // host.
            if (url.contains(whiteUrl)) {
                return true;
            }
        }
        return false;
    }

    private void addHostWhiteList() {
    }
}
