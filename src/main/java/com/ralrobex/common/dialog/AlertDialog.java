/*
 * Wraps a plain Dialog into a chained builder that shows a title, a message and zero, one or two
 * buttons. Calls must follow a fixed order: first the constructor, then builder(), which creates
 * the views and the dialog that every setter uses, then any setters, then show(). The setters only
 * store text and set flags. show() calls setLayout, which uses those flags to choose what becomes
 * visible and fills in defaults when a part was never set.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.daily.english.common.R;
import com.calnolor.wheat.ability.tools.ResUtils;

/**
 * 没有抽取基类的Dialog
 */

public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private ImageView img_line;
    private Display display;
    /**
     * These flags record which setters were called, and setLayout reads them.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    /**
     * The default display is read here so that builder() can size the panel to a share of its
     * width.
     */
    public AlertDialog(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    /**
     * Every part starts hidden so that setLayout can reveal only what was configured. This method
     * must run before any setter, or the setters will hit null views.
     */
    public AlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_layout, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);


        // Each call loads the font again from the app's assets, so the file must exist at that
        // path.
        txt_title.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "ttf/DroidSerif-Regular.ttf"));
        txt_msg.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "ttf/DroidSerif-Regular.ttf"));
        btn_neg.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "ttf/DroidSerif-Regular.ttf"));
        btn_pos.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "ttf/DroidSerif-Regular.ttf"));

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);


        // 调整dialog背景大小
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // A dim of 0.3 takes effect only together with FLAG_DIM_BEHIND, which is added below.
        params.dimAmount=0.3f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The panel width is 75% of the display width, so a 1080px display gives 810px, and the
        // height wraps the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.75), FrameLayout.LayoutParams.WRAP_CONTENT));

        // The touch styling is attached here, so it applies to whichever buttons are shown later.
        setButtonSelect();

        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        // A null or empty title shows the placeholder "Title" rather than hiding the title.
        txt_title.setText(TextUtils.isEmpty(title) ? "Title" : title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txt_msg.setText(TextUtils.isEmpty(msg) ? "Msg" : msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The listener is called directly before the dialog is dismissed, so it must not be null.
     * Empty text falls back to the yes string.
     */
    public AlertDialog setPositiveButton(String text,
                                         final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(TextUtils.isEmpty(text) ? ResUtils.getString(R.string.yes_btn) : text);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * This behaves like the positive button: empty text falls back to the Cancel string, and the
     * dialog is dismissed after the listener runs.
     */
    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(TextUtils.isEmpty(text) ? ResUtils.getString(R.string.Cancel) : text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Only flags set by earlier setter calls matter here. For example, setMsg with
     * setPositiveButton shows the message and the positive button, with no title, no divider and
     * no negative button.
     */
    private void setLayout() {


        // If neither a title nor a message was set, the title is shown with the tips string, so
        // the dialog never appears empty.
        if (!showTitle && !showMsg) {
            txt_title.setText(ResUtils.getString(R.string.tips));
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        // If no button was set, the positive button shows the yes text and only dismisses, so the
        // user can always close the dialog.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText(ResUtils.getString(R.string.yes_btn));
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // The divider line appears only when both buttons are visible.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_neg.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // Visibility is settled before the window appears.
        setLayout();
        dialog.show();
    }

    /**
     * 按钮按下时字体加粗，抬起时恢复
     */

    private void setButtonSelect() {
        // The listener returns false, so the event is not consumed and the click listener still
        // fires. The text turns bold on press and plain on release.
        btn_pos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_pos.setTypeface(Typeface.DEFAULT_BOLD);
                        break;
                    case MotionEvent.ACTION_UP:
                        btn_pos.setTypeface(Typeface.DEFAULT);
                        break;
                }
                return false;
            }
        });
        btn_neg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_neg.setTypeface(Typeface.DEFAULT_BOLD);
                        break;
                    case MotionEvent.ACTION_UP:
                        btn_neg.setTypeface(Typeface.DEFAULT);
                        break;
                }
                return false;
            }
        });

    }


}
