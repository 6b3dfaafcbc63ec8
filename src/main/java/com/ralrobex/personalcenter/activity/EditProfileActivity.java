/*
 * Shows the signed-in user's profile (avatar, name, birthday and gender) and lets the user change
 * it. During setup the view models get their observers, then a user-detail query is sent. Its
 * result is cached in SpUtils, written to the Room user table on a worker thread, and drawn into
 * the rows. Tapping a row opens a photo fragment, the name editor, a birthday wheel picker or a
 * gender bottom dialog. Birthday and gender choices are sent as a one-key map to the edit-detail
 * call, and a true "edit_user_detail" bus event triggers a fresh query so the rows stay current.
 */
package com.ralrobex.personalcenter.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.login.vm.IQueryUserDetailListener;
import com.ralrobex.base_mob.login.vm.LoginViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.alertdialog.AlertDialog;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.UserPhotosListBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.EditProfilephotoFragment;
import com.ralrobex.personalcenter.adapter.GenderAdapter;
import com.ralrobex.personalcenter.vm.IGetUserPhotosListListener;
import com.ralrobex.personalcenter.vm.IeditUserDetailListener;
import com.ralrobex.personalcenter.vm.UserInfoViewModel;
import com.ralrobex.room.RoomUtils;
import com.ralrobex.room.dao.UserDao;
import com.ralrobex.room.entity.UserEntity;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@Route(path = "/personal/EditProfileActivity")
public class EditProfileActivity extends BaseActivity {
    private CustomTitleBar titleBar;
    private ImageView avatar;
    private LinearLayout editPhotoLayout;
    private LinearLayout nameLayout;
    private LinearLayout birthdayLayout;
    private LinearLayout genderLayout;
    private RegularTextView userNameView;
    private RegularTextView birthdayView;
    private RegularTextView genderView;

    private LoginViewModel loginViewModel;
    private UserInfoViewModel userInfoViewModel;
    private EditProfilephotoFragment photoFragment;
    private TimePickerView timePicker;
    private UserDao userDao;

    /**
     * English month labels for the extra month wheel in the birthday picker. Their index matches
     * Calendar.MONTH (0 = January), which is why sublists can be cut at the current month.
     */
    private String[] monthNames = {"January", "February", "March", "April",
            "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Gender code from the last detail query ("1" male, "2" female, "3" other, as fillUserInfo
     * reads them). updateSex compares against it to skip an unchanged choice. It stays empty until
     * the first query succeeds.
     */
    private String sex = "";
    /**
     * Set from each detail query. While it is true, the name row shows a toast instead of opening
     * the name editor.
     */
    private boolean hasNameAuditWait = false;
    private Dialog genderDialog;

