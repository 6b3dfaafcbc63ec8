/*
 * Wraps a dimmed popup made of an image and a close button, set up by chained calls: construct,
 * builder(), then setMaterialUrl, setDurations and setClickListener, then show(). builder() has to
 * run first, because the image, show, close and isShowing act only once the views and the Dialog
 * exist. Tapping the image calls onJump and tapping the close button calls onClose, and both then
 * dismiss the dialog. A cancel, close() and the auto-close timer clear the shared
 * Constants.isShowingEasterEggs flag. show and close do nothing when the context is an Activity
 * that is finishing or destroyed.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;

/**
 * 彩蛋
 */
public class EasterEggsDialog {
    private Context context;
    private Dialog dialog;
    private RelativeLayout dialogLaout;
    private ImageView img;
    private ImageView closeImg;
    private Display display;

    public EasterEggsDialog(Context context) {
        this.context = context;
        display = UiUtils.getDisplay(context);
    }

    /**
     * Null until builder() inflates the layout.
     */
    public View view;

    public EasterEggsDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_easter_eggs, null);
        dialogLaout = view.findViewById(R.id.dialog_layout);
        img = view.findViewById(R.id.img);
        closeImg = view.findViewById(R.id.img_close);
        dialog = new Dialog(context, R.style.AlertDialogStyle);

        dialog.setContentView(view);

        // 设置dialog背景变暗
        WindowManager.LayoutParams params =
                dialog.getWindow().getAttributes();
        // Half-strength dimming of the screen behind; the FLAG_DIM_BEHIND added below is what
        // applies it.
        params.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogLaout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only a cancel, such as the back key, reaches this listener; the two buttons call
        // dismiss() directly and leave the flag unchanged.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Constants.isShowingEasterEggs = false;
            }
        });
        // The scale animation is attached to the root view and started at build time, before
        // show() is called.
        Animation a = AnimationUtils.loadAnimation(context, R.anim.scale_easter_eggs_dialog);
        view.setAnimation(a);
        a.start();
        // clickListener is read when the tap happens, so setClickListener may run after builder().
        img.setOnClickListener(new BaseClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                if (clickListener != null) {
                    clickListener.onJump();
                }
                dialog.dismiss();
            }
        });
        closeImg.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClose();
            }
            dialog.dismiss();
        });
        return this;
    }

    public EasterEggsDialog setMaterialUrl(String materialUrl) {
        // img is null before builder(), so calling this earlier does nothing.
        if (img != null) {
            //设置图片
            ImageUtils.getInstance().loadImage(img, materialUrl);
        }
        return this;
    }

    /**
     * The flag is cleared even when the dismiss below is skipped because the Activity is finishing
     * or destroyed.
     */
    public EasterEggsDialog close() {
        Constants.isShowingEasterEggs = false;
        if (context != null) {
            if (context instanceof Activity) {
                //先排除不正常的状态
                boolean a = ((Activity) context).isDestroyed() || ((Activity) context).isFinishing();
                if (!a) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
        return this;
    }

    public EasterEggsDialog show() {
        if (context != null) {
            if (context instanceof Activity) {
                //先排除不正常的状态
                boolean a = ((Activity) context).isDestroyed() || ((Activity) context).isFinishing();
                if (!a) {
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } else {
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
        return this;
    }

    /**
     * Returns false before builder() has created the dialog.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    //弹出层出现后，经过 durations 秒自动取消
    public EasterEggsDialog setDurations(String durations) {
        try {
            // The text is parsed as seconds, so "5" posts a dismiss after 5000 ms. "0", negative
            // numbers and text that will not parse, null included, schedule nothing; the parse
            // error is only printed.
            int d = Integer.parseInt(durations);
            if (d > 0) {
                // Uses the calling thread's Looper, so this must be called on a thread that has
                // one, such as the main thread.
                Handler handler = new Handler(Looper.myLooper());
                // The timer is not cancelled by close() or the buttons; if it fires after an
                // earlier close, it clears the flag and dismisses the already closed dialog again.
                handler.postDelayed(() -> {
                    if (dialog != null) {
                        Constants.isShowingEasterEggs = false;
                        dialog.dismiss();
                    }
                }, d * 1000);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * Optional; every callback checks it for null first.
     */
    private DialogClickListener clickListener;

    public EasterEggsDialog setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Null until builder() runs.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public interface DialogClickListener {
        void onJump();

        void onClose();
    }
}
