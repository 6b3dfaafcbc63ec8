/*
 * Bottom-anchored, full-width dialog for typing a comment or reply. onCreate inflates the layout
 * and binds the input field and publish button. A TextWatcher computes a weighted count of the
 * trimmed text, and once maxLength is passed it truncates the text and shows a toast. The publish
 * button hands the trimmed text to the CommitDialogListener and clears the field. A hint can be
 * set before or after the views exist, and showWithSoftBoard shows the dialog and raises the
 * keyboard 200 ms later.
 */
package com.ralrobex.comment.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrobex.comment.R;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.comment.utils.KeyboardHelper;
import com.ralrobex.common.dialog.LayerDialog;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.common.widget.edittext.AutoAdaptTextSize;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * Bottom comment input dialog. Input is capped by a weighted count against maxLength (100 for work comments, otherwise 900), and
 * the publish button look follows whether the trimmed text is empty.
 */
public class CommentCommitDialog extends LayerDialog {

    private CommitDialogListener commitListener;
    private Activity activity;
    private AutoAdaptTextSize inputView;
    public VodDetailIntentBean intentBean;
    private RegularTextView publishButton;
    /**
     * Kept so that bindViews can apply a hint set before onCreate has created inputView.
     */
    private String hint = "";
    private TrackContentBean trackContentBean;
    /**
     * Gate for the length check: onTextChanged returns at once while this is false.
     */
    private boolean textWatchEnabled = true;
    /**
     * Set just before the truncating setText, so the onTextChanged call that setText triggers
     * synchronously is skipped instead of recounting the already cut text.
     */
    private boolean limitReached = false;
    private int maxLength;

    public CommentCommitDialog(Activity activity) {
        this(activity, false);
    }

    public CommentCommitDialog(Activity activity, boolean isScWorkComment) {
        super(activity, R.style.NoAnimBottom);
        this.activity = activity;
        maxLength = isScWorkComment ? 100 : 900;
    }

