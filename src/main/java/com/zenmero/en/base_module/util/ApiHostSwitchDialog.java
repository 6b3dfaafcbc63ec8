/*
 * Dialog that lets a tester choose which server the app talks to: test, release, debug,
 * pre-release or a typed custom URL. It saves that choice to SPUtil preferences. The constructor
 * builds the view once. It reads the saved base URL, checks the matching radio button, and colours
 * the active host label dark (#333333) and the others grey (#999999). A saved value that matches
 * no preset goes into the custom field. Checking a radio button only re-colours the labels and
 * toggles the custom field. Nothing is saved until Apply, which writes the keys, calls the
 * optional DialogClick callback and dismisses.
 */
package com.zenmero.en.base_module.util;

import static com.zenmero.en.base_module.util.ApiHostConstants.*;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.norlavan.en.base_module.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

//切换测试/正式的dialog
public class ApiHostSwitchDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Used only to reach the application context when showing Toasts in onClick.
     */
    Context mContext;
    /**
     * One radio button per preset host plus one for the custom URL; whichever is checked when
     * Apply is pressed decides what gets saved.
     */
    RadioButton rbTest,rbRelease,rbDebug,rbPre,rbCustom;
    /**
     * Labels showing the four preset URLs; their text colour marks which preset is currently
     * selected.
     */
    TextView tv_test_app,tv_release_app,tv_debug_app,tv_pre_app;
    Button apply,close;
    /**
     * Takes a custom base URL; it is cleared and made non-focusable whenever a preset is selected.
     */
    EditText et_choose_app_custom;

    /**
     * Optional listener told after Apply has written the preferences; when null, Apply just saves
     * and closes.
     */
    DialogClick dialogClick;

    /**
     * All views are inflated and wired in init, so the dialog is ready to show once constructed.
     */
    public ApiHostSwitchDialog(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent because the view becomes the dialog content through
        // setContentView further down.
        View rootView = LayoutInflater.from(context).inflate(R.layout.debug_dialog_choose_api, null);
        rbTest = rootView.findViewById(R.id.rb_test);
        rbRelease = rootView.findViewById(R.id.rb_release);
        rbCustom = rootView.findViewById(R.id.rb_custom);
        rbDebug = rootView.findViewById(R.id.rb_debug);
        rbPre = rootView.findViewById(R.id.rb_pre);
        tv_test_app = rootView.findViewById(R.id.tv_test_app);
        tv_release_app = rootView.findViewById(R.id.tv_release_app);
        tv_debug_app = rootView.findViewById(R.id.tv_debug_app);
        tv_pre_app = rootView.findViewById(R.id.tv_pre_app);
        apply = rootView.findViewById(R.id.btn_choose_api_apply);
        close = rootView.findViewById(R.id.btn_choose_api_close);
        et_choose_app_custom = rootView.findViewById(R.id.et_choose_app_custom);

        // Each branch compares the saved base URL with one preset host, and the first match
        // selects that preset. Example: a saved app_pre_host fails the test, release and debug
        // checks and lands in the pre branch.
        if (SPUtil.get(DEBUG_APP_BASE_URL,null).equals(app_test_host)) {
            rbCustom.setChecked(false);
            rbTest.setChecked(true);
            rbRelease.setChecked(false);
            rbDebug.setChecked(false);
            rbPre.setChecked(false);
            // Argument order is debug, test, pre, release, so the dark second colour highlights
            // the test label.
            testReleaseUrl("#999999","#333333","#999999","#999999");
            // The saved value equals app_test_host in this branch, so the label shows the same
            // text as the constant.
            tv_test_app.setText((CharSequence)SPUtil.get(DEBUG_APP_BASE_URL,null));
            tv_release_app.setText(app_release_host);
            tv_debug_app.setText(app_debug_host);
            tv_pre_app.setText(app_pre_host);
        } else if (SPUtil.get(DEBUG_APP_BASE_URL,null).equals(app_release_host)) {
            rbCustom.setChecked(false);
            rbTest.setChecked(false);
            rbRelease.setChecked(true);
            rbDebug.setChecked(false);
            rbPre.setChecked(false);
            testReleaseUrl("#999999","#999999","#999999","#333333");
            tv_release_app.setText((CharSequence)SPUtil.get(DEBUG_APP_BASE_URL,null));
            tv_test_app.setText(app_test_host);
            tv_debug_app.setText(app_debug_host);
            tv_pre_app.setText(app_pre_host);
        } else if (SPUtil.get(DEBUG_APP_BASE_URL,null).equals(app_debug_host)) {
            rbCustom.setChecked(false);
            rbTest.setChecked(false);
            rbRelease.setChecked(false);
            rbDebug.setChecked(true);
            rbPre.setChecked(false);
            testReleaseUrl("#333333","#999999","#999999","#999999");
            tv_release_app.setText(app_release_host);
            tv_test_app.setText(app_test_host);
            tv_debug_app.setText((CharSequence)SPUtil.get(DEBUG_APP_BASE_URL,null));
            tv_pre_app.setText(app_pre_host);
        } else if (SPUtil.get(DEBUG_APP_BASE_URL,null).equals(app_pre_host)) {
            rbCustom.setChecked(false);
            rbTest.setChecked(false);
            rbRelease.setChecked(false);
            rbDebug.setChecked(false);
            rbPre.setChecked(true);
            testReleaseUrl("#999999","#999999","#333333","#999999");
            tv_release_app.setText(app_release_host);
            tv_test_app.setText(app_test_host);
            tv_debug_app.setText(app_debug_host);
            tv_pre_app.setText((CharSequence)SPUtil.get(DEBUG_APP_BASE_URL,null));
        } else {
            // No preset matched, so the saved value is treated as custom. All labels go grey and
            // the field becomes focusable before its text is filled in.
            customUrl();
            rbCustom.setChecked(true);
            rbTest.setChecked(false);
            rbRelease.setChecked(false);
            rbDebug.setChecked(false);
            rbPre.setChecked(false);
            et_choose_app_custom.setText((String)SPUtil.get(DEBUG_APP_BASE_URL,null));
            tv_release_app.setText(app_release_host);
            tv_test_app.setText(app_test_host);
            tv_debug_app.setText(app_debug_host);
            tv_pre_app.setText(app_pre_host);
        }

        // Tapping the field asks for focus and turns on focus in touch mode so it can be edited.
        et_choose_app_custom.setOnClickListener(v -> {
            et_choose_app_custom.requestFocus();
            et_choose_app_custom.setFocusableInTouchMode(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The cursor is shown only while the field holds focus.
        et_choose_app_custom.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // 此处为得到焦点时的处理内容
                et_choose_app_custom.setCursorVisible(true);// 显示光标
            } else {
                // 此处为失去焦点时的处理内容
                et_choose_app_custom.setCursorVisible(false);// 隐藏光标
            }
        });
        // Both buttons and all five radio buttons share this class's onClick and onCheckedChanged
        // handlers.
        apply.setOnClickListener(this);
        close.setOnClickListener(this);
        rbTest.setOnCheckedChangeListener(this);
        rbRelease.setOnCheckedChangeListener(this);
        rbPre.setOnCheckedChangeListener(this);
        rbDebug.setOnCheckedChangeListener(this);
        rbCustom.setOnCheckedChangeListener(this);
        setContentView(rootView);
        // Window attributes are applied after the content is set, so the dialog is centred, spans
        // the full screen width and is only as tall as its content.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Parameters map in order to the debug, test, pre and release labels. Pass #333333 for the
     * selected one and #999999 for the rest. The method also clears the custom field and makes it
     * non-focusable, so typed custom text is dropped whenever a preset is chosen.
     */
    private void testReleaseUrl(String colourColor,String testColor,String pre_app,String releaseColor) {
        tv_debug_app.setTextColor(Color.parseColor(colourColor));
        tv_test_app.setTextColor(Color.parseColor(testColor));
        tv_pre_app.setTextColor(Color.parseColor(pre_app));
        tv_release_app.setTextColor(Color.parseColor(releaseColor));
        et_choose_app_custom.setText(null);
        et_choose_app_custom.setFocusable(false);
    }
    /**
     * Greys all four preset labels and lets the custom field take focus again; any text already in
     * it is kept.
     */
    private void customUrl() {
        tv_release_app.setTextColor(Color.parseColor("#999999"));
        tv_test_app.setTextColor(Color.parseColor("#999999"));
        tv_debug_app.setTextColor(Color.parseColor("#999999"));
        tv_pre_app.setTextColor(Color.parseColor("#999999"));
        et_choose_app_custom.setFocusable(true);
    }

    /**
     * Returns this so the call can be chained between construction and show().
     */
    public ApiHostSwitchDialog setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
        return this;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a button that becomes checked causes a re-colour; a call with isChecked false
        // reaches only the tracking call at the end.
        int id = buttonView.getId();
        if(id==R.id.rb_test && isChecked){
            testReleaseUrl("#999999","#333333","#999999","#999999");
        }
        if(id==R.id.rb_release && isChecked) {
            testReleaseUrl("#999999","#999999","#999999","#333333");
        }
        if (id == R.id.rb_debug && isChecked) {
            testReleaseUrl("#333333","#999999","#999999", "#999999");
        }
        if (id == R.id.rb_pre && isChecked) {
            testReleaseUrl("#999999","#999999","#333333", "#999999");
        }
        if (id == R.id.rb_custom && isChecked) {
            customUrl();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler, and every exit path must
        // call onClickEventExit; that is why the early return below repeats it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_choose_api_apply) {
            // Text in the custom field while a preset is checked aborts Apply, with no saving and
            // no dismiss.
            if (!TextUtils.isEmpty(et_choose_app_custom.getText().toString()) && !rbCustom.isChecked()) {
                Toast.makeText(mContext.getApplicationContext(), "填写了自定义地址，请选中该项", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Each preset writes the base, share and host keys together. The debug preset reuses
            // shareHostTest because there is no debug share constant.
            if (rbTest.isChecked()) {
                SPUtil.put(DEBUG_APP_BASE_URL, app_test_host);
                SPUtil.put(DEBUG_APP_SHARE_HOST, shareHostTest);
                SPUtil.put(DEBUG_APP_HOST_URL, app_test_host);
            } else if (rbRelease.isChecked()) {
                SPUtil.put(DEBUG_APP_BASE_URL, app_release_host);
                SPUtil.put(DEBUG_APP_SHARE_HOST, shareHostRelease);
                SPUtil.put(DEBUG_APP_HOST_URL, app_release_host);
            } else if (rbDebug.isChecked()) {
                SPUtil.put(DEBUG_APP_BASE_URL, app_debug_host);
                SPUtil.put(DEBUG_APP_SHARE_HOST, shareHostTest);
                SPUtil.put(DEBUG_APP_HOST_URL, app_debug_host);
            } else if (rbPre.isChecked()) {
                SPUtil.put(DEBUG_APP_BASE_URL, app_pre_host);
                SPUtil.put(DEBUG_APP_SHARE_HOST, shareHostPre);
                SPUtil.put(DEBUG_APP_HOST_URL, app_pre_host);
            } else if (rbCustom.isChecked()) {
                // The custom choice writes only the base URL key, so the share and host keys keep
                // their earlier values. The text must be non-empty and match Patterns.WEB_URL;
                // otherwise only a Toast is shown and nothing is saved, but the callback below
                // still runs and the dialog still closes.
                if (!TextUtils.isEmpty(et_choose_app_custom.getText().toString()) && Patterns.WEB_URL.matcher(et_choose_app_custom.getText().toString()).matches()) {
                    SPUtil.put(DEBUG_APP_BASE_URL, et_choose_app_custom.getText().toString());
                }else {
                    Toast.makeText(mContext.getApplicationContext(), "自定义地址无效,请填充有效地址", Toast.LENGTH_SHORT).show();
                }
            }
            // The callback runs after the preferences are written, so a listener reading SPUtil
            // sees the new hosts.
            if (dialogClick != null) {
                dialogClick.onApply();
            }
            dismiss();
        } else if (id == R.id.btn_choose_api_close) {
            // Close dismisses without saving anything or calling the callback.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Implemented by the caller to react once Apply has finished storing the host choice.
     */
    public interface DialogClick{
        void onApply();
    }

}
