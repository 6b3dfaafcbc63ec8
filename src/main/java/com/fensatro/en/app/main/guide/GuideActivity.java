/*
 * Shows a full-screen, four-page onboarding pager and then forwards to the screen the launch flow
 * chose. SplashActivity starts it through startGuideActivity with a jump type, an optional link
 * and an optional push payload, all carried on the intent. onCreate writes the "seen" flag to the
 * "NewbieGuide" preferences and reads the jump type. A button on the fourth page sends the user to
 * home or the advert screen, adding the push payload or web link where the type calls for it.
 * onDestroy recycles the bitmaps of the image views it looked up.
 */
package com.fensatro.en.app.main.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.app.main.adv.AdvActivity;
import com.fensatro.en.app.main.splash.SplashPresenterImpl;
import com.fensatro.en.constants.Constant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {
    /**
     * Preference key for the seen flag. SplashActivity reads the same key as a literal and shows
     * the guide only while its value is 0 or absent.
     */
    public final static String BRI_GUIDE = "bri_guide";
    /**
     * Intent extra that holds one of the SplashPresenterImpl TYPE_ values.
     */
    public final static String JUMP_TYPE = "jump_type";
    public NBSTraceUnit _nbs_trace;
    /**
     * Only these image views have their bitmaps recycled in onDestroy. contentThree and
     * content_third are both looked up in the fourth page.
     */
    private ImageView contentOne, contentTwo, contentThree, bgOne, bgTwo, bgThree,content_third;
    private View viewOne, viewTwo, viewThird, viewFour;
    private ViewPager viewPager;
    /**
     * Pages in display order, filled once in initViewPager.
     */
    private List<View> mViewList = new ArrayList<>();
    private GuideAdapter adapter;
    /**
     * Read from the intent in onCreate and read again by the click handler and jumpToHomeActivity
     * to pick the destination and the extras.
     */
    private int jumpType;

    /**
     * Called from SplashActivity.goMain. The link travels as intent data and the push payload
     * under "gt_message_key", where jumpToHomeActivity reads them back.
     */
    public static void startGuideActivity(Context context, int jumpType, Uri link, Serializable pushMessage) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra(JUMP_TYPE, jumpType);
        intent.setData(link);
        intent.putExtra("gt_message_key", pushMessage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Set before setContentView so the first frame of the guide is already drawn full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide_layout);
        viewPager = findViewById(R.id.viewPager);
        SharedPreferences preferences = getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // The flag is written as soon as the guide opens, not when the start button is pressed, so
        // a user who leaves early still skips the guide on the next launch.
        preferences.edit().putInt(BRI_GUIDE, 1).apply();
        // A missing extra gives 0, the value of SplashPresenterImpl.TYPE_TO_HOME, so the guide
        // then falls back to the home screen.
        jumpType = getIntent().getIntExtra(JUMP_TYPE, 0);
        initViewPager();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViewPager() {
        // Pages are inflated with no parent and handed to GuideAdapter through mViewList.
        viewOne = LayoutInflater.from(this).inflate(R.layout.layout_bri_guide_one, null);
        viewTwo = LayoutInflater.from(this).inflate(R.layout.layout_bri_guide_two, null);
        viewThird = LayoutInflater.from(this).inflate(R.layout.layout_bri_guide_third, null);
        viewFour = LayoutInflater.from(this).inflate(R.layout.layout_bri_guide_four, null);

        contentOne = viewOne.findViewById(R.id.content_one);

        contentTwo = viewTwo.findViewById(R.id.content_two);

        contentThree = viewFour.findViewById(R.id.content_three);

        content_third =   viewFour.findViewById(R.id.content_third);


        // Only the last page has a start button, so the user can leave the guide only after paging
        // to the end.
        viewFour.findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                // A jump type matching none of these branches, for example TYPE_FROM_WEB or
                // TYPE_TO_GUIDE, falls back to the home screen, with the web link if any.
                if (jumpType == SplashPresenterImpl.TYPE_TO_HOME) {
                    jumpToHomeActivity(HomePageActivity.class, false);
                } else if (jumpType == SplashPresenterImpl.TYPE_TO_ADV) {
                    jumpToHomeActivity(AdvActivity.class, false);
                } else if (jumpType == SplashPresenterImpl.TYPE_FROM_MESSAGE) {
                    // Only the message branch asks for the push payload to be passed on.
                    if (getIntent() != null) {
                        jumpToHomeActivity(HomePageActivity.class, true);
                    }
                } else {
                    jumpToHomeActivity(HomePageActivity.class, false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mViewList.add(viewOne);
        mViewList.add(viewTwo);
        mViewList.add(viewThird);
        mViewList.add(viewFour);

        // The adapter gets the list filled just above, so the pages must be added before this
        // line.
        adapter = new GuideAdapter(mViewList);
        viewPager.setAdapter(adapter);
    }


    /**
     * Starts the chosen screen, then finishes the guide so Back does not return to it. The push
     * payload is copied only when isGetPushMsg is true. The link is copied only for TYPE_FROM_WEB
     * with intent data present. Example: type 4 with a link matches none of the click branches, so
     * it opens HomePageActivity with "detail_web_key" set to the link string.
     */
    private void jumpToHomeActivity(Class clazz, boolean isGetPushMsg) {
        Intent intent = new Intent(this, clazz);
        if (isGetPushMsg) {
            intent.putExtra("gt_message_key", getIntent().getSerializableExtra("gt_message_key"));
        }
        if (jumpType == SplashPresenterImpl.TYPE_FROM_WEB && getIntent().getData() != null) {
            intent.putExtra("detail_web_key", getIntent().getDataString());
        }
        startActivity(intent);
        // Must follow startActivity directly so the fade applies to this transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseImage();
    }

    private void releaseImage() {
        recyclerImage(contentOne);
        recyclerImage(contentTwo);
        recyclerImage(contentThree);
        recyclerImage(content_third);
    }

    /**
     * Returns on a null view and leaves drawables that are not BitmapDrawable alone. It skips a
     * bitmap that is already recycled, so a second call on the same view does nothing.
     */
    public void recyclerImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDra = (BitmapDrawable) drawable;

            Bitmap bmp = bmpDra.getBitmap();

            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Umeng tracking runs only after the privacy policy has been accepted, and onPause checks
        // the same flag so the calls stay paired.
        if (Constant.isAgreePrivacyPolicy) {
            MobclickAgent.onResume(this);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Constant.isAgreePrivacyPolicy) {
            MobclickAgent.onPause(this);
        }
    }

    protected boolean isNeedBaseStatusColor() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
