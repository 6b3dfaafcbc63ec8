/*
 * Opens a page whose layout manager is named by the page_manager launch parameter. initView parses
 * the router extras into pageParams and, only for the name ItemThemeTimeLineLayoutManager, creates
 * that manager and adds its inflated item view to the container. initData then builds a MenuBean
 * from the same parameters and binds it through the manager. Any other or missing name leaves
 * layoutManager null, so nothing is bound and the container stays empty. No ViewModel is used, and
 * the lifecycle overrides wrap their super calls with NBS instrumentation hooks.
 */
package com.ralrobex.displayui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.page.ItemThemeTimeLineLayoutManager;
import com.ralrobex.displayui.R;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.router.data.ActionBean;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

@NBSInstrumented
@Route(path = "/display/main/TimeLineActivity")
public class TimeLineActivity extends BaseActivity {
    private FrameLayout containerLayout;
    private ItemLayoutManager layoutManager;
    private View itemView;

    private JSONObject pageParams;
    /**
     * Raw page_manager string; it decides in initView which layout manager is created.
     */
    private String pageManager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_line;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        if("ItemThemeTimeLineLayoutManager".equals(pageManager)){
            return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
        }else
            return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected String getTag() {
        return "TimeLineActivity";
    }

    @Override
    protected void initData() {
        // pageParams comes from initView and may be null, which is treated as a missing pageId.
        String pageId = pageParams == null ? null : pageParams.getString("page_id");
        if(TextUtils.isEmpty(pageId)){
            Logger.t(getTag()).w("pageId is null");
            return;
        }
        // Every MenuBean field comes from the launch parameters; fastjson's getIntValue yields 0
        // when page_type is absent.
        MenuBean menu = new MenuBean();
        menu.setTitle(pageParams.getString("page_title"));
        menu.setSummary(pageParams.getString("page_desc"));
        menu.setNavId(pageId);
        menu.setProgramType(pageParams.getIntValue("page_type"));
        menu.setTopicTemplate(pageParams.getString("topicTemplate"));
        // layoutManager is null when initView returned early or page_manager named another
        // manager, and then no data is bound.
        if(layoutManager!=null){
            layoutManager.setFragmentActivity(this);
            // Prepare and bind target position 0 of the container that already holds the view
            // inflated in initView.
            layoutManager.prepareItem(containerLayout,0);
            layoutManager.bindItem(containerLayout,0,menu);
        }
    }

    @Override
    protected void initView() {
        setShowTitleBar(false);
        containerLayout = (FrameLayout) ViewUtils.findViewById(this, R.id.container);
        ActionBean actionBean = (ActionBean) getExtrasSerializableObject();
        if (actionBean == null)
            return;
        // When parsing yields null the method returns before pageManager is read, so no layout
        // manager is created.
        pageParams = JsonUtils.convertJsonToObject(actionBean.paramBean.params, JSONObject.class);
        if (pageParams == null) {
            Logger.t(getTag()).w("jsonObject =null");
            return;
        }
        pageManager=pageParams.getString("page_manager");
        if("ItemThemeTimeLineLayoutManager".equals(pageManager)){
            layoutManager=new ItemThemeTimeLineLayoutManager();
            // Inflated with attachToRoot false so the view can be added to the container
            // explicitly on the next lines.
            itemView= LayoutInflater.from(this).inflate(layoutManager.getItemViewType(),containerLayout,false);
            containerLayout.removeView(itemView);
            containerLayout.addView(itemView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Left empty because this page is built entirely from its launch parameters.
     */
    @Override
    protected void initViewModel() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each NBS begin and end call brackets the matching super lifecycle call.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
