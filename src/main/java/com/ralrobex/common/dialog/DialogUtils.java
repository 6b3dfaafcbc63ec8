package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ralrobex.common.widget.progress.CommentPageLoadingView;
import com.ralrobex.daily.english.common.R;

/**
 * 弹出框
 */
public class DialogUtils {
    public static Dialog creatRequestDialog(Context context) {
        return creatRequestDialog(context, true);
    }

    public static Dialog createRequestDialog(Context context, boolean isCancelAble) {
        return createRequestDialog(context, isCancelAble, "refreshing_common_loading.json");
    }

    public static Dialog creatRequestDialog(Context context, boolean flag) {
        Dialog customProgressDialog = new Dialog(context,
                R.style.CustomDialog);
        customProgressDialog.setContentView(R.layout.pdialog_layout);
        // Width is half the display width in pixels, so a 1080 px wide screen gives a 540 px
        // dialog.
        customProgressDialog.getWindow().getAttributes().width =  (int)(context.getResources().getDisplayMetrics().widthPixels * 0.5);
        // In this variant an outside touch never cancels, whatever the flag; only the back key
        // follows it.
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setCancelable(flag);
        CommentPageLoadingView loadingView = customProgressDialog.findViewById(R.id.channelSmallLoading);
        loadingView.showLoading();
        return customProgressDialog;
    }

    public static Dialog createRequestDialog(Context context, boolean flag, String interactCode) {
        Dialog customProgressDialog = new Dialog(context,
                R.style.CustomDialog);
        customProgressDialog.setContentView(R.layout.pdialog_layout);
        Window window = customProgressDialog.getWindow();
        // Unlike the variant above, the width is set only when a window exists.
        if (window != null) {
            window.getAttributes().width =  (int)(context.getResources().getDisplayMetrics().widthPixels * 0.5);
        }
        customProgressDialog.setCanceledOnTouchOutside(flag);
        customProgressDialog.setCancelable(flag);
        CommentPageLoadingView loadingView = customProgressDialog.findViewById(R.id.channelSmallLoading);
        loadingView.setInteractCode(interactCode);
        loadingView.showLoading();
        return customProgressDialog;
    }

    // 只有一个按钮的弹窗
    public interface DialogOneButtonClickListener {
        // 确定
        void okButtonClick();
    }

}