    private void setupWindow() {
        setCanceledOnTouchOutside(true);
        WindowManager windowManager = getWindow().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Width is the display width in pixels and gravity is BOTTOM, so the dialog spans the
        // screen along its bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void bindViews() {
        inputView = (AutoAdaptTextSize) findViewById(R.id.cd_et_input);
        // Applies any hint stored by setHint before this view existed.
        inputView.setHint(hint);
        inputView.setBackListener(this::onBackClicked);
        inputView.addTextChangedListener(textWatcher);

        publishButton = (RegularTextView) findViewById(R.id.cd_tv_publish_btn);
        publishButton.setOnClickListener(this::onPublishClicked);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!textWatchEnabled) {
                return;
            }
            // Skip the change caused by the truncating setText below
            if (limitReached) {
                limitReached = false;
                return;
            }
            // The count is taken on trimmed text, so leading and trailing whitespace is not
            // counted and is dropped if truncation rewrites the field.
            String text = inputView.getText().toString().trim();
            int textCount = 0;
            for (int i = 0; i < text.length(); i++) {
                boolean isValid = isValidXmlChar(text.charAt(i));
                // A char outside the valid ranges, such as a high surrogate, is taken together
                // with the next char as one unit weighing 12 (11 plus the increment below). Every
                // other char weighs 1.
                if (!isValid) {
                    i++;
                    textCount += 11;
                }
                textCount++;
                if (textCount <= maxLength) {
                    continue;
                }
                // 弹出提示，截断时不拆开 emoji 等非法字符
                ToastNightUtil.showShort(ResUtils.getString(R.string.comment_input_limit_tips));
                // Worked case with maxLength 100. With 99 plain chars followed by a surrogate
                // pair, i is 100 after the skip and the count is 99+12=111, so the cut is at
                // i-1=99 and both halves are dropped. With 101 plain chars, the count reaches 101
                // at i=100 and the cut keeps the first 100.
                limitReached = true;
                String newPassage;
                if (!isValid) {
                    newPassage = text.substring(0, i - 1);
                } else {
                    newPassage = text.substring(0, i);
                }

                // 光标不超出截断后的长度
                int selectionIndex = inputView.getSelectionEnd();
                inputView.setText(newPassage);

                // Clamped because the caret may sit past the end of the shorter text, and
                // setSelection beyond the text length throws.
                if (selectionIndex > newPassage.length()) {
                    selectionIndex = newPassage.length();
                }
                inputView.setSelection(selectionIndex);
                break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every change, including truncation and clearing, so the button look always
            // follows the current text.
            updatePublishButton();
        }
    };

    /**
     * True for 0, tab, LF, CR and the listed BMP ranges. False for surrogate halves 0xD800-0xDFFF,
     * for 0xFFFE and 0xFFFF, and for other control chars below 0x20, which the watcher then counts
     * as two-char units.
     */
    private static boolean isValidXmlChar(char c) {
        return c == 0x0
                || c == 0x9 // == '\t' == 9
                || c == 0xA // == '\n' == 10
                || c == 0xD // == '\r' == 13
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0XE000 && c <= 0XFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

    private void onBackClicked(TextView view) {
        dismiss();
    }

    private void onPublishClicked(View view) {
        // Publishes the trimmed text. Blank or whitespace-only input only shows a toast and
        // returns before the click tracking below.
        String commentText = getText().trim();
        if (StringUtils.isEmpty(commentText)) {
            ToastNightUtil.showShort(ResUtils.getString(R.string.comment_input_empty_tips));
            return;
        }

        // Without a listener nothing is published and the input is kept, but the click is still
        // tracked.
        if (commitListener != null) {
            commitListener.publish(commentText, null);
            // 清空输入框
            inputView.setText("");
            // 补全缺失的 TraceBean
            if (trackContentBean != null && trackContentBean.getTraceBean() == null) {
                trackContentBean.setTraceBean(new TraceBean());
            }

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setTrackContentBean(TrackContentBean trackContentBean) {
        this.trackContentBean = trackContentBean;
    }

    public void setIntentBean(VodDetailIntentBean pVodDetailIntentBean) {
        this.intentBean = pVodDetailIntentBean;
    }

    public void setCommitDialogListener(CommitDialogListener commitListener) {
        this.commitListener = commitListener;
    }

    /**
     * 显示默认文字
     */
    public void showDefaultHint() {
        String name = activity.getResources().getString(R.string.res_comment);
        setHint(name);
        showWithSoftBoard();
    }

    /**
     * 显示用户name
     */
    public void showUserName(String userName) {
        String name = activity.getResources().getString(R.string.str_reply_other_user, userName);
        setHint(name);
        showWithSoftBoard();
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (inputView != null) {
            inputView.setHint(this.hint);
        }
    }

    public void clear() {
        // Clears the Editable in place and does nothing while the view has no editable text.
        if (inputView != null && inputView.getEditableText() != null) {
            inputView.getEditableText().clear();
        }
    }

    public void clearEditText() {
        if (inputView != null) {
            inputView.setText("");
        }
    }

    public String getText() {
        // Requires onCreate to have run: inputView stays null until the dialog has been created by
        // its first show.
        return inputView.getText().toString();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 关闭弹框并清空输入
     */
    public void closeDialog() {
        // Dismisses first and then clears, so the next show starts with an empty field. The clear
        // also triggers the watcher, which resets the button look.
        dismiss();
        clear();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void showWithSoftBoard() {
        show();
        showKeyboardDelayed();
    }

    private void showKeyboardDelayed() {
        // Posted 200 ms later on the main handler so it runs after show() has returned.
        // showKeyboard re-checks the activity because it may be destroyed by then.
        HandlerHelper.main().postDelayed(this::showKeyboard, 200);
    }

    private void showKeyboard() {
        if (activity != null && !activity.isDestroyed() && inputView != null) {
            KeyboardHelper.showSoftInput(inputView);
            inputView.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout must be set before setupWindow and bindViews, since bindViews looks up its
        // views in it.
        setContentView(R.layout.dialog_commit_comment);
        setupWindow();
        bindViews();
    }

    private void updatePublishButton() {
        String text = getText().trim();
        // Trimmed, so whitespace-only text keeps the default look, matching the empty check in
        // onPublishClicked.
        if (!TextUtils.isEmpty(text)) {
            publishButton.setBackgroundResource(R.drawable.shape_comment_input_publish);
        } else {
            publishButton.setBackgroundResource(R.drawable.shape_comment_input_publish_default);
        }
    }

    public TrackContentBean getmTrackContentBean() {
        return trackContentBean;
    }

    public void recycler() {
    }
}
