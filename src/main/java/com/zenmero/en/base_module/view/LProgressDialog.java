/*
 * Builds its layout in code: a vertical card with a translucent black rounded background, holding
 * an EasyProgress spinner above a white message TextView. The card is the content of a title-less
 * dialog whose window background is transparent, so only the card shows. showWith sets the message
 * and shows the dialog.
 */
package com.zenmero.en.base_module.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Modal loading dialog: a spinner and a message on a dark rounded card.
 */
public class LProgressDialog extends Dialog {

    private final TextView messageView;

    public LProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels; the message gets half of it as the gap below the spinner.
        int pad = (int) (16 * density);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        card.setBackground(bg);

        EasyProgress progress = new EasyProgress(context);
        int size = (int) (36 * density);
        card.addView(progress, new LinearLayout.LayoutParams(size, size));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, pad / 2, 0, 0);
        card.addView(messageView);

        setContentView(card);
        // Touches outside the card don't dismiss it; cancelability itself is left at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Replaces the default window background so the card's rounded corners are not framed
            // by it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the dialog with the message; an empty message hides the text line. */
    public void showWith(String message) {
        messageView.setText(message);
        // GONE also frees the line's space, so the card then wraps the spinner alone.
        messageView.setVisibility(message == null || message.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        show();
    }
}
