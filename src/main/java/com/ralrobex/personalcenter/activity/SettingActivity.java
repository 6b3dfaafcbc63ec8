/*
 * Settings screen where the user picks night mode, video playback network and floating-window
 * (PiP) playback, opens voice change, about, rating and permission pages, and logs out or cancels
 * the account. Choices are read from SpUtils when the views are set up and written back to SpUtils
 * when the user picks a value, so the labels always show what is stored. Logout runs from a
 * confirm dialog through LoginOutModel, whose listener clears the token, notifies other screens
 * over LiveDataBus and closes this page. PiP enabling can leave the app for system settings; the
 * pendingPipSettings flag carries that request into onResume. The view fields set in initView are
 * read by onStart, onResume, the click handlers and the dialogs.
 */
package com.ralrobex.personalcenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.PipUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.alertdialog.AlertDialog;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.NightModeBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.launch.VoiceBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.GenderAdapter;
import com.ralrobex.personalcenter.adapter.NightModeAdapter;
import com.ralrobex.personalcenter.vm.ILoginOutListener;
import com.ralrobex.personalcenter.vm.LoginOutModel;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.ToolsUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable by its route path, so other modules can open it without a class reference.
 */
@NBSInstrumented
@Route(
  path = "/personal/settingActivity"
)
public class SettingActivity extends BaseActivity {
  /**
   * Holds this activity itself once initView runs.
   */
  private Context context;
  private CustomTitleBar titleBar;
  private TextView logoutButton;
  private LoginOutModel loginOutModel;
  private TextView nightModeText;
  private Dialog nightModeDialog;
  private Dialog genderDialog;
  private RegularTextView videoPlaybackText;
  private View line4;
  private LinearLayout accountCancellationView;
  private LinearLayout voiceChangeLayout;
  private View voiceChangeLine;
  private RegularTextView voiceChangeNameText;
  private ImageView pipSwitch;
  private TextView pipTipsText;
  private boolean pipEnabled = true;
  /**
   * Main-thread handler, used only for the delayed finish after a successful logout; set to null
   * in onDestroy.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  // Set when the user was sent to the PiP settings; checked again in onResume
  private boolean pendingPipSettings = false;

  public SettingActivity() {
  }

  @Override
  protected void afterCreate() {
    // Sends the page exposure event once per creation, using the same page name and id as the
    // button clicks.
    super.afterCreate();
    this.trackPageExposure();
  }

  public void finish() {
    super.finish();
  }

  protected int getLayoutId() {
    return R.layout.activity_setting;
  }

  protected StatusBarStyleEnum getStatusBarStyle() {
    return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
  }

  protected String getTag() {
    return "SettingActivity";
  }

  protected void initData() {
  }

  /**
   * Every view lookup must come before initSettingValues and initPipSwitch, because both write to
   * these fields at once.
   */
  protected void initView() {
    this.context = this;
    this.titleBar = (CustomTitleBar)this.findViewById(R.id.title_bar);
    this.logoutButton = (TextView)this.findViewById(R.id.btn_logout);
    this.accountCancellationView = (LinearLayout)this.findViewById(R.id.ll_account_cancellation);
    this.line4 = this.findViewById(R.id.line4);
    this.nightModeText = (TextView)this.findViewById(R.id.tvrealmode);
    this.videoPlaybackText = (RegularTextView)this.findViewById(R.id.tv_video_playback);
    this.voiceChangeNameText = (RegularTextView)this.findViewById(R.id.tv_voice_change_name);
    this.voiceChangeLayout = (LinearLayout)this.findViewById(R.id.ll_voice_change);
    this.voiceChangeLine = this.findViewById(R.id.line_voice_change);
    this.pipSwitch = (ImageView)this.findViewById(R.id.iv_floating_window);
    this.pipTipsText = (TextView)this.findViewById(R.id.tv_pip_tips);
    this.initSettingValues();
    this.initPipSwitch();
  }

  private static void dismissNightModeDialog(AlertDialog alertDialog, View view) {
    alertDialog.dismiss();
  }

  private static void dismissGenderDialog(AlertDialog alertDialog, View view) {
    alertDialog.dismiss();
  }

