/*
 * Multi-line edit text that removes IME_FLAG_NO_ENTER_ACTION from its editor info. This lets the
 * keyboard show the editor's action key instead of a plain newline key.
 */
package com.microsoft.xiaoicesdk.conversation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class MulLineEditText extends AppCompatEditText {

    public MulLineEditText(Context context) {
        super(context);
    }

    public MulLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MulLineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Without a connection, the editor info is left untouched.
        if (connection == null) {
            return null;
        }

        //remove flag: no enter action
        int imeActions = outAttrs.imeOptions;
        // XOR toggles the bit, so this check makes it only clear the flag; if imeOptions lacked
        // the flag, an unchecked XOR would set it.
        if ((imeActions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions ^= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        return connection;
    }
}
