/*
 * Lets the user type a new user name and submit it through UserInfoViewModel. initView attaches a
 * text watcher that keeps a character counter and the title bar's right icon in step with the
 * field. A non-empty name starts the loading indicator and is sent as a one-entry map under the
 * key userName. The view model's listener then stops loading, finishes the screen and shows a
 * toast, with the error message on failure or the returned data on success. The other lifecycle
 * overrides only wrap the base calls in instrumentation hooks.
 */
package com.ralrobex.personalcenter.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.IeditUserDetailListener;
import com.ralrobex.personalcenter.vm.UserInfoViewModel;

import java.util.HashMap;

/**
 * 功能描述：修改用户名页面
 */
@Route(path = "/personal/EditUserInfoActivity")
public class EditUserInfoActivity extends BaseActivity {

    /**
     * Assigned in initView; onRightClick reads it without a null check, so a submit must come
     * after initView.
     */
    private EditText nameEditText;
    private CustomTitleBar titleBar;

    private UserInfoViewModel viewModel;
    private RegularTextView nameNumView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected String getTag() {
        return "EditUserInfoActivity";
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        nameNumView = findViewById(R.id.name_num);
        nameEditText = findViewById(R.id.et_name);
        // The font is loaded from app assets each time initView runs; createFromAsset throws if
        // that asset path is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "ttf/DroidSerif-Regular.ttf");
        nameEditText.setTypeface(typeface);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (nameNumView != null) {
                    // Writes the current length through the edit_num format string, so a field
                    // holding "Anna" formats 4 into it. It updates on every change, deletions
                    // included.
                    nameNumView.setText(String.format(getResources().getString(R.string.edit_num), s.length()));
                }
                // An empty field shows icon_name_ok and any text shows icon_name_ok_2, matching
                // onRightClick, which ignores empty input.
                if (TextUtils.isEmpty(s)) {
                    titleBar.setRightImg(R.mipmap.icon_name_ok);
                } else {
                    titleBar.setRightImg(R.mipmap.icon_name_ok_2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(UserInfoViewModel.class);
        // Both callbacks stop loading, finish, then toast; a toast stays visible after its
        // activity finishes, so the user sees the message after leaving.
        viewModel.observeeditUserDetailListener(this, new IeditUserDetailListener() {
            @Override
            public void oneditUserDetailListError(int errorCode, String errorMsg) {
                stopLoading();
                finish();
                ToastNightUtil.showShort(errorMsg);
            }

            @Override
            public void oneditUserDetailListSuccess(String jsonData, MetaBean metaBean, String head, int offset) {
                stopLoading();
                finish();
                // On success the toast text is the raw jsonData string from the response.
                ToastNightUtil.showShort(jsonData);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRightClick() {
        String name = nameEditText.getText().toString();
        // Empty input returns before startLoading, so no request is sent and no spinner is
        // started.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        startLoading();
        HashMap<String, Object> paramMap = new HashMap<>();
        // The request carries the single key userName, and the text is not trimmed, so " Bo " is
        // sent with its spaces.
        paramMap.put("userName", name);
        viewModel.toEditUserDetail(paramMap);
    }

    @Override
    public void setTopMargin(int topMargin) {
        // Changes the title bar's existing params in place; the cast throws ClassCastException
        // unless those params are RelativeLayout params.
        RelativeLayout.LayoutParams edit_pic_title_bar = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        edit_pic_title_bar.topMargin = topMargin;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch goes to the gesture instrumentation first; the result comes only from super.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This and the following lifecycle overrides place each super call between begin and end
        // instrumentation hooks.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop reports to the instrumentation once, before super, with no end hook.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