  /**
   * The position indexes the list built in showVideoPlaybackDialog, where 0 is the mobile label
   * and 1 the Wi-Fi label, so the position itself is the stored setting.
   */
  private void onGenderSelected(GenderAdapter genderAdapter, List list, BaseQuickAdapter baseQuickAdapter, View view, int position) {
    this.applyVideoPlayback(genderAdapter, position, (String)list.get(position));
  }

  /**
   * Instead of the default recreation, it restarts the main page, starts a fresh copy of this
   * screen with a fade that keeps full opacity, and finishes the current one, so both screens pick
   * up the new configuration.
   */
  private void recreateActivity() {
    ProcessUtils.restartMainPage();
    Intent intent = new Intent(this, SettingActivity.class);
    this.startActivity(intent);
    overridePendingTransition(R.anim.fade_in_out_from_1_to_1, R.anim.fade_in_out_from_1_to_1);
    this.finish();
  }

  /**
   * The listener is bound to this activity's lifecycle; each callback stops the loading shown when
   * the logout confirm button is pressed.
   */
  protected void initViewModel() {
    this.loginOutModel = this.getViewModel(LoginOutModel.class);
    this.loginOutModel.observeLoginOutListener(this, new ILoginOutListener() {
      public void onSuccess() {
        stopLoading();
        // observeLoginState listens on this same key and finishes the activity when it gets false,
        // so the screen may close before the delayed finish below runs.
        LiveDataBus.getInstance().with("action_user_already_login").postValue(false);
        LiveDataBus.getInstance().with("clear_mine_user_type").postValue(true);
        // An empty token is how logged-out state is stored here; updateLoginVisibility then reads
        // PDUtils.isLogin to hide the account rows.
        SpUtils.saveUserToken("");
        updateLoginVisibility();
        ToastNightUtil.showShort(R.string.sign_out_success);
        // The one-second delay leaves the success toast on screen before the page closes.
        SettingActivity.this.handler.postDelayed(this::finishActivity, 1000L);
      }

      public void onFailure(String msg) {
        SettingActivity.this.stopLoading();
        ToastNightUtil.showShort(R.string.sign_out_failed);
      }

      private void finishActivity() {
        SettingActivity.this.finish();
      }
    });
  }

