/*
 * Shows a news detail screen, reached through the router path, by reading a JSON parameter string
 * from the ActionBean extras in initView and then choosing a page in initData from its page type.
 * The content id and page type that initData takes from paramsJson come only from initView, so
 * initView has to run first for them to be read. Page type 9 places an image-detail fragment in
 * the container; other values either do nothing or close the screen. The lifecycle and touch
 * overrides wrap the superclass calls with NBS instrumentation.
 */
package com.ralrobex.displayui.main.detail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.detail.img.fragment.ImageDetailFragment;
import com.ralrobex.router.data.ActionBean;
import com.calnolor.wheat.ability.tools.JsonUtils;

/**
 * Description:新闻详情
 *
 */
@NBSInstrumented
@Route(path = "/display/detail/NewsDetailActivity")
public class NewsDetailActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private BaseFragment currentFragment;
    private FrameLayout containerLayout;
    private JSONObject paramsJson;
    private String contentId;
    /**
     * Defaults to "9", so when initView found no extras and left paramsJson null, the image-detail
     * page is still shown, with a null content id.
     */
    private String pageType = "9";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.NORMAL_BLACK_LIGHT_ENUM;
    }

    @Override
    protected String getTag() {
        return NewsDetailActivity.class.getSimpleName();
    }

    @Override
    protected void initViewModel() {

    }

    /**
     * Turns the page type string into a number and picks the page, so only values parsing to 9 put
     * any content on screen.
     */
    private void routeByType() {
        int type = 0;
        try {
            type = Integer.parseInt(pageType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        switch (type) {
            case 9://图集
                showImageDetail();
                break;
            // Types 8, 1 and 2 are accepted but show nothing, leaving the container empty while
            // the activity stays open.
            case 8:
                break;
            case 1:
                break;
            case 2:
                break;
            // Any other type, including the 0 from a parse failure, closes the screen.
            default:
                finish();
                break;
        }
    }

    private void showImageDetail() {
        currentFragment = ImageDetailFragment.newInstance(contentId);
        // replace, rather than add, keeps at most one fragment in the container if the image
        // detail is shown again.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, currentFragment).commit();
    }

    @Override
    protected void initData() {
        if (paramsJson != null) {
            contentId = paramsJson.getString("content_id");
            // This overwrites the "9" default; when the key is absent, fastjson's getString
            // returns null, which then fails to parse.
            pageType = paramsJson.getString("page_type");
        }
        //路由展示页面
        routeByType();
        Logger.t(NewsDetailActivity.class.getSimpleName()).d("initData============>contentId:" + contentId);
        Logger.t(NewsDetailActivity.class.getSimpleName()).d("initData============>contentType:" + pageType);
    }

    @Override
    protected void initView() {
        containerLayout = findViewById(R.id.container_layout);
        // Returns early with no extras, so paramsJson stays null and initData keeps the default
        // page type.
        ActionBean extrasSerializableObject = (ActionBean) getExtrasSerializableObject();
        if (extrasSerializableObject == null) {
            return;
        }
        String json = extrasSerializableObject.paramBean.params;
        paramsJson = JsonUtils.convertJsonToObject(json, JSONObject.class);
        // Extras whose params string is not valid JSON close the screen here, before any page is
        // chosen.
        if (paramsJson == null) {
            Logger.t(getTag()).w("jsonObject =null");
            finish();
            return;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes each touch event to the gesture monitor before normal dispatch, and does not
        // change the return value.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the creation work done by the base class is
        // included in the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported before super.onStart, and the end mark after it, so the timing
        // brackets the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
