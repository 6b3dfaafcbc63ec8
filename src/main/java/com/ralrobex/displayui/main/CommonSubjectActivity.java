/*
 * Shows a topic page whose layout is chosen from page data loaded through ChannelViewModel.
 * initView parses the router extras into pageParams, and initData takes page_id from them and
 * subscribes to a per-page refresh event and a one-time guide event on LiveDataBus. initViewModel
 * registers the page-data listener and sends the first request; its success and failure callbacks
 * call renderPage, which picks a layout manager, inflates its view into the container and binds a
 * MenuBean. contentReady keeps a later failed request from replacing content already shown, and
 * the lifecycle overrides wrap their super calls with NBS instrumentation hooks.
 */
package com.ralrobex.displayui.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.dialog.TextGuideDialog;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.page.ItemAuthorSubjectLayoutManager;
import com.ralrobex.component.comp.page.ItemErrorSubjectLayoutManager;
import com.ralrobex.component.comp.page.ItemThemeSubjectLayoutManager;
import com.ralrobex.component.comp.page.ItemThemeTimeLineLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.IPageInforDataListener;
import com.ralrobex.displayui.R;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

@NBSInstrumented
@Route(path = "/display/main/CommonFloorActivity")
public class CommonSubjectActivity extends BaseActivity {



    /**
     * Overlay made visible only while the guide dialog is open; looked up in initView, so it can
     * be null if the layout lacks cl_bg.
     */
    private ConstraintLayout bgLayout;
    private FrameLayout containerLayout;
    /**
     * Replaced on each renderPage call; itemView is the view inflated from its getItemViewType
     * layout.
     */
    private ItemLayoutManager layoutManager;
    private View itemView;

    /**
     * Parsed from the router extras' params JSON in initView; stays null when the extras or the
     * JSON are missing.
     */
    private JSONObject pageParams;
    /**
     * Taken from page_id and used both in the refresh event key and in every page request.
     */
    private String pageId;
    private ChannelViewModel channelViewModel;

    /**
     * Set to true only by a success that carries groups or vote info, and never reset.
     */
    private boolean contentReady = false;//内容是否准备好


    /**
     * Maps topicTemplate "1", "2" and "3" to the theme, author and timeline layout managers; any
     * other value, or a null page or topic info, gets the error layout and a dark fullscreen
     * status bar. Example: renderPage(null, 1) goes to the outer else and shows the error layout
     * with errorType 1.
     */
    private void renderPage(PageBean pageBean,int errorType) {
        if (pageBean!=null && pageBean.getTopicInfo()!=null) {
            String topicTemplate=pageBean.getTopicInfo().getTopicTemplate();
            if ("1".equals(topicTemplate)){
                layoutManager=new ItemThemeSubjectLayoutManager();
            } else if ("2".equals(topicTemplate)){
                layoutManager=new ItemAuthorSubjectLayoutManager();
            } else  if ("3".equals(topicTemplate)){
                layoutManager=new ItemThemeTimeLineLayoutManager();
            } else {
                layoutManager=new ItemErrorSubjectLayoutManager(true);
                setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
            }
        } else {
            layoutManager=new ItemErrorSubjectLayoutManager(true);
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        }
        // Clearing first makes a refresh replace the previous page view instead of stacking a
        // second one.
        containerLayout.removeAllViews();
        itemView=LayoutInflater.from(this).inflate(layoutManager.getItemViewType(),containerLayout,false);
        containerLayout.addView(itemView);
        MenuBean menu = new MenuBean();
        menu.setNavId(pageId);
        // The inherited statusHeight is passed on as the content's top margin.
        menu.setTopMargin(statusHeight);
        menu.setPageInfor(pageBean);
        // The errorType reaching here is 0 on success, 1 on a failed request and 4 when the data
        // has neither groups nor vote info.
        menu.errorCode = errorType;
        // Title and summary come from the launch parameters, not from the loaded page.
        if (pageParams!=null) {
            menu.setTitle(pageParams.getString("page_title"));
            menu.setSummary(pageParams.getString("page_desc"));
        }
        // The activity is set before prepareItem and bindItem, which both work on item position 0
        // of the container.
        layoutManager.setFragmentActivity(this);
        layoutManager.prepareItem(containerLayout,0);
        layoutManager.bindItem(containerLayout,0,menu);
    }