  /**
   * Picks the action by view id; every branch except voice change also sends a click event with
   * page name and page id both set to setting_page. The enter/exit instrumentation calls wrap the
   * whole method so each click is timed.
   */
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view);
    int clickId = view.getId();
    if (clickId == R.id.ll_about_us) {
      ProcessUtils.goAboutPage();
      GeneralTrack.getInstance().btnClickTrack("setting_page", "setting_page", "about");
    } else if (clickId == R.id.ll_account_cancellation) {
      CancellationActivity.startActivity(this);
      GeneralTrack.getInstance().btnClickTrack("setting_page", "setting_page", "cancel_account");
    } else if (clickId == R.id.ll_rate_us) {
      ToolsUtils.rateApp(this);
      GeneralTrack.getInstance().btnClickTrack("setting_page", "setting_page", "rate_us");
    } else if (clickId == R.id.llnightmode) {
      this.showNightModeDialog();
      GeneralTrack.getInstance().btnClickTrack("setting_page", "setting_page", "light_mode_click");
    } else if (clickId == R.id.ll_video_playback) {
      this.showVideoPlaybackDialog();
      GeneralTrack.getInstance().btnClickTrack("setting_page", "setting_page", "Video_playback_click");
    } else if (clickId == R.id.ll_permission_management) {
      ProcessUtils.goPermissionManagement();
      GeneralTrack.getInstance().btnClickTrack("setting_page", "setting_page", "privacy_settings");
    } else if (clickId == R.id.ll_voice_change) {
      ProcessUtils.goVoiceChange();
    } else if (clickId == R.id.btn_logout) {
      (new com.ralrobex.common.dialog.AlertDialog(this)).builder().setTitle(ResUtils.getString(R.string.sign_out_dialog)).setPositiveButton(ResUtils.getString(R.string.yes_btn), new View.OnClickListener() {
        @SensorsDataInstrumented
        public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view);
          // Loading is shown before the request and is stopped in either listener callback,
          // success or failure.
          startLoading();
          loginOutModel.loginOut();
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      }).setNegativeButton(ResUtils.getString(R.string.Cancel), new View.OnClickListener() {
        @SensorsDataInstrumented
        public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view);
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      }).show();
      // The logout click is tracked when the confirm dialog opens, whether or not the user
      // confirms.
      GeneralTrack.getInstance().btnClickTrack("setting_page", "setting_page", "logout");
    }

    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Every configuration change, not just a night-mode change, relaunches the screen through
   * recreateActivity.
   */
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    this.recreateActivity();
  }

  protected void onDestroy() {
    super.onDestroy();
    // The handler is dropped with the activity.
    this.handler = null;
  }

  /**
   * Refreshes the account rows on every resume, so a login or logout made on another screen shows
   * up here.
   */
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this);
    super.onResume();
    this.updateLoginVisibility();
    // The flag is cleared before checking, so a return from PiP settings is handled only once; if
    // permission is still off, the switch keeps its old state and nothing is saved.
    if (this.pendingPipSettings) {
      this.pendingPipSettings = false;
      if (PipUtils.isPermissionEnablePiP(this)) {
        this.pipSwitch.setSelected(true);
        SpUtils.savePlayVideoWindowTag(true);
      }
    }

    // The tips line tracks the current permission on every resume, e.g. it hides as soon as the
    // user returns having granted PiP.
    if (PipUtils.isPermissionEnablePiP(this)) {
      this.pipTipsText.setVisibility(View.GONE);
    } else {
      this.pipTipsText.setVisibility(View.VISIBLE);
    }
    NBSAppInstrumentation.activityResumeEndIns();
  }

  /**
   * Refreshing in onStart makes a voice picked on the voice change page show when the user comes
   * back.
   */
  protected void onStart() {
    NBSAppInstrumentation.activityStartBeginIns(this);
    super.onStart();
    this.updateVoiceName();
    NBSAppInstrumentation.activityStartEndIns();
  }

  private void trackPageExposure() {
    TrackContentBean trackContentBean = new TrackContentBean();
    trackContentBean.setPage_name("setting_page");
    trackContentBean.setPage_id("setting_page");
    CommonTrack.getInstance().channelExposureTrack(trackContentBean);
  }

  /**
   * Changes the title bar's top margin in place on its existing RelativeLayout params.
   */
  public void setTopMargin(int top) {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.titleBar.getLayoutParams();
    layoutParams.topMargin = top;
  }

  /**
   * Logout button, cancellation row and its divider are always shown or hidden together.
   */
  private void updateLoginVisibility() {
    if (PDUtils.isLogin()) {
      this.logoutButton.setVisibility(View.VISIBLE);
      this.accountCancellationView.setVisibility(View.VISIBLE);
      this.line4.setVisibility(View.VISIBLE);
    } else {
      this.logoutButton.setVisibility(View.GONE);
      this.accountCancellationView.setVisibility(View.GONE);
      this.line4.setVisibility(View.GONE);
    }

  }

  /**
   * Any false posted on the login key, from this page's logout or elsewhere, closes this screen.
   */
  private void observeLoginState() {
    LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(this, (isLogin) -> {
      if (!isLogin) {
        this.finish();
      }

    });
  }

  /**
   * Maps the stored voice id to its display name. If the stored value is "a" and an entry has
   * voicer "a" and voicerName "Anna", the label shows "Anna"; if nothing matches, the raw stored
   * value is shown; if the list is null, the label is left as it is.
   */
  private void updateVoiceName() {
    String personDefined = SpUtils.getVoiceDefaultPerson();
    List<VoiceBean> voiceData = SpUtils.getVoiceData();
    if (voiceData != null) {
      for (int i = 0; i < voiceData.size(); ++i) {
        if (voiceData.get(i).voicer.equals(personDefined)) {
          personDefined = voiceData.get(i).voicerName;
          break;
        }
      }

      this.voiceChangeNameText.setText(personDefined);
    }
  }

  /**
   * A stored playback value of 1 shows the Wi-Fi label; any other value, such as 0, shows the
   * mobile label.
   */
  private void initSettingValues() {
    String nightModeTextValue = SpUtils.getNightMode();
    this.nightModeText.setText(nightModeTextValue);
    if (SpUtils.getVideoPlayback() == 1) {
      this.videoPlaybackText.setText(this.getString(R.string.video_wifi));
    } else {
      this.videoPlaybackText.setText(R.string.video_mobile);
    }

    // Registered here so it runs once per initView, bound to this activity's lifecycle.
    this.observeLoginState();
    List<VoiceBean> voiceData = SpUtils.getVoiceData();
    // With no voice data, the voice change row and its divider stay hidden for the life of this
    // screen; updateVoiceName does not show them again.
    if (voiceData == null || voiceData.size() == 0) {
      this.voiceChangeLayout.setVisibility(View.GONE);
      this.voiceChangeLine.setVisibility(View.GONE);
    }

  }

  /**
   * The dialog and its list are built on first use and kept, so later calls only show it again.
   * The three entries pair a label with an AppCompatDelegate mode.
   */
  private void showNightModeDialog() {
    if (this.nightModeDialog == null) {
      List<NightModeBean> nightModeBeanList = new ArrayList();
      NightModeBean nightModeBeanDay = new NightModeBean();
      nightModeBeanDay.nightmodeWord = "Day Mode";
      nightModeBeanDay.nightMode = AppCompatDelegate.MODE_NIGHT_NO;
      // The first two entries draw a separator; the last one leaves showLine at its default.
      nightModeBeanDay.showLine = true;
      nightModeBeanList.add(nightModeBeanDay);
      NightModeBean nightModeBeanMode = new NightModeBean();
      nightModeBeanMode.nightmodeWord = "Night Mode";
      nightModeBeanMode.nightMode = AppCompatDelegate.MODE_NIGHT_YES;
      nightModeBeanMode.showLine = true;
      nightModeBeanList.add(nightModeBeanMode);
      NightModeBean nightModeBeanDefault = new NightModeBean();
      nightModeBeanDefault.nightmodeWord = "System Default";
      nightModeBeanDefault.nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
      nightModeBeanList.add(nightModeBeanDefault);
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setContentView(R.layout.nightmode_dialog);
      builder.setOnClickListener(R.id.tvCancel, (alertDialog, view) -> dismissNightModeDialog(alertDialog, view));
      builder.fullWidth();
      builder.fromBottom(false);
      builder.setAnimations(R.style.BottomShowAnimation);
      this.nightModeDialog = builder.show();
      // Views in the dialog are looked up after show, from the dialog built by the builder.
      RecyclerView productRv = (RecyclerView)this.nightModeDialog.findViewById(R.id.rv_product);
      productRv.setLayoutManager(new LinearLayoutManager(this));
      AppCompatTextView productTv = (AppCompatTextView)this.nightModeDialog.findViewById(R.id.nightmodetv);
      productTv.setText(this.getResources().getString(R.string.Cancel));
      productTv.setOnClickListener(new android.view.View.OnClickListener() {
        @SensorsDataInstrumented
        public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view);
          SettingActivity.this.nightModeDialog.dismiss();
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });
      NightModeAdapter productAdatper = new NightModeAdapter(nightModeBeanList);
      productRv.setAdapter(productAdatper);
      // Choices are matched by label: picking the stored label changes nothing. Otherwise the mode
      // goes to this activity's delegate and becomes the app default, and the label is saved, e.g.
      // stored "Night Mode" then tapping "Day Mode" applies MODE_NIGHT_NO and saves "Day Mode".
      productAdatper.setOnItemClickListener(new OnItemClickListener() {
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          if (!nightModeBeanList.get(position).nightmodeWord.equals(SpUtils.getNightMode())) {
            SettingActivity.this.getDelegate().setLocalNightMode(nightModeBeanList.get(position).nightMode);
            AppCompatDelegate.setDefaultNightMode(nightModeBeanList.get(position).nightMode);
            SpUtils.saveNightMode(nightModeBeanList.get(position).nightmodeWord);
          }

          // The label is reread from storage, so it matches what was saved even when nothing
          // changed.
          nightModeText.setText(SpUtils.getNightMode());
          nightModeDialog.dismiss();
        }
      });
    } else {
      this.nightModeDialog.show();
    }

  }

  /**
   * A new dialog and adapter are built on each call and replace genderDialog, so
   * applyVideoPlayback always dismisses the latest one.
   */
  private void showVideoPlaybackDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setContentView(R.layout.gender_dialog);
    builder.setOnClickListener(R.id.tvCancel_gender, (alertDialog, view) -> dismissGenderDialog(alertDialog, view));
    builder.fullWidth();
    builder.fromBottom(false);
    builder.setAnimations(com.ralrobex.base_mob.R.style.BottomShowAnimation);
    this.genderDialog = builder.show();
    // List order sets the stored value: mobile at index 0, Wi-Fi at index 1, matching the check in
    // initSettingValues.
    List<String> genderList = new ArrayList();
    genderList.add(this.getString(R.string.video_mobile));
    genderList.add(this.getString(R.string.video_wifi));
    RecyclerView genderRecycleView = (RecyclerView)this.genderDialog.findViewById(R.id.rvGender);
    // The second divider in the shared layout is hidden, as this list has only two rows.
    this.genderDialog.findViewById(R.id.line_2).setVisibility(View.GONE);
    genderRecycleView.setLayoutManager(new GridLayoutManager(this, 1));
    genderRecycleView.setHasFixedSize(true);
    GenderAdapter genderAdapter = new GenderAdapter();
    genderAdapter.setNewData(genderList);
    genderAdapter.setHasStableIds(true);
    genderRecycleView.setAdapter(genderAdapter);
    genderAdapter.setOnItemClickListener((adapter, view, position) -> onGenderSelected(genderAdapter, genderList, adapter, view, position));
  }

  /**
   * The list position is saved as the playback setting, and the tapped label is shown.
   */
  private void applyVideoPlayback(GenderAdapter genderAdapter, int position, String item) {
    this.genderDialog.dismiss();
    SpUtils.saveVideoPlayback(position);
    this.videoPlaybackText.setText(item);
  }

  @SensorsDataInstrumented
  private void onPipTipsClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    // Opens PiP settings directly; unlike requestPipPermission it does not set pendingPipSettings,
    // so coming back does not turn the switch on.
    PipUtils.goToPipSettings(this);
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Switch state comes from the stored tag, not from the current permission. Turning the switch
   * off saves at once; turning it on goes through requestPipPermission.
   */
  private void initPipSwitch() {
    this.pipSwitch.setOnClickListener(new BaseClickListener() {
      protected void onNoDoubleClick(View v) {
        if (SettingActivity.this.pipSwitch.isSelected()) {
          SettingActivity.this.pipSwitch.setSelected(false);
          SpUtils.savePlayVideoWindowTag(false);
        } else {
          SettingActivity.this.requestPipPermission();
        }

      }
    });
    boolean playVideoWindowSwitchTag = SpUtils.getPlayVideoWindowSwitchTag();
    this.pipSwitch.setSelected(playVideoWindowSwitchTag);
    // Only shows the tips line here; onResume sets it both ways afterwards.
    if (!PipUtils.isPermissionEnablePiP(this)) {
      this.pipTipsText.setVisibility(View.VISIBLE);
    }

    this.pipTipsText.setOnClickListener((view) -> {
      this.onPipTipsClick(view);
    });
  }

  /**
   * With permission granted, the switch turns on and is saved. Without it, a dialog asks the user:
   * the positive button, labeled cancel, only records the click, and the negative button opens PiP
   * settings and sets pendingPipSettings so onResume can finish enabling.
   */
  private void requestPipPermission() {
    if (!PipUtils.isPermissionEnablePiP(this)) {
      (new com.ralrobex.common.dialog.AlertDialog(this)).builder().setTitle(ResUtils.getString(R.string.res_open_setting_details)).setPositiveButton(ResUtils.getString(R.string.res_cancel), new View.OnClickListener() {
        @SensorsDataInstrumented
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v);
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      }).setNegativeButton(ResUtils.getString(R.string.res_open_overlay_setting), new View.OnClickListener() {
        @SensorsDataInstrumented
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v);
          PipUtils.goToPipSettings(SettingActivity.this);
          // Set after starting the settings page; onResume reads it when the user returns.
          SettingActivity.this.pendingPipSettings = true;
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      }).show();
    } else {
      this.pipSwitch.setSelected(true);
      SpUtils.savePlayVideoWindowTag(true);
    }

  }

  /**
   * This override and the ones after it only add instrumentation calls around the base behavior
   * and return what super returns.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSAppInstrumentation.activityCreateBeginIns(this);
    super.onCreate(savedInstanceState);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    NBSGestureInstrument.dispatchTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode);
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this);
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onStop() {
    NBSAppInstrumentation.activityStop(this);
    super.onStop();
  }
}
