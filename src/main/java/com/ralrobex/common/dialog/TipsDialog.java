/*
 * Builds and shows a modal tips dialog with a title, a message and up to two buttons, configured
 * through chained calls. builder() must run first: it inflates the layout, creates the Dialog and
 * hides every button. The text and button setters write straight into those views, so they need
 * builder() to have run, while setUnshadow is read only inside builder() and must come before it.
 * The button setters only record which buttons were requested. show() then calls setLayout() to
 * reveal them, or falls back to a single OK button that just dismisses.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.daily.english.common.R;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.ResUtils;

public class TipsDialog {

    private TextView titleTv;
    private TextView contentTv;
    private TextView disagreeTv;
    private TextView agreeTv;
    private View centerLine;
    private Dialog dialog;
    private Display display;
    private LinearLayout lLayout;
    /**
     * Set by setLeftButton and setRightButton. setLayout reads the pair to decide which buttons
     * and the divider appear.
     */
    private boolean showLeftBtn = false;
    private boolean showRightBtn = false;
    /**
     * Read only in builder() when the dim amount is chosen, so it takes effect only if set before
     * builder().
     */
    private boolean unshadow;
    /**
     * Stored so setLayout can re-apply it; a null or empty value falls back to the reminder
     * string.
     */
    private String title;
    private Context context;

    public TipsDialog(Context context) {
        this.context = context;
        display = DeviceUtil.getDisplay(context);
    }

    /**
     * Applies the recorded button choices just before showing, with one branch for each
     * combination of the two flags. Only when neither button was set does it change text and
     * listener, giving the right-hand view the OK label and a plain dismiss. When just one button
     * is set, the other and the divider stay GONE from builder().
     */
    private void setLayout() {
        //title
        titleTv.setText(TextUtils.isEmpty(title) ? ResUtils.getString(R.string.reminder) : title);
        //When no button is set, show a single OK button
        if (!showLeftBtn && !showRightBtn) {
            disagreeTv.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
            agreeTv.setText(ResUtils.getString(R.string.ok));
            agreeTv.setVisibility(View.VISIBLE);
            agreeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        //When both buttons are displayed
        if (showLeftBtn && showRightBtn) {
            disagreeTv.setVisibility(View.VISIBLE);
            agreeTv.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
        }

        //When display only display button 1
        if (showLeftBtn && !showRightBtn) {
            disagreeTv.setVisibility(View.VISIBLE);
        }

        //When display only display button 2
        if (!showLeftBtn && showRightBtn) {
            agreeTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must precede every other method except setUnshadow, because it creates the views and the
     * Dialog they use. All buttons and the divider start GONE, so setLayout only has to reveal the
     * requested ones.
     */
    public TipsDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        lLayout = view.findViewById(R.id.lLayout_bg);
        titleTv = view.findViewById(R.id.tv_title);
        contentTv = view.findViewById(R.id.tv_content);
        disagreeTv = view.findViewById(R.id.tv_disagree);
        agreeTv = view.findViewById(R.id.tv_agree);
        centerLine = view.findViewById(R.id.line_center);
        disagreeTv.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        agreeTv.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dimAmount of 0 leaves the background unchanged, and 0.6 darkens it. FLAG_DIM_BEHIND
        // below is what makes the amount apply.
        if (unshadow) {
            //Background is not dark
            lp.dimAmount = 0f;
        } else {
            //Darkening the Background
            lp.dimAmount = 0.6f;
        }
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // By default neither the back key nor an outside touch closes the dialog. setCancelable
        // can re-enable the back key.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        //Set the dialog width
        lLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Overrides the non-cancelable default set in builder(), so builder() must have run.
     */
    public TipsDialog setCancelable(boolean canCancelable) {
        dialog.setCancelable(canCancelable);
        return this;
    }

    /**
     * Set the first button
     */
    public TipsDialog setLeftButton(String text, final View.OnClickListener onClickListener) {
        // Empty or null text falls back to the Cancel string. The caller's listener runs first and
        // the dialog dismisses afterwards, so the listener must not be null.
        showLeftBtn = true;
        disagreeTv.setText(TextUtils.isEmpty(text) ? ResUtils.getString(R.string.Cancel) : text);
        disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Set the message content
     */
    public TipsDialog setMsg(String link) {
        contentTv.setText(link);
        return this;
    }

    /**
     * Set the second button event
     */
    public TipsDialog setRightButton(String text, final View.OnClickListener onClickListener) {
        // Once showRightBtn is true, setLayout never replaces this label or listener with the
        // default OK. Empty text falls back to OK, and the listener must not be null.
        showRightBtn = true;
        agreeTv.setText(TextUtils.isEmpty(text) ? ResUtils.getString(R.string.ok) : text);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Set title
     */
    public TipsDialog setTitle(String title) {
        this.title = title;
        // Also written at once so the view is correct even if this is called after show().
        titleTv.setText(TextUtils.isEmpty(title) ? ResUtils.getString(R.string.reminder) : title);
        return this;
    }

    /**
     * Set whether the mask is off
     */
    public TipsDialog setUnshadow(boolean unshadow) {
        this.unshadow = unshadow;
        return this;
    }

    /**
     * setLayout must run before dialog.show() so that button visibility matches the setter calls
     * made so far.
     */
    public void show() {
        setLayout();
        dialog.show();
    }
}
