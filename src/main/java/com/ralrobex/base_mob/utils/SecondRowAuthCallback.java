/*
 * Handles the result of the user-authority check for a tapped bottom-row share item. A result of
 * -3 shows the temporarily-unavailable toast and closes the panel. Any other result, and also a
 * failed check, passes the item on to ShareDialogTools.dispatchSecondRowShare.
 */
package com.ralrobex.base_mob.utils;

import android.app.Dialog;

import com.ralrobex.base_mob.R;
import com.ralrobex.base_mob.login.vm.UserAuthorityControlListener;
import com.ralrobex.base_mob.share.adatper.ShareAdapter;
import com.ralrobex.matisse.util.ToastNightUtil;

/**
 * 剩余的分享item的点击
 */
class SecondRowAuthCallback implements UserAuthorityControlListener {
    final ShareDialogTools tools;
    final Dialog dialog;
    final ShareAdapter adapter;
    final int position;

    /**
     * position indexes otherItems in tools. The pip item never reaches this callback, because
     * onSecondRowItemClick handles it before any authority check.
     */
    SecondRowAuthCallback(
        ShareDialogTools tools,
        Dialog dialog,
        ShareAdapter adapter,
        int position) {
      this.tools = tools;
      this.dialog = dialog;
      this.adapter = adapter;
      this.position = position;
    }

    @Override
    public void onUserAuthorityControlSuccess(int result) {
      if (result == -3) {
        //暂无此功能
        ToastNightUtil.showShort(R.string.temporarily_unavailable);
        if (dialog != null) {
          dialog.dismiss();
        }
      } else {
        tools.dispatchSecondRowShare(adapter, position);

      }
    }

    @Override
    public void onUserAuthorityControlFailed(String error) {
      tools.dispatchSecondRowShare(adapter, position);


    }
  }
