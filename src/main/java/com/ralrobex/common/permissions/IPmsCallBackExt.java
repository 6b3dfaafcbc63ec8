/*
 * Empty default bodies let subclasses override only the permission callbacks they need.
 */
package com.ralrobex.common.permissions;

public abstract class IPmsCallBackExt implements IPmsCallBack {
    @Override
    public void granted() {

    }

    @Override
    public void notGranted() {

    }
    public void btnNotGranted(){

    }
}
