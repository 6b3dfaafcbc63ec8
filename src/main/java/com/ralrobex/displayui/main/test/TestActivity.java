/*
 * Shows a screen of buttons that each open one app feature with fixed sample data: pages routed
 * through ProcessUtils, a share dialog, an analytics event and speech recognition. initView starts
 * an asynchronous speech-token request, and bHasInitReborn becomes true only if the speech
 * provider initializes with that token. onSearchByAI checks that flag before starting recognition,
 * and onDestroy checks it before releasing the provider. Recognition results come back through a
 * callback, are posted as message 1000 to a main-looper Handler, and are shown in resultText cut
 * to 30 characters. The lifecycle overrides wrap their base-class calls in NBS instrumentation
 * begin and end hooks.
 */
package com.ralrobex.displayui.main.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.interesttag.InterestTagActivity;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.comment.comment.listener.AliTokenListener;
import com.ralrobex.comment.comment.model.GetAliTokenFetcher;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.router.WdRouterRule;
import com.ralrobex.router.provider.ISpeechProvider;
import com.ralrobex.router.provider.IStartTaskProvider;
import com.ralrobex.sensorsdata.SensorsAnalyticsSDKHelper;
import com.ralrobex.speech.NuiResultCallBack;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 测试
 */
@NBSInstrumented
@Route(path = "/display/TestActivity")
public class TestActivity extends BaseActivity implements View.OnClickListener {

    private Button homeButton;
    private Button voiceButton;
    private Button imgDetailButton;
    private Button speechRecognitionButton;
    private Button playerButton;
    private TextView resultText;
    private Button sensorsButton;
    private Button h5Button;
    //是否初始化
    private boolean bHasInitReborn = false;
    private Activity activity;

    private String wikiUrl = "https://www.mob.com/wiki/detailed?wiki=486&id=14";
    /**
     * Shows Constants.pulldata when it is not empty. Both initView and onResume fill it, so a
     * value that appears after the screen is created shows when the screen is resumed.
     */
    private TextView pullupText;

    /**
     * Builds a fixed two-property JSON payload and sends it as a BtnClickEvent through the
     * analytics helper. If building it throws a JSONException, the trace is printed and no event
     * is sent.
     */
    private void sendBtnClickEvent() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("TestId", 123456);
            properties.put("TestName", "BtnClick");
            SensorsAnalyticsSDKHelper.track("BtnClickEvent", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills a ShareBean with a fixed title, description, image and link, then opens the share
     * dialog with the one-element array {5} as its last argument. Only onError reacts, showing the
     * returned stack trace as a short toast. The complete, cancel and click callbacks do nothing.
     */
    private void showShareDialog() {

        ShareBean mShareProgramData = new ShareBean();
        mShareProgramData.setContentType("1");
        mShareProgramData.setTitle("测试");
        mShareProgramData.setDescription("test share ");
        mShareProgramData.setImageUrl("https://media.example/20230205/345b35a968754db09328fa282d3325ab.jpg");
        mShareProgramData.setShareUrl("https://www.baidu.com");

        ShareDialogTools shareDialogTools = new ShareDialogTools(this);
        shareDialogTools.showDialog(mShareProgramData, new ShareResultCallBack() {
            @Override
            public void onComplete(String platformName, String actionType) {

            }

            @Override
            public void onError(String platformName, String stackTrace) {
                ToastNightUtil.showShort(stackTrace);
            }

            @Override
            public void onCancel(String platformName, String actionType) {

            }

            @Override
            public void onWhichClick(String whichClick, String msg) {

            }
        }, new Integer[]{5});
    }

    /**
     * When SpUtils reports the first-agreement flag, editFirstAgreementFlag is called before the
     * router's start-task provider opens its private page.
     */
    @Override
    protected void initData() {

        if (SpUtils.isFirstAgreementFlag()) {
            SpUtils.editFirstAgreementFlag();
            IStartTaskProvider startTaskPageProvider = WdRouterRule.getInstance().getProvider(IStartTaskProvider.class);
            startTaskPageProvider.startPrivate(this);
        }
    }

    /**
     * Starts the token fetch before any view is bound, then makes this activity the click listener
     * of every button. Until the token callback succeeds, tapping speech recognition only logs an
     * error.
     */
    @Override
    protected void initView() {
        activity = this;
        // The flag is set only once the speech SDK has been initialized with a fetched token.
        new GetAliTokenFetcher().getAliToken(new AliTokenListener() {
            @Override
            public void onGetTokenSuccess(SpeechTokenBean token) {
                ISpeechProvider provider = WdRouterRule.getInstance().getProvider(ISpeechProvider.class);
                // Short-circuit evaluation means getAccessToken and initSpeechSdk are never called
                // when the token or the provider is null. In that case the flag is set to false.
                bHasInitReborn = token != null && provider != null && provider.initSpeechSdk(token.getAccessToken(), TestActivity.this);
            }

            // Failure is ignored, so bHasInitReborn keeps its false default and onDestroy does not
            // release the provider.
            @Override
            public void onGetTokenFailed(String errorMessage) {
            }
        });

        homeButton = findViewById(R.id.btn_home);
        homeButton.setOnClickListener(this);

        voiceButton = findViewById(R.id.btn_voice);
        voiceButton.setOnClickListener(this);

        imgDetailButton = findViewById(R.id.btn_img_detail);
        imgDetailButton.setOnClickListener(this);

        speechRecognitionButton = findViewById(R.id.tv_speech_recognition);
        speechRecognitionButton.setOnClickListener(this);

        resultText = findViewById(R.id.tv_result);

        sensorsButton = findViewById(R.id.btn_sensors);
        sensorsButton.setOnClickListener(this);

        h5Button = findViewById(R.id.btn_h5);
        h5Button.setOnClickListener(this);

        playerButton = findViewById(R.id.btn_player);
        playerButton.setOnClickListener(this);
        findViewById(R.id.btn_vr_player).setOnClickListener(this);
        findViewById(R.id.btn_live).setOnClickListener(this);
        findViewById(R.id.bktv).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.tvShare).setOnClickListener(this);
        findViewById(R.id.tvLandShare).setOnClickListener(this);
        findViewById(R.id.myFavorites_Tv).setOnClickListener(this);
        findViewById(R.id.btn_short_video).setOnClickListener(this);
        pullupText = findViewById(R.id.tv_pullup);
        if (!StringUtils.isEmpty(Constants.pulldata)) {
            pullupText.setText("link data===>"+Constants.pulldata);

        }
    }

