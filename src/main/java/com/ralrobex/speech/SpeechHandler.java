/*
 * Applies recognition progress to the service's dialog views on the main looper. Message 1000
 * resets the dialog to the start prompt, 1001 shows quoted text, and 1002 shows the failure group.
 * A 1001 with arg1 2 schedules ResultRunnable on the service's background handler. The handler
 * reads and writes the service's package-private fields directly.
 */
package com.ralrobex.speech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ralrobex.toolset.string.StrUtils;

/**
 * speech 信息处理
 */
class SpeechHandler extends Handler {
    final SpeechCompServiceImpl service;
    SpeechHandler(SpeechCompServiceImpl service, Looper looper){
        super(looper);
        this.service = service;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            // Checks only that searchDialog exists, not that it is showing, because this message
            // is posted right after show().
            case 1000:
                if (service.searchDialog != null) {
                    service.initSearchViews();
                    service.toastStartView.setVisibility(View.VISIBLE);
                    service.contentView.setVisibility(View.GONE);
                    service.failureGroup.setVisibility(View.GONE);
                    service.showSpeechSearchLoading();
                }
                break;
            case 1001:
                if (service.searchDialog != null && service.searchDialog.isShowing()) {
                    String content = (String) msg.obj;
                    service.initSearchViews();
                    service.toastStartView.setVisibility(View.GONE);
                    service.contentView.setVisibility(View.VISIBLE);
                    service.failureGroup.setVisibility(View.GONE);
                    // Content hello is displayed as "hello", with the quotes added here.
                    service.contentView.setText(String.format("\"%s\"", StrUtils.getStringValue(content)));
                    service.showSpeechSearchLoading();
                    // Every type-2 message schedules its own delivery 1000 ms later, so a long
                    // partial followed by a final result queues two runnables.
                    if(msg.arg1 == 2){
                        //停止录音
                        service.processHandler.postDelayed(new ResultRunnable(this, content),1000);
                    }
                }
                break;
            // Failure hides both the prompt and the text and stops the animation.
            case 1002:
                if (service.searchDialog != null && service.searchDialog.isShowing()) {
                    service.initSearchViews();
                    service.toastStartView.setVisibility(View.GONE);
                    service.contentView.setVisibility(View.GONE);
                    service.failureGroup.setVisibility(View.VISIBLE);
                    service.stopSpeechSearchLoading();
                }
                break;

            default:
                break;
        }
    }
}
