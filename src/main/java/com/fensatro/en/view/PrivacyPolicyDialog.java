/*
 * A bottom-anchored dialog asking the user to accept the privacy terms, which cannot be dismissed
 * by touching outside or by back. onCreate sets the layout, then positions the window, then wires
 * the views. In the content text, the phrases "Privacy Policy" and "Terms of Service" become
 * tappable spans that report which document to open. The accept and cancel buttons both dismiss
 * the dialog before notifying the listener. Every callback goes through an optional
 * OnDialogClickListener and is skipped while none is set.
 */
package com.fensatro.en.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PrivacyPolicyDialog extends Dialog {
    /**
     * These constants serve both as the phrases searched for in the content text and as the values
     * passed to readDetailClick.
     */
    public final static String TYPE_PRIVACY_POLICY = "Privacy Policy";
    public final static String TYPE_TERMS_OF_SERVICE = "Terms of Service";

    private Context mContext;

    private OnDialogClickListener dialogClickListener;

    public PrivacyPolicyDialog(Context context) {
        super(context, R.style.PrivacyDialog);
        mContext = context;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        dialogClickListener = listener;
    }

    /**
     * readDetailClick receives one of the two TYPE constants.
     */
    public interface OnDialogClickListener {
        void readDetailClick(String str);

        void acceptClick();

        void cancelClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_privacy_policy_dialog);
        initWindow();
        initView();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initView() {
        TextView tvSure = (TextView) findViewById(R.id.privacy_sure);
        TextView tvCancel = (TextView) findViewById(R.id.privacy_cancel);
        TextView tvContent = (TextView) findViewById(R.id.privacy_content);

        // Each span reports its own document type to the listener, looked up at tap time, so the
        // listener may be set after the dialog is shown.
        SomeClickText spanPrivacyPolicy = new SomeClickText(mContext, new SomeClickText.TextClickListener() {
            @Override
            public void click() {
                if (dialogClickListener != null) {
                    dialogClickListener.readDetailClick(TYPE_PRIVACY_POLICY);
                }
            }
        });

        SomeClickText spanTermsOfService = new SomeClickText(mContext, new SomeClickText.TextClickListener() {
            @Override
            public void click() {
                if (dialogClickListener != null) {
                    dialogClickListener.readDetailClick(TYPE_TERMS_OF_SERVICE);
                }
            }
        });

        String text = mContext.getText(R.string.privacy_content_2).toString();
        SpannableString spannableString = new SpannableString(text);

        // indexOf finds only the first occurrence. The string resource must contain both phrases
        // exactly, or setSpan gets a -1 start and throws.
        int startPrivate = text.indexOf(TYPE_PRIVACY_POLICY);
        int startTerm = text.indexOf(TYPE_TERMS_OF_SERVICE);

        spannableString.setSpan(spanPrivacyPolicy, startPrivate, startPrivate + TYPE_PRIVACY_POLICY.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanTermsOfService, startTerm, startTerm + TYPE_TERMS_OF_SERVICE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the clickable spans inside it. Highlight
        // colour 0 makes the tapped link's highlight transparent.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(0);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the handler for click instrumentation.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The dialog is dismissed before the listener runs, so a listener that shows
                // another screen starts from a closed dialog.
                dismiss();
                if (dialogClickListener != null) {
                    dialogClickListener.acceptClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                if (dialogClickListener != null) {
                    dialogClickListener.cancelClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 设置dialog在屏幕底部
     */
    private void initWindow() {
        // Runs after setContentView, so the window's layout params apply to the inflated content.
        // The dialog spans the full width and wraps its height at the bottom of the screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

}