    @Override
    protected int getLayoutId() {
        // The base activity uses this layout, so every id looked up in initView has to exist in
        // activity_test.
        return R.layout.activity_test;
    }

    /**
     * Left empty because this screen has no view model.
     */
    @Override
    protected void initViewModel() {
    }

    /**
     * Refreshes the pull-up label between the NBS resume hooks. The null check skips the update if
     * pullupText has not been bound yet.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (pullupText != null && !StringUtils.isEmpty(Constants.pulldata)) {
            pullupText.setText("link data===>" + Constants.pulldata);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Dispatches on the view id through an if-else chain, so a click runs at most one branch. The
     * branches use fixed ids and content types, and the NBS enter and exit calls surround the
     * dispatch.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.tv_speech_recognition) {
            onSearchByAI();
        } else if (v.getId() == R.id.btn_sensors) {
            sendBtnClickEvent();
        } else if (v.getId() == R.id.btn_voice) {
            Intent intent = new Intent();
            intent.setClass(this, InterestTagActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_h5) {
            // The image-detail branch below makes the same processPage call, but with objectType
            // "9" and a different object id.
            ContentBean contentBean = new ContentBean();
            contentBean.setObjectType("8");
            contentBean.setPageId("123");
            contentBean.setObjectId("30000000109");
            ProcessUtils.processPage(contentBean);
        } else if (v.getId() == R.id.btn_player) {
            startActivity(new Intent(this, VrPlayerActivity.class));
        } else if (v.getId() == R.id.btn_vr_player) {
            //  Jump to vr player (测试)

            ProcessUtils.goTestVrLivePage();
        } else if (v.getId() == R.id.btn_live) {
            //  Jump to live (测试)

            ProcessUtils.jumpToLiveDetailActivity("20000000283");
        } else if (v.getId() == R.id.bktv) {
            // Reads past the end of an empty list, so this always throws
            ArrayList<String> picList = new ArrayList<>();
            String item = picList.get(2);
        } else if (v.getId() == R.id.btn_home) {
            Intent intent = new Intent();
            intent.setClass(this, AppMainActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP reuses the main activity if it is already at the top of the
            // task, delivering the intent to its onNewIntent instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_img_detail) {
            ContentBean contentBean = new ContentBean();
            contentBean.setObjectType("9");
            contentBean.setPageId("123");
            contentBean.setObjectId("30000000112");
            ProcessUtils.processPage(contentBean);
        }else if (v.getId() == R.id.btn_short_video){
            // Builds video-detail intent data with a fixed content id and type "8", and
            // ProcessUtils opens the detail page from it.
            VodDetailIntentBean data = new VodDetailIntentBean();
            data.setContentId("30000000101");
            data.setContentType("8");
            ProcessUtils.goVideoDetail(data);
        } else if (v.getId() == R.id.tv_about) {
            ProcessUtils.goSettingPage();
        } else if (v.getId() == R.id.tvLogin) {
            ProcessUtils.goLoginActivity();
        } else if (v.getId() == R.id.tvShare) {
            showShareDialog();
        } else if (v.getId() == R.id.tvLandShare) {
            ProcessUtils.goLandShareActivity();
        } else if (v.getId() == R.id.myFavorites_Tv) {
            ProcessUtils.goMyFavoritesList();
        }
        NBSActionInstrumentation.onClickEventExit();
    }



    /**
     * Bound to the main looper, so results posted from the speech callback update resultText on
     * the UI thread, whatever thread the callback runs on. Only what == 1000 is handled; any other
     * message just passes through the hooks.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        // Instrumentation hook. preRunMethod and sufRunMethod are paired around each handled
        // message, and the early return below also calls sufRunMethod.
        public transient NBSRunnableInspect nbsRunnableInspect = new NBSRunnableInspect();

        @Override
        public void handleMessage(final Message msg) {
            if (nbsRunnableInspect != null) {
                nbsRunnableInspect.preRunMethod();
            }
            super.handleMessage(msg);
            if (msg.what == 1000) {
                Object obj = msg.obj;
                // The cast relies on onSearchByAI posting only non-null String values under what
                // 1000.
                String strResult = (String) obj;
                // A blank result returns early without touching resultText, so the previous text
                // stays on screen.
                if (StringUtils.isBlank(strResult)) {
                    if (nbsRunnableInspect != null) {
                        nbsRunnableInspect.sufRunMethod();
                    }
                    return;
                }
                // Long results keep only their first 30 characters. For example, a 45-character
                // result shows characters 0 to 29, and a 12-character result is shown unchanged.
                if (strResult.length() > 30) {
                    strResult = strResult.substring(0, 30);
                }
                resultText.setText(strResult);

            }
            if (nbsRunnableInspect != null) {
                nbsRunnableInspect.sufRunMethod();
            }
        }

    };

    /**
     * Logs an error and returns unless token initialization succeeded. Otherwise it starts
     * recognition and registers a listener that forwards each non-null result string to
     * messageHandler as message 1000, rather than setting the view directly.
     */
    public void onSearchByAI() {
        if (!bHasInitReborn) {
            Logger.e("语音识别SDK初始化失败");
            return;
        }
        ISpeechProvider speechProvider = WdRouterRule.getInstance().getProvider(ISpeechProvider.class);
        speechProvider.beginSpeech();
        speechProvider.setNuiResultCallBack(new NuiResultCallBack() {
            @Override
            public void onResultCallBack(String s) {
                if (s == null) {
                    return;
                }
                // obtainMessage takes a pooled Message already targeted at messageHandler, so
                // sendToTarget queues it on that handler.
                Message message = messageHandler.obtainMessage();
                message.obj = s;
                message.what = 1000;
                message.sendToTarget();
            }
        });
    }

    @Override
    protected String getTag() {
        return "TestActivity";
    }

    /**
     * Reports each touch event to the gesture instrumentation before normal dispatch, and returns
     * the base class's result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The monitor is told about the start before super.onStart, and the end hook runs after it.
     * onStop reports the stop before its super call and has no end hook.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Tracing starts before super.onCreate, so the base-class creation work falls inside the span
     * that activityCreateEndIns closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Releases the speech provider only when bHasInitReborn shows that the token callback
     * initialized it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bHasInitReborn) {
            WdRouterRule.getInstance().getProvider(ISpeechProvider.class).release();
        }
    }

}
