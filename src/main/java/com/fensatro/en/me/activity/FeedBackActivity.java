/*
 * Runs a feedback form where the user writes content, optionally adds a name and an email,
 * attaches up to three images picked through Matisse, and chooses between a bug report and product
 * feedback with a tab. Text watchers turn the submit button on or off and show the clear icons,
 * and checkAndSubmit validates the fields before passing the data to FeedBackPresenterImpl. The
 * presenter answers through success() or failed(). The image strip shares imageItems with
 * FeedbackAdapter: a type 1 entry is the trailing "add" tile and type 2 entries are picked images.
 * Storage permission is checked before the picker opens, and a granted request runs the same pick
 * method again.
 */
package com.fensatro.en.me.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.me.adapter.FeedbackAdapter;
import com.ralrobex.personalcenter.bean.FeedbackImageItem;
import com.fensatro.en.me.contract.FeedBackContract;
import com.fensatro.en.me.presenter.FeedBackPresenterImpl;
import com.fensatro.en.news.BaseActivity;
import com.fensatro.en.util.GifSizeFilter;
import com.fensatro.en.util.Glide4Engine;
import com.fensatro.en.util.SoftKeyBoardStateUtil;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.PermissionUtil;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class FeedBackActivity extends BaseActivity implements FeedBackContract.FeedBackView, SoftKeyBoardStateUtil.SoftKeyboardStateListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to Matisse.forResult and matched in onActivityResult to pick out the
     * image-selection result.
     */
    private static final int REQUEST_IMAGE = 2;

    public NBSTraceUnit _nbs_trace;

    private RecyclerView rv_feedback_image;

    private EditText et_feedback_content, et_feedback_name, et_feedback_email;

    private TextView tv_feedback_content_counter, btn_feedback_submit;

    private FeedbackAdapter feedbackAdapter;

    private SlidingTabLayout tabLayout;

    private ImageView iv_feedback_name_remove, iv_feedback_email_remove;

    /**
     * Accepts letters, digits, periods and whitespace, up to 100 characters, and is tested against
     * the trimmed name only when the name is non-empty. For example "Ann Lee" passes and "Ann-Lee"
     * fails on the hyphen.
     */
    private String nameRegx = "[0-9a-zA-Z.\\s]{0,100}";

    /**
     * Used only when deciding whether to restore the add tile after a removal; the picker limit
     * and onActivityResult use their own literal 3 and 4.
     */
    private final int imageMax = 3;

    private FeedBackPresenterImpl feedBackPresenter;

    /**
     * Handed to FeedbackAdapter at creation and changed in place here, with notifyDataSetChanged
     * after each change; the code assumes the adapter's item count equals this list's size.
     */
    List<FeedbackImageItem> imageItems;

    /**
     * Validity flags. The content flag is set by the content watcher; the name and email flags are
     * recomputed on every submit. All three start true.
     */
    boolean isContentActive = true;

    boolean isNameActive = true;

    boolean isEmailActive = true;

    private SoftKeyBoardStateUtil softKeyBoardStateUtil = null;

    private InputMethodManager mInputMethodManager = null;

    /**
     * Its length sets the pager's page count. Index 0 is sent as feedback type 1 and any other
     * index as type 2.
     */
    private String[] title = {"Report a bug", "Give product feedback"};

    /**
     * Both permissions must be held before the image picker opens.
     */
    private final String[] mPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    View contentLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_feedback;
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // Kept in a field so checkAndSubmit can call submitFeedback on it directly.
        feedBackPresenter = new FeedBackPresenterImpl();
        return feedBackPresenter;
    }

    @Override
    protected void initViews() {
        tabLayout = (SlidingTabLayout) V.$(this, R.id.stl_tab);
        et_feedback_content = (EditText) V.$(this, R.id.et_feedback_content);
        et_feedback_name = (EditText) V.$(this, R.id.et_feedback_name);
        et_feedback_email = (EditText) V.$(this, R.id.et_feedback_email);
        iv_feedback_name_remove = (ImageView) V.$(this, R.id.iv_feedback_name_remove);
        iv_feedback_email_remove = (ImageView) V.$(this, R.id.iv_feedback_email_remove);
        tv_feedback_content_counter = (TextView) V.$(this, R.id.tv_feedback_content_counter);
        btn_feedback_submit = (TextView) V.$(this, R.id.btn_feedback_submit);
        // Starts disabled because the content is empty; the content watcher enables the button
        // once the text is non-blank.
        enableSubmitBtn(false);
        // init image recyclerview with adapter
        rv_feedback_image = (RecyclerView) V.$(this, R.id.rv_feedback_image);
        // Lays out the image thumbnails in a single horizontal row.
        rv_feedback_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageItems = new ArrayList<>();
        feedbackAdapter = new FeedbackAdapter(imageItems);
        rv_feedback_image.setAdapter(feedbackAdapter);
        // init input method manager for hiding soft input
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // listener for soft input
        softKeyBoardStateUtil = new SoftKeyBoardStateUtil(V.$(this, R.id.feedback_content_layout));
        contentLayout = V.$(this, R.id.feedback_content_layout);
        // Switching tabs keeps whatever the user typed and only swaps the hint text.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    et_feedback_content.setText(et_feedback_content.getText().toString());
                    et_feedback_content.setHint(getResources().getString(R.string.feedback_bug_report));
                } else {
                    et_feedback_content.setText(et_feedback_content.getText().toString());
                    et_feedback_content.setHint(getResources().getString(R.string.feedback_porduct_report));
                }
                Log.e("onlike", "onTabSelect = " + position);
            }

            @Override
            public void onTabReselect(int position) {
                Log.e("onlike", "onTabReselect = " + position);
            }
        });
        // The pager is built in code and not added to any layout here. It exists so
        // SlidingTabLayout can read its tab titles and count from AdapterWrapper.
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new AdapterWrapper(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
        // Copies the selected page to the tab layout so that the tab and the page stay in step.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                tabLayout.setCurrentTab(i);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Must run after the views, adapter and keyboard util above exist, because the listeners
        // are attached to them.
        initEvents();
    }

    private void initEvents() {

        // The counter shows the raw length, whitespace included, while the button state uses the
        // trimmed text. For example, "  " shows 2 characters and keeps submit disabled.
        et_feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tv_feedback_content_counter != null) {
                    tv_feedback_content_counter.setText(String.format(getResources().getString(R.string.feedback_content_counter), s.length()));
                }
                if (TextUtils.isEmpty(et_feedback_content.getText().toString().trim())) {
                    isContentActive = false;
                    enableSubmitBtn(false);
                } else {
                    isContentActive = true;
                    enableSubmitBtn(true);
                }
            }
        });

        // The clear icon appears only when the trimmed name is non-empty. INVISIBLE keeps the
        // icon's space so the layout does not shift.
        et_feedback_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_feedback_name.getText().toString().trim())) {
                    iv_feedback_name_remove.setVisibility(View.VISIBLE);
                } else {
                    iv_feedback_name_remove.setVisibility(View.INVISIBLE);
                }
            }
        });

        et_feedback_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_feedback_email.getText().toString().trim())) {
                    iv_feedback_email_remove.setVisibility(View.VISIBLE);
                } else {
                    iv_feedback_email_remove.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Clearing with null fires the name watcher, which then hides this icon.
        iv_feedback_name_remove.setOnClickListener(v -> {
            et_feedback_name.setText(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        iv_feedback_email_remove.setOnClickListener(v -> {
            et_feedback_email.setText(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        btn_feedback_submit.setOnClickListener(v -> {
            checkAndSubmit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only a tap on the add tile (type 1) does anything here: it hides the keyboard and starts
        // the permission and picker flow. Taps on images are ignored.
        feedbackAdapter.setOnItemClickListener((adapter, view, position) -> {
            //点击的是添加条目时选择图片
            if (adapter.getItemViewType(position) == 1) {
                mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                requestPermissionAndPickImage();
            }
        });

        // Removes the tapped image, then appends the add tile if fewer than imageMax entries
        // remain and the last entry is not already the tile. Example: three images and no tile;
        // removing one leaves size 2, which is below 3, and the last entry is an image, so the
        // tile is added at index 2.
        feedbackAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            imageItems.remove(position);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (imageItems.size() < imageMax && adapter.getItemViewType(adapter.getItemCount() - 1) != 1) {
                FeedbackImageItem addItem = new FeedbackImageItem(1);
                //图片没满3张,且最后一张不是add;则补充多一个add
                imageItems.add(adapter.getItemCount(), addItem);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //add listener for soft keyboard
        softKeyBoardStateUtil.addSoftKeyboardStateListener(this);
    }

    private void requestPermissionAndPickImage() {
        // Without the permissions, this asks for them with a rationale under request code 1007.
        // onPermissionsGranted then calls this method again, and on that second pass the picker
        // opens.
        if (!PermissionUtil.checkPermission(this, mPermissions)) {
            PermissionUtil.requestPermission(this,
                    R.string.permissionSdCard,
                    R.string.permissionTrue,
                    R.string.permissionCancel,
                    1007, mPermissions);
        } else {
            // Up to 3 images can be selected no matter how many are already attached;
            // onActivityResult trims the list back to three.
            Matisse.from(FeedBackActivity.this)
                    .choose(MimeType.ofImage())
                    .theme(R.style.custom_zhihu)
                    .countable(true)
                    .maxSelectable(3)
                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.matisse_grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new Glide4Engine())
                    .forResult(REQUEST_IMAGE);
        }
    }

    private void checkAndSubmit() {
        // This branch does not return after the prompt; name and email are still checked, and the
        // flag test below is what blocks the submit.
        if (!isContentActive) {
            ToastManager.showPrompt(getResources().getString(R.string.feedback_illegal_content));
        }
        // An empty name is allowed; a non-empty trimmed name must fully match nameRegx.
        if (!TextUtils.isEmpty(et_feedback_name.getText().toString().trim()) && !Pattern.matches(nameRegx, et_feedback_name.getText().toString().trim())) {
            ToastManager.showPrompt("Incorrect name");
            isNameActive = false;
        } else {
            isNameActive = true;
        }
        if (!TextUtils.isEmpty(et_feedback_email.getText().toString()) && (!Patterns.EMAIL_ADDRESS.matcher(et_feedback_email.getText().toString()).matches() || TextUtils.isEmpty(et_feedback_email.getText().toString().trim()))) {
            ToastManager.showPrompt("Incorrect email address");
            isEmailActive = false;
        } else {
            isEmailActive = true;
        }
        // 所有条件满足
        if (isContentActive && isNameActive && isEmailActive) {
            // Disabled while the request runs to block a second submit; success() and failed()
            // enable it again.
            enableSubmitBtn(false);
            // 清除焦点
            et_feedback_content.clearFocus();
            et_feedback_name.clearFocus();
            et_feedback_email.clearFocus();
            // 隐藏所有输入法
            mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            showProgress();
            // Drops the add tile so that only picked images (type 2) reach the presenter.
            ArrayList<FeedbackImageItem> filterList = new ArrayList<>();
            for (FeedbackImageItem item : imageItems) {
                if (item.getItemType() != 1) {
                    filterList.add(item);
                }
            }
            // Content and email are sent trimmed and the name untrimmed. The current tab maps 0 to
            // type 1 and otherwise to type 2.
            feedBackPresenter.submitFeedback(et_feedback_content.getText().toString().trim(), filterList, et_feedback_name.getText().toString(), et_feedback_email.getText().toString().trim(), tabLayout.getCurrentTab() == 0 ? 1 : 2);
        }
    }

    @Override
    protected void initData() {
        // Seeds the add tile so an empty strip still shows one entry that opens the picker; the
        // null checks skip this if the list or adapter has not been created yet.
        FeedbackImageItem addItem = new FeedbackImageItem(1);
        if (imageItems != null) imageItems.add(addItem);
        if (feedbackAdapter != null) feedbackAdapter.notifyDataSetChanged();
    }

    @Override
    protected void configViews() {
        initTopBar(getResources().getString(R.string.feedback_title));
        findViewById(R.id.title_right_container).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_right_image)).setImageResource(R.drawable.res_3icon_316);
        // The title bar's right icon opens FeedbackResultActivity.
        findViewById(R.id.title_right_image).setOnClickListener(v -> {
            startActivity(new Intent(FeedBackActivity.this, FeedbackResultActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<Uri> mResult = Matisse.obtainResult(data);
            for (Uri uri : mResult) {
                FeedbackImageItem item = new FeedbackImageItem(2);
                item.setPath(uri.toString());
                // Each image is inserted just before the last entry (the add tile) while the count
                // is under 4; once the count passes 3, the last entry is removed. Example:
                // starting from [tile] and picking three images gives [P1,tile], then
                // [P1,P2,tile], then [P1,P2,P3,tile]; that count of 4 is over 3, so the tile is
                // removed, leaving [P1,P2,P3].
                if (feedbackAdapter.getItemCount() < 4) {
                    imageItems.add(feedbackAdapter.getItemCount() - 1, item);
                    feedbackAdapter.notifyDataSetChanged();
                }
                if (feedbackAdapter.getItemCount() > 3) {
                    imageItems.remove(feedbackAdapter.getItemCount() - 1);
                    feedbackAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the shared list and the fields, then unregisters this activity from the keyboard
        // util.
        super.onDestroy();
        if (imageItems != null) {
            imageItems.clear();
        }
        et_feedback_content.setText(null);
        et_feedback_name.setText(null);
        et_feedback_email.setText(null);
        // remove listener for soft keyboard
        if (softKeyBoardStateUtil != null) {
            softKeyBoardStateUtil.removeSoftKeyboardStateListener(this);
        }
    }

    /**
     * 软件盘弹起后所占高度
     *
     * @param keyboardHeight
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        switchInputMode(true, keyboardHeight);
    }

    /**
     * 软件盘关闭时不占空间
     */
    @Override
    public void onSoftKeyboardClosed() {
        switchInputMode(false, 0);
    }

    private void switchInputMode(boolean isShowSoft, int keyboardHeight) {
    }

    @Override
    public void success() {
        // Resets the form to a single add tile and empty fields, then closes the screen. Clearing
        // the content fires its watcher, which disables the button again right after this enable.
        enableSubmitBtn(true);
        if (imageItems != null) {
            imageItems.clear();
        }
        if (feedbackAdapter != null) {
            feedbackAdapter.notifyDataSetChanged();
        }
        FeedbackImageItem addItem = new FeedbackImageItem(1);
        if (imageItems != null) imageItems.add(addItem);
        if (feedbackAdapter != null) feedbackAdapter.notifyDataSetChanged();
        if (et_feedback_content != null) et_feedback_content.setText(null);
        if (et_feedback_name != null) et_feedback_name.setText(null);
        if (et_feedback_email != null) et_feedback_email.setText(null);
        dismissLoadingDialog();
        ToastManager.showSuccess("Thank you for your feedback");
        finish();
    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    public void failed() {
        // Keeps all inputs so the user can retry, and turns the button back on.
        enableSubmitBtn(true);
        dismissLoadingDialog();
        ToastManager.showError("Submit failed");
    }

    @Override
    public void showProgress() {
        // Shows a loading dialog with an empty message; success() and failed() dismiss it.
        showLoadingDialog("");
    }

    /**
     * Each page is an empty Fragment. The tab layout uses only the page count and titles from this
     * adapter.
     */
    class AdapterWrapper extends FragmentStatePagerAdapter {

        public AdapterWrapper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new Fragment();
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    /**
     * Sets the enabled state and swaps the text color: C5 when enabled, C3 when disabled.
     */
    private void enableSubmitBtn(boolean enable) {
        btn_feedback_submit.setEnabled(enable);
        btn_feedback_submit.setTextColor(getResources().getColor(enable ? R.color.res_color_C5 : R.color.res_color_C3));
    }

    @Override
    protected void onRestart() {
        // Instrumentation calls wrap the lifecycle call: the begin call runs before super and the
        // end call after it.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is timed; the end call closes
        // it afterwards.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    protected void onStart() {
        // Reports the start to the state monitor before super.onStart runs; onStop reports the
        // stop in the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves the handling to the default behavior.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Runs the pick method again now that permission is granted, so the picker opens without a
        // second tap.
        requestPermissionAndPickImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanently denied permission leads to the app-settings dialog; any other denial shows
        // a short prompt.
        if (PermissionUtil.somePermissionPermanentlyDenied(this, perms)) {
            PermissionUtil.showAppSettingsDialog(this, R.string.permission_title, R.string.permissionTodo, R.string.permissionGoto, R.string.permissionCancel);
        } else {
            this.toast(getResources().getString(R.string.permission_prompt));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionUtil together with this activity, which implements
        // PermissionCallbacks to receive onPermissionsGranted and onPermissionsDenied.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, FeedBackActivity.this);
    }
}
