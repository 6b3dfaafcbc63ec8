package com.ralrobex.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrobex.speech.R;

/**
 * Bottom dialog of voice search: a start prompt, the words heard so far, a listening animation,
 * and a failure group with a retry button. Closing it (button or back) cancels the recognition.
 */
public class VoiceSearchDialog extends Dialog {

    private final OnDialogClickListener listener;

    public VoiceSearchDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.VoiceSearchDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_search);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickCancel();
            }
        });
        findViewById(R.id.tv_retry).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickRetry();
            }
        });
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onClickCancel();
            }
        });
    }

    public interface OnDialogClickListener {
        void onClickCancel();

        void onClickRetry();
    }
}
