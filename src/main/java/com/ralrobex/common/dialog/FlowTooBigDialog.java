/*
 * Shows a dimmed dialog that can neither be cancelled nor closed with the back key. A text view
 * counts down from 10, then the dialog dismisses itself and calls the listener's back(). secnum
 * holds the current count and also the value -100, which means no countdown is running. show()
 * starts the countdown only from -100. Each tick on the main-thread handler displays the count and
 * reschedules itself 1100 ms later. dismiss() puts -100 back, so a queued tick stops. isflowtoobig
 * is only stored and read back.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrobex.daily.english.common.R;

public class FlowTooBigDialog extends Dialog {

    private Context context;
    /**
     * Must not be null: it is called without a check when the countdown ends.
     */
    private final FlowTooBigDialog.OnCloseClickListener mOnCloseClickListener;

    public FlowTooBigDialog(@NonNull Context context, FlowTooBigDialog.OnCloseClickListener onCloseClickListener) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        mOnCloseClickListener = onCloseClickListener;
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is swallowed, so a failed dismiss still reaches the reset
        // below.
        try {
            if (context != null) {
                if (isShowing()) {
                    if (context instanceof Activity) {
                        if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                            super.dismiss();
                        }
                    } else {
                        super.dismiss();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // The reset runs even when the dismiss was skipped. Any queued tick then sees -100 and
        // stops, and the next show() restarts at 10.
        secnum = -100;
    }

    private boolean isflowtoobig = true;

    public boolean isIsflowtoobig() {
        return isflowtoobig;
    }

    public void setIsflowtoobig(boolean isflowtoobig) {
        this.isflowtoobig = isflowtoobig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_flowbig_layout);
        //设置dialog背景变暗
        WindowManager.LayoutParams params =
                getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The runnable is built here. show() posts it only after super.show(), which runs onCreate
        // on first show, so it is never posted while null.
        titlt = findViewById(R.id.titlt);

        // 倒计时，结束后关闭弹窗并回调
        runnable = new Runnable() {
            @Override
            public void run() {
                // Trace: show() sets 10, and the ticks display 10, 9, … 0, each 1100 ms apart. The
                // tick after 0 sees -1, which ends the countdown and calls back() about 12.1 s
                // after show.
                if (secnum != -100) {
                    if (secnum < 0) {
                        secnum = -100;
                        dismiss();
                        mOnCloseClickListener.back();
                        return;
                    } else {
                        titlt.setText("" + secnum--);
                        handler.postDelayed(this, 1100);
                    }
                }

            }
        };

        // Together with onKeyDown consuming the back key, the dialog closes only through the
        // countdown or an explicit dismiss().
        setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Runnable runnable;
    TextView titlt;
    int secnum = -100;
    /**
     * The main Looper keeps ticks on the UI thread, where setText on titlt is allowed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void show() {
        if (getContext() != null) {
            if (getContext() instanceof Activity) {
                //先排除不正常的状态
                boolean a = ((Activity) getContext()).isDestroyed() || ((Activity) getContext()).isFinishing();
                if (!a) {
                    super.show();
                    // A second show() during a running countdown leaves the count alone instead of
                    // restarting it.
                    if (secnum == -100) {
                        secnum = 10;
                        handler.post(runnable);
                    }
                }
            } else {
                super.show();
                if (secnum == -100) {
                    secnum = 10;
                    handler.post(runnable);
                }
            }
        }
    }

    public interface OnCloseClickListener {
        void back();
    }
}
