/*
 * Forwards the three standard view constructors to EditText and sets nothing itself, so its font
 * and weight come only from the theme, style and XML attributes.
 */
package com.ralrobex.common.widget.customtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText in the regular weight.
 */
@SuppressLint("AppCompatCustomView")
public class RegularEditView extends EditText {

    public RegularEditView(Context context) {
        super(context);
    }

    public RegularEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
