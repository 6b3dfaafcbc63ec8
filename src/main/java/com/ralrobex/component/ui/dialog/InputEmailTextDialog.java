/*
 * Shows a full-width dialog at the bottom of the screen that collects an email address, checks it
 * against a regex and passes a valid address to a listener. The confirm button and the editor's
 * done action both go through sendInputText, which validates, sends or warns, hides the keyboard
 * and always closes the dialog. The dialog also closes itself when layout changes show that the
 * soft keyboard has gone away, or on the back key. Every close, by any path, calls the listener's
 * dismiss.
 */
package com.ralrobex.component.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularEditView;
import com.ralrobex.component.R;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputEmailTextDialog extends Dialog {

    private Context context;

    private OnTextSendListener textSendListener;

    private InputMethodManager inputMethodManager;

    private RegularEditView inputEditView;

    /**
     * Keyboard height from the last layout pass, in pixels. Zero means it has not been seen open;
     * dismiss resets it, so a reopened dialog does not close on its first pass.
     */
    private int keyboardHeight = 0;

    /**
     * onTextSend receives the trimmed, validated address; dismiss is called after every close of
     * the dialog.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);
        void dismiss();
    }

    public InputEmailTextDialog(Context context) {
        super(context, R.style.CompCommentSheetDialogStyle);
        this.context = context;
        // initViews must run before configureWindow and before setHint, because both rely on the
        // content view and inputEditView being set.
        initViews();
        configureWindow();
    }

    private void initViews() {
        setContentView(R.layout.dialog_input_comment_text);
        inputEditView = findViewById(R.id.et_input_message);
        LinearLayout inputCommentView = findViewById(R.id.ll_input_comment_view);
        // The field takes focus so the keyboard, requested visible in configureWindow, opens on
        // it.
        inputEditView.requestFocus();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        BoldTextView confirmView = findViewById(R.id.iv_confirm);

        confirmView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                sendInputText();
            }
        });


        inputEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done/enter with text goes through sendInputText like the confirm button, which
                // validates, sends, hides the keyboard and closes the dialog.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        if (inputEditView.getText().length() > 0) {
                            sendInputText();
                        } else {
                            // With empty text the handler toasts and returns true without
                            // dismissing, so the dialog stays open.
                            ToastUtils.showLong(ResUtils.getString(R.string.comp_input_email));
                        }
                        return true;
                    case EditorInfo.IME_ACTION_SEND:
                        // The send action closes the dialog without sending the text.
                        dismiss();
                        break;
                }
                return false;
            }
        });

        inputEditView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // No key is consumed, so typing reaches the field normally.
                return false;
            }
        });
        inputCommentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Keyboard height is the root height minus the bottom of the visible frame. For
                // example, root 2000 and bottom 1200 give 800; a later pass with bottom 2000 gives
                // 0, and since the previous value was positive, the dialog dismisses.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int keyboardHeightTmp = screenHeight - r.bottom;
                if (keyboardHeightTmp <= 0 && keyboardHeight > 0) {
                    dismiss();
                }
                keyboardHeight = keyboardHeightTmp;

            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    // Only events with repeat count 0 dismiss. The handler returns false, so
                    // default back handling still runs.
                    if(event.getRepeatCount() == 0){
                        dismiss();
                    }
                }
                return false;
            }
        });
    }


    private void sendInputText() {
        String inputText = inputEditView.getText().toString().trim();
        if (!TextUtils.isEmpty(inputText)) {
            if (isValidEmail(inputText)) {
                if (textSendListener != null) {
                    textSendListener.onTextSend(inputText);
                }
                // The field is cleared only after a valid send. Invalid input keeps its text, but
                // the dialog still closes below.
                inputEditView.setText("");
            } else {
                ToastNightUtil.showShort(ResUtils.getString(R.string.comp_input_email_right));
            }
        } else {
            ToastNightUtil.showShort(ResUtils.getString(R.string.comp_input_email_right));
        }

        // Hiding the keyboard and dismissing run in every branch, whether the input was valid or
        // not.
        inputMethodManager.hideSoftInputFromWindow(inputEditView.getWindowToken(), 0);
        dismiss();
    }

    private boolean isValidEmail(String email) {
        String pattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(email);
        return m.matches();
    }

    private void configureWindow(){
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes() ;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
        // Asks for the soft keyboard to be visible whenever the dialog's window shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The reset comes after super.dismiss so the next show starts measuring from zero.
        keyboardHeight = 0;
        if(textSendListener!=null) {
            textSendListener.dismiss();
        }
    }
    public void setHint(String hint) {
        inputEditView.setHint(hint);
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.textSendListener = onTextSendListener;
    }

    @Override
    public void show() {
        super.show();
    }
}
