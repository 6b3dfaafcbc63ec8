/*
 * An edit field that passes the Back key to an optional listener before the input method sees it,
 * then leaves the key to its normal handling.
 */
package com.ralrobex.common.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralrobex.common.widget.customtextview.RegularEditView;

@SuppressLint("AppCompatCustomView")
public class AutoAdaptTextSize extends RegularEditView {

    public AutoAdaptTextSize(Context context) {
        super(context);
    }

    public AutoAdaptTextSize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAdaptTextSize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back arrives here for both key-down and key-up; the listener runs on key-up only.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener.back(this);
            }
        }
        // Returning false never consumes the key, so the input method and the usual Back handling
        // still run after the listener.
        return false;
    }

    /**
     * Null until setBackListener is called; with no listener, Back is not acted on here.
     */
    private BackListener listener;

    public void setBackListener(BackListener listener) {
        this.listener = listener;
    }

    public interface BackListener {
        void back(TextView et);
    }
}
