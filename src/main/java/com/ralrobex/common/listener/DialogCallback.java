/*
 * A single no-argument callback interface for backing out of a dialog.
 */
package com.ralrobex.common.listener;

public interface DialogCallback {
    //点击返回(取消弹窗)
    void back();
}