    /**
     * Only a true value posted on this page's refresh key triggers a new request.
     */
    private void onPageRefresh(Boolean refresh ){
        if(refresh)
            sendPageInfor();
    }

    private void showVoiceRoleGuide(Boolean over){
        // The guide shows only while the stored tip flag is 0; saving 1 right after show means any
        // later event finds 1 and does nothing.
        if(SpUtils.getVoiceRoleTip()==0){
            if (bgLayout!=null){
                bgLayout.setVisibility(View.VISIBLE);
                TextGuideDialog textDialog = new TextGuideDialog(this,1);
                textDialog.show();
                SpUtils.saveVoiceRoleTip(1);
                // The overlay is hidden again only when the dialog is dismissed.
                textDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        bgLayout.setVisibility(View.GONE);
                    }
                });

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_subject;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected String getTag() {
        return "CommonSubjectActivity";
    }

    @Override
    protected void initData() {
        // pageParams is assigned only in initView, so without it pageId stays null and the method
        // returns before subscribing.
        if(pageParams!=null)
            pageId=pageParams.getString("page_id");
        if(TextUtils.isEmpty(pageId)){
            Logger.t(getTag()).w("pageId is null");
            return;
        }
        // Appending pageId to the key means only refreshes for this page reach this activity;
        // observing with this as owner ties the subscription to its lifecycle.
        LiveDataBus.getInstance().with("two_page_refresh" + pageId, Boolean.class).observe(this,this::onPageRefresh);
        // The guide subscription is registered only while the tip has not yet been shown.
        if(SpUtils.getVoiceRoleTip()==0)
            LiveDataBus.getInstance().with("audio_float_guide", Boolean.class).observe(this,this::showVoiceRoleGuide);
    }

    @Override
    protected void initView() {
        setShowTitleBar(false);
        containerLayout= (FrameLayout) ViewUtils.findViewById(this,R.id.container);
        bgLayout=(ConstraintLayout) ViewUtils.findViewById(this,R.id.cl_bg);
        ActionBean bean = (ActionBean) getExtrasSerializableObject();
        if(bean==null)
            return;
        // The params JSON string carried by the router bean is turned into a JSONObject.
        pageParams= JsonUtils.convertJsonToObject(bean.paramBean.params,JSONObject.class);
        if(pageParams==null)
            Logger.t(getTag()).w("jsonObject =null");
    }

    @Override
    protected void initViewModel() {
        // The ViewModel is scoped to this activity, so its listener and requests live with it.
        channelViewModel=new ViewModelProvider(this).get(ChannelViewModel.class);
        channelViewModel.observePageInforDataListener(this, new IPageInforDataListener() {
            @Override
            public void onPageInforDataSuccess(PageBean pageBean) {
                if(pageBean==null){
                    com.orhanobut.logger.Logger.t("CommonSubjectActivity").e("onPageDataSuccess, data is null");
                    return;
                }
                // Non-empty groups are enough to render; otherwise vote info alone is accepted,
                // and data with neither shows the error layout with errorType 4.
                if(pageBean.getGroups()!=null&&pageBean.getGroups().size()>0){
                    contentReady=true;
                    renderPage(pageBean,0);
                }else {
                    if(pageBean.getTopicInfo()!=null&&pageBean.getTopicInfo().getVoteInfo()!=null){
                        contentReady=true;
                        renderPage(pageBean,0);
                    }else {
                        renderPage(null,4);
                    }
                }
            }
            @Override
            public void onPageInforDataFailed(String code) {
                com.orhanobut.logger.Logger.t("CommonSubjectActivity").e("onPageDataFailed");
                // A failure shows the error layout only if nothing was rendered yet, so a failed
                // refresh keeps the current page.
                if(!contentReady)
                    renderPage(null,1);
            }
        });
        // The first request goes out right after the listener is registered, so its result has a
        // receiver.
        sendPageInfor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(SpUtils.getVoiceRoleTip()==0)
            LiveDataBus.getInstance().with("audio_float_guide", Boolean.class).removeObservers(this);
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

    /**
     * Requests the page for pageId; the result arrives in the listener set in initViewModel, which
     * calls renderPage.
     */
    public void sendPageInfor(){
        channelViewModel.getPageInfor(pageId,false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each NBS begin and end call brackets the matching super lifecycle call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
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