    /**
     * The order of the adds in initView is the position mapping in updateSex: 0 female, 1 male, 2
     * other. Reordering them means changing that switch too.
     */
    private List genderList = new ArrayList();

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // Sends the page-exposure event once per creation, using the same page name and id as the
        // click tracking below.
        TrackContentBean contentBean = new TrackContentBean();
        contentBean.setPage_name("edit_information_page");
        contentBean.setPage_id("edit_information_page");
        CommonTrack.getInstance().channelExposureTrack(contentBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editprofile;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected String getTag() {
        return EditProfileActivity.class.getSimpleName();
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void initView() {
        // This DAO is later used from the thread pool in the detail-query handler.
        userDao = RoomUtils.getInstance().getUserDao(this);
        titleBar = findViewById(R.id.title_bar);
        avatar = findViewById(R.id.iv_avatar);
        editPhotoLayout = findViewById(R.id.ll_editphoto);
        nameLayout = findViewById(R.id.ll_name);
        birthdayLayout = findViewById(R.id.ll_birthday);
        genderLayout = findViewById(R.id.ll_gender);
        userNameView = findViewById(R.id.user_name);
        birthdayView = findViewById(R.id.user_birthday);
        genderView = findViewById(R.id.user_gender);
        // All five rows share one listener, which dispatches on the view id.
        avatar.setOnClickListener(clickListener);
        editPhotoLayout.setOnClickListener(clickListener);
        nameLayout.setOnClickListener(clickListener);
        birthdayLayout.setOnClickListener(clickListener);
        genderLayout.setOnClickListener(clickListener);

        genderList.add(getString(R.string.female));
        genderList.add(getString(R.string.male));
        genderList.add(getString(R.string.other));
        // The bus observer is bound to this activity's lifecycle, so it stops when the activity is
        // destroyed.
        observeEditUserDetail();
    }

    @Override
    public void setTopMargin(int h) {
        // The cast assumes the title bar's parent is a RelativeLayout; any other parent throws
        // ClassCastException. The margin is written into the existing params object in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        params.topMargin = h;
    }

    @Override
    protected void initViewModel() {
        loginViewModel = getViewModel(LoginViewModel.class);
        userInfoViewModel = getViewModel(UserInfoViewModel.class);

        // All three observers are registered before queryUserDetail is sent at the end, so its
        // result always has a listener waiting.
        userInfoViewModel.observeeditUserDetailListener(this, new IeditUserDetailListener() {
            @Override
            public void oneditUserDetailListError(int code, String message) {
                // On failure only the loading state and a generic toast change; an open photo
                // fragment stays on screen.
                stopLoading();
                ToastNightUtil.showShort(getString(R.string.failed));
            }

            @Override
            public void oneditUserDetailListSuccess(String errorCode, MetaBean metaBean, String message, int currentPage) {
                stopLoading();
                ToastNightUtil.showShort(errorCode);
                // A non-null photoFragment that is still added means the photo screen is open. The back press pops its
                // back-stack entry, and clearing the field keeps later edits, such as gender or
                // birthday, from popping again.
                if (null != photoFragment && photoFragment.isAdded()) {
                    photoFragment.getActivity().onBackPressed();
                    photoFragment = null;
                }
            }
        });
        userInfoViewModel.observeUserPhotosListener(this, new IGetUserPhotosListListener() {

            @Override
            public void onUserPhotosListError(String throwable) {
            }

            @Override
            public void onUserPhotosListSuccess(UserPhotosListBean userPhotosListBeans) {
                // With no head photos, no fragment is shown and the avatar tap has no visible
                // effect.
                if (userPhotosListBeans.getHeads() == null || userPhotosListBeans.getHeads().size() == 0) {
                    return;
                }
                // A new fragment is made for each tap. Replacing into frame_photo with
                // addToBackStack lets a back press, including the one in the edit-success handler,
                // return to this screen with a fade.
                photoFragment = new EditProfilephotoFragment();
                photoFragment.setData(userPhotosListBeans.getHeads(), userPhotosListBeans.getProfile(), userInfoViewModel);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, 0, 0, android.R.anim.fade_out)
                        .replace(R.id.frame_photo, photoFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

        loginViewModel.observeQueryUserDetailListener(this, new IQueryUserDetailListener() {
            @Override
            public void onQueryUserDetailFailed(String throwable) {

            }

            @Override
            public void onQueryUserDetailSuccess(LoginUserData loginUserData) {
                // This is read before parsing so the name-row gate updates even if parsing or
                // saving below throws.
                hasNameAuditWait = loginUserData.isHasNameAuditWait();
                try {
                    // save userinfo
                    UserEntity userEntity = LoginDataChangeUtils.loginDataParse(loginUserData);
                    if (null != userEntity) {
                        // These cache writes must come before fillUserInfo, because it loads the
                        // avatar from SpUtils.getHeadPhotoUrl and not from the entity. A blank
                        // photo URL or a null name is stored as "".
                        SpUtils.saveCreatorId(String.valueOf(userEntity.creatorId));
                        SpUtils.saveHeadPhotoUrl(StringUtils.isBlank(userEntity.headPhotoUrl) ? "" : userEntity.headPhotoUrl);
                        SpUtils.saveUserName(userEntity.userName == null ? "" : String.valueOf(userEntity.userName));
                        SpUtils.saveUserPhone(String.valueOf(userEntity.phone));
                        SpUtils.saveSex(String.valueOf(userEntity.sex));
                        SpUtils.saveBirthday(String.valueOf(userEntity.birthday));
                        sex = String.valueOf(userEntity.sex);

                        // The Room insert runs on the thread pool, and the UI fill below does not
                        // wait for it.
                        ThreadPoolUtils.submit(new Runnable() {
                            @Override
                            public void run() {
                                userDao.insertAll(userEntity);
                            }
                        });

                        fillUserInfo(userEntity);
                    }
                } catch (Exception e) {
                    // Any failure in parsing, caching or filling is only logged, and the rows keep
                    // their previous text.
                    Logger.d("EditProfileActivity", "保存用户信息失败");
                }
            }
        });
        loginViewModel.queryUserDetail();
    }

    @Override
    protected void initData() {
    }

    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // The last argument of btnClickTrack names the tapped element. The click is tracked
            // whatever the action's outcome, including when the name row is blocked.
            int id = v.getId();
            if (id == R.id.iv_avatar || id == R.id.ll_editphoto) {
                // The avatar and the photo row share this request; the fragment appears only
                // later, in onUserPhotosListSuccess.
                userInfoViewModel.getUserPhotosList();
                GeneralTrack.getInstance().btnClickTrack("edit_information_page", "edit_information_page", "edit_head_portrait");
            } else if (id == R.id.ll_name) {
                if (hasNameAuditWait) {
                    ToastNightUtil.showShort(getString(R.string.msg_0500315));
                } else {
                    ProcessUtils.jumpEditUserInfo();
                }
                GeneralTrack.getInstance().btnClickTrack("edit_information_page", "edit_information_page", "edit_name");
            } else if (id == R.id.ll_birthday) {
                showBirthdayPicker();
                GeneralTrack.getInstance().btnClickTrack("edit_information_page", "edit_information_page", "edit_birthday");
            } else if (id == R.id.ll_gender) {
                showGenderDialog();
                GeneralTrack.getInstance().btnClickTrack("edit_information_page", "edit_information_page", "edit_sex");
            }
        }
    };

    private void showGenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setContentView(R.layout.gender_dialog);
        builder.setOnClickListener(R.id.tvCancel_gender, (dialog, view) -> {
            dismissDialog(dialog, view);
        });
        builder.fullWidth();
        builder.fromBottom(false);
        builder.setAnimations(com.ralrobex.base_mob.R.style.BottomShowAnimation);
        // The dialog is kept in genderDialog so updateSex can close it after a pick. Cancel closes
        // it without sending anything.
        genderDialog = builder.show();
        // rvGender is looked up in the dialog returned by show().
        setupGenderList(genderDialog);
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void setupGenderList(Dialog dialog) {
        RecyclerView rv = dialog.findViewById(R.id.rvGender);
        // A one-column grid lays the genderList rows out as a vertical list in their stored order.
        // Tapping a row passes its position on to onGenderItemClick.
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        rv.setHasFixedSize(true);
        GenderAdapter adapter = new GenderAdapter();
        adapter.setNewData(genderList);
        adapter.setHasStableIds(true);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter2, view, position) -> {
            onGenderItemClick(adapter, adapter2, view, position);
        });
    }

    private void observeEditUserDetail() {
        LiveDataBus.getInstance().with("edit_user_detail", Boolean.class).observe(this, (success) -> {
            onUserDetailEdited(success);
        });
    }

    private void onUserDetailEdited(Boolean v) {
        // Only a true value re-queries the user detail; false leaves the screen as it is.
        if (v) {
            loginViewModel.queryUserDetail();
        }
    }

    private void onGenderItemClick(GenderAdapter adapter, BaseQuickAdapter adapter1, View view, int position) {
        // The tapped position picks both the label and, in updateSex, the sex code sent.
        updateSex(adapter, position, (String) genderList.get(position));
    }

    private void updateSex(GenderAdapter adapter, int position, String name) {
        // The dialog closes first, so it also closes when the choice is unchanged.
        genderDialog.dismiss();

        // These three checks skip the request when the pick equals the current code. For example,
        // with sex "2" and position 0 (female) the method returns with no loading and no call.
        // With sex "2" and position 1, it sends {"sex": "1"}.
        if ("1".equals(sex) && position == 1) return;
        if ("2".equals(sex) && position == 0) return;
        if ("3".equals(sex) && position == 2) return;

        startLoading();
        HashMap params = new HashMap();
        // This local shadows the field, so the field keeps the old code until a later detail query
        // refreshes it.
        String sex = "";
        switch (position) {
            case 0:
                sex = "2";
                break;
            case 1:
                sex = "1";
                break;
            case 2:
                sex = "3";
                break;
        }
        params.put("sex", sex);

        userInfoViewModel.toEditUserDetail(params);
    }

    private void showBirthdayPicker() {
        // calendar is "now". It is the picker's initial date and upper range bound, and it is the
        // reference the month-wheel listeners compare against.
        Calendar calendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900,1,1);
        List<String> list = Arrays.asList(monthNames);
        // A one-element array lets the layout callback store the English wheel and the change
        // listener read it later from another anonymous class.
        final WheelView[] wheelView = new WheelView[1];
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Called via returnData when save is tapped. The date is sent in yyyy-MM-dd form,
                // so 15 July 1990 becomes "1990-07-15".
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                startLoading();
                HashMap params = new HashMap();
                params.put("birthday", dateFormat.format(date));
                userInfoViewModel.toEditUserDetail(params);
            }
        })
                .setLayoutRes(R.layout.layout_customize_pickview_date, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ImageView tv_save = v.findViewById(R.id.tv_save);
                        ImageView tv_cancle = v.findViewById(R.id.tv_cancle);
                        WheelView wv_year = v.findViewById(R.id.year);
                        WheelView wv_month = v.findViewById(R.id.month);
                        wheelView[0] = v.findViewById(R.id.month_english);

                        // The year wheel is pushed right and the English month wheel left, so the
                        // two sit together in the middle.
                        wv_year.setGravity(Gravity.RIGHT);
                        wheelView[0].setGravity(Gravity.LEFT);
                        wheelView[0].setTextXOffset(30);


                        wv_year.setTypeface(Typeface.createFromAsset(getAssets(), "ttf/DroidSerif-Regular.ttf"));
                        wv_month.setTypeface(Typeface.createFromAsset(getAssets(), "ttf/DroidSerif-Regular.ttf"));
                        wheelView[0].setTypeface(Typeface.createFromAsset(getAssets(), "ttf/DroidSerif-Regular.ttf"));


                        // The picker opens on the current year, so only months up to now are
                        // listed. In May (MONTH 4), subList(0, 5) gives January to May, and the
                        // next setCurrentItem selects index 4.
                        wheelView[0].setAdapter(new ArrayWheelAdapter(list.subList(0, calendar.get(Calendar.MONTH) + 1)));
                        wheelView[0].setItemsVisibleCount(7);
                        wheelView[0].setDividerColor(getResources().getColor(R.color.rmrb_ffffff_light));
                        wheelView[0].setTextColorCenter(getResources().getColor(R.color.rmrb_000000_light));

                        wheelView[0].setCyclic(false);
                        wheelView[0].setCurrentItem(calendar.get(Calendar.MONTH));
                        // Picking an English month moves the numeric month wheel to the same index
                        // and fires its selection, so the picker's date follows the English wheel.
                        wheelView[0].setOnItemSelectedListener(new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                wv_month.setCurrentItem(index);
                                wv_month.onItemSelected();
                            }
                        });

                        tv_save.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel values to onTimeSelect before
                                // the picker closes.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(21)
                .setDate(calendar)
                .setItemVisibleCount(7)
                .setTextColorCenter(Color.parseColor("#060606"))
                .setTextColorOut(Color.parseColor("#BDBDBD"))
                .setDividerColor(getResources().getColor(R.color.rmrb_ffffff_light))
                .setOutSideColor(Color.parseColor("#80000000"))
                .setLabel("", "", "", "", "", "")
                .isAlphaGradient(true)
                .setOutSideCancelable(false)
                .setTextXOffset(-30, 0, 0, 0, 0, 0)
                .setRangDate(startDate, calendar)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Runs on every wheel change and rebuilds the English list. For the
                        // current year the list is cut at the current month and the selection is
                        // clamped; in May, an item at index 10 moves back to 4. For earlier years
                        // all twelve months return.
                        Calendar calendarDate = Calendar.getInstance();
                        calendarDate.setTime(date);
                        if (calendarDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                            wheelView[0].setAdapter(new ArrayWheelAdapter(list.subList(0, calendar.get(Calendar.MONTH) + 1)));
                            if (wheelView[0].getCurrentItem() >= calendar.get(Calendar.MONTH)) {
                                wheelView[0].setCurrentItem(calendar.get(Calendar.MONTH));
                            }
                        } else {
                            wheelView[0].setAdapter(new ArrayWheelAdapter(list));
                        }
                    }
                })
                .build();
        timePicker.show();
    }

    private void fillUserInfo(UserEntity userEntity) {
        // The entity only decides whether to load. The URL itself comes from SpUtils, which the
        // query handler filled just before this call.
        if (!TextUtils.isEmpty(userEntity.getHeadPhotoUrl())) {
            ImageUtils.getInstance().loadImageCircle(avatar, SpUtils.getHeadPhotoUrl(), R.mipmap.icon_head_default);
        }

        // Empty fields leave the row's current text in place.
        if (!TextUtils.isEmpty(userEntity.getUserName())) {
            userNameView.setText(userEntity.getUserName());
        }

        if (!TextUtils.isEmpty(userEntity.getBirthday())) {
            try {
                String birthday = userEntity.getBirthday();
                // Dashes are shown as dots, so "1990-07-15" displays as "1990.07.15".
                birthday = birthday.replace("-", ".");
                birthdayView.setText(birthday);
            } catch (Exception ex) {
            }
        }

        // A code other than "1", "2" or "3" leaves the gender row unchanged.
        if (!TextUtils.isEmpty(userEntity.getSex())) {
            if ("1".equals(userEntity.getSex())) {
                genderView.setText(getString(R.string.male));
            } else if ("2".equals(userEntity.getSex())) {
                genderView.setText(getString(R.string.female));
            } else if ("3".equals(userEntity.getSex())) {
                genderView.setText(getString(R.string.other));
            }
        }
    }
}
