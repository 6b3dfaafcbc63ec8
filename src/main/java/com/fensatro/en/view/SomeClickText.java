/*
 * A ClickableSpan whose updateDrawState restyles the text paint on every draw pass and whose
 * onClick passes the tap on without the clicked view. The stored context is used only to look up
 * the colour resource.
 */
package com.fensatro.en.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fensatro.en.R;

/**
 * Clickable part of a text: drawn in the link colour without underline, tap goes to the listener.
 */
public class SomeClickText extends ClickableSpan {

    public interface TextClickListener {
        void click();
    }

    private final Context context;
    private final TextClickListener listener;

    public SomeClickText(Context context, TextClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener is allowed; the tap is then ignored.
        if (listener != null) {
            listener.click();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is read from the stored context on each draw pass, not kept in a field.
        ds.setColor(ContextCompat.getColor(context, R.color.privacy_link_text));
        ds.setUnderlineText(false);
    }
}
