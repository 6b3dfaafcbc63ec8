/*
 * Shows a channel or subject page whose page_id comes from the route parameters. initView parses
 * the ActionBean extras into a JSON object, initData reads page_id and subscribes to refresh and
 * audio-guide events, and initViewModel requests page information from ChannelViewModel. Each
 * response goes through renderPage, which picks an ItemLayoutManager from the page data, inflates
 * its layout into the container and binds a MenuBean with page id, gray flag, title and a state
 * code. Only one layout manager is kept; the old one is destroyed before it is replaced. Lifecycle
 * overrides wrap super calls in begin and end instrumentation hooks.
 */
package com.ralrobex.displayui.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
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
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.page.ItemChannelAudioLayoutManager;
import com.ralrobex.component.comp.page.ItemChannelCommonSubjectLayoutManager;
import com.ralrobex.component.comp.page.ItemChannelSectionSubjectLayoutManager;
import com.ralrobex.component.comp.page.ItemChannelXiSubjectLayoutManager;
import com.ralrobex.component.comp.page.ItemErrorSubjectLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.IPageInforDataListener;
import com.ralrobex.displayui.R;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

@NBSInstrumented
@Route(path = "/display/main/ChannelSubjectActivity")
public class ChannelSubjectActivity extends BaseActivity {

    private FrameLayout container;

    private ConstraintLayout backgroundLayout;

    private ItemLayoutManager itemLayoutManager;

    private View contentView;


    /**
     * Route parameters; if they stay null, page_id and page_title are both null.
     */
    private JSONObject jsonObject;

    private PageBean pageBean;

    private ChannelViewModel channelViewModel;

    private String pageId;

    /**
     * Set after a response with groups has rendered and never cleared, so later failed requests
     * keep that page instead of showing the error page.
     */
    private boolean hasGroups = false; //是否有分组

    /**
     * Kept across renders, so a page without channel info reuses the last computed value.
     */
    private boolean grayFlag = false; //是否是灰态

    /**
     * Lets GuideDismissListener reach the private background layout.
     */
    static ConstraintLayout getBackgroundLayout(ChannelSubjectActivity activity) {
        return activity.backgroundLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_subject;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected String getTag() {
        return "ChannelSubjectActivity";
    }

    @Override
    protected void initData() {
        pageId = jsonObject != null ? jsonObject.getString("page_id") : null;

        // Without a page_id, no observers are registered, so refresh and guide events are ignored
        // for this screen.
        if (TextUtils.isEmpty(pageId)) {
            Logger.t(getTag()).w("pageId is null");
            return;
        }

        // The event key includes pageId, so a refresh targets only the screen showing that page;
        // the subscription is bound to this activity's lifecycle.
        LiveDataBus.getInstance().with("two_page_refresh" + pageId, Boolean.class)
                .observe(this, flag -> onTwoPageRefresh(flag));

        // Registered only while the stored tip is 0; showAudioFloatGuide saves 1 after showing the
        // guide, so later screens skip this.
        if (SpUtils.getVoiceRoleTip() == 0) {
            LiveDataBus.getInstance().with("audio_float_guide", Boolean.class).observe(this, flag -> showAudioFloatGuide(flag));
        }
    }

    @Override
    protected void initView() {
        setShowTitleBar(false);
        container = (FrameLayout) ViewUtils.findViewById(this, R.id.container);
        backgroundLayout = (ConstraintLayout) ViewUtils.findViewById(this, R.id.cl_bg);
        Object o = getExtrasSerializableObject();
        if (o == null) {
            return;
        }

        // The extras are cast to ActionBean; any other type throws ClassCastException.
        jsonObject = JsonUtils.convertJsonToObject(((ActionBean) o).paramBean.params, JSONObject.class);
        if (jsonObject == null) {
            Logger.t(getTag()).w("jsonObject =null");
        }
    }


    @Override
    protected void initViewModel() {
        channelViewModel = new ViewModelProvider(this).get(ChannelViewModel.class);
        // Success with groups renders with state 0, and success with no groups renders the empty
        // page with state 4. A failure renders the error page with state 1 only if nothing grouped
        // has rendered yet. A null PageBean is logged and leaves the screen unchanged.
        channelViewModel.observePageInforDataListener(this, new IPageInforDataListener() {
            @Override
            public void onPageInforDataSuccess(PageBean pageBean) {
                if (pageBean == null) {
                    Logger.t("ChannelSubjectActivity").e("onPageDataSuccess, data is null");
                    return;
                }
                if (pageBean.getGroups() != null && pageBean.getGroups().size() > 0) {
                    hasGroups = true;
                    renderPage(pageBean, 0);
                } else {
                    renderPage(null, 4);
                }
            }

            @Override
            public void onPageInforDataFailed(String errMsg) {
                Logger.t("ChannelSubjectActivity").e("onPageDataFailed");
                if (!hasGroups) {
                    renderPage(null, 1);
                }
            }
        });

        // Sent after the listener is registered; pageId is passed as is, even when initData found
        // none.
        sendPageInfor();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (itemLayoutManager != null) {
            itemLayoutManager.onDestory();
        }
        // Removal runs under the same tip check as registration; once the tip is saved as 1, this
        // is skipped and the lifecycle-bound observer is dropped with the activity.
        if (SpUtils.getVoiceRoleTip() == 0) {
            LiveDataBus.getInstance().with("audio_float_guide", Boolean.class).removeObservers(this);
        }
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
    protected void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        if (itemLayoutManager != null) {
            itemLayoutManager.onStop();
        }
    }

    /**
     * 请求页面信息
     */
    public void sendPageInfor() {
        channelViewModel.getPageInfor(pageId, false);
    }

    /**
     * 渲染页面
     *
     * @param pageBean 页面数据
     * @param state    0为成功，1为异常页面，4为空页
     */
    private void renderPage(PageBean pageBean, int state) {
        // The previous renderer is destroyed first, so repeated responses after refresh events
        // never leave two managers active.
        if (itemLayoutManager != null) {
            itemLayoutManager.onDestory();
        }
        // A null pageBean leaves the stored this.pageBean as it was, so finish still sees the last
        // successful page.
        if (pageBean != null) {
            this.pageBean = pageBean;
            int pageTopType = pageBean.getPageTopType();
            ChannelInfoBean channelInfo = pageBean.getChannelInfo(); //用来判断是否存在灰态
            if (channelInfo != null) {
                String channelId = channelInfo.getChannelId();
                grayFlag = GrayManager.getInstance().checkAllChannelHaveGrayView(channelId);
            }
            // Audio pages are checked first and take precedence over any pageTopType. Values 12
            // and 15 select their own managers, and every other value falls back to the common
            // subject manager.
            if (pageBean.isAudioChannelPage()) { //音频类型
                itemLayoutManager = new ItemChannelAudioLayoutManager();
            } else if (pageTopType == 12) { //专题
                itemLayoutManager = new ItemChannelXiSubjectLayoutManager();
            } else if (pageTopType == 15) {
                itemLayoutManager = new ItemChannelSectionSubjectLayoutManager();
            } else {
                itemLayoutManager = new ItemChannelCommonSubjectLayoutManager();
            }

        } else {
            itemLayoutManager = new ItemErrorSubjectLayoutManager();
        }

        container.removeAllViews();
        // getItemViewType is used as a layout resource; inflating without attaching and then
        // adding the view replaces what the previous render left.
        contentView = LayoutInflater.from(this).inflate(itemLayoutManager.getItemViewType(), container, false);
        container.addView(contentView);

        MenuBean menuBean = new MenuBean();
        menuBean.setNavId(pageId);
        menuBean.setGrayFlag(grayFlag);
        menuBean.setTopMargin(statusHeight);
        menuBean.setPageInfor(pageBean);
        // State codes: 0 page, 1 error, 4 empty. The title is null when no route JSON was parsed.
        menuBean.errorCode = state;
        menuBean.setTitle(jsonObject != null ? jsonObject.getString("page_title") : null);

        // The activity is set before prepareItem and bindItem, both called for position 0 with the
        // container as parent.
        itemLayoutManager.setFragmentActivity(this);
        itemLayoutManager.prepareItem(container, 0);
        itemLayoutManager.bindItem(container, 0, menuBean);
    }


    /**
     * 刷新页面
     */
    private void onTwoPageRefresh(Boolean flag) {
        // Only true triggers a new request; a null Boolean would throw on unboxing.
        if (flag) {
            sendPageInfor();
        }
    }

    /**
     * 显示音频浮标引导
     */
    private void showAudioFloatGuide(Boolean flag) {
        // The flag value is not read. The stored tip is checked again and then set to 1, so the
        // guide shows once. The background is made visible behind the dialog and hidden again on
        // dismiss.
        if (SpUtils.getVoiceRoleTip() == 0) {
            if (backgroundLayout != null) {
                backgroundLayout.setVisibility(View.VISIBLE);
                TextGuideDialog textGuideDialog = new TextGuideDialog(this, 1);
                textGuideDialog.show();
                SpUtils.saveVoiceRoleTip(1);
                textGuideDialog.setOnDismissListener(new GuideDismissListener(this));
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Audio channel pages apply a custom exit animation right after finish; other pages keep
        // the default transition.
        if (pageBean != null) {
            if (pageBean.isAudioChannelPage()) {
                overridePendingTransition(R.anim.exit_page_alpha_in, R.anim.exit_page_top_bottom_out);
            }
        }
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
    public void onCreate(Bundle b) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(b);
        NBSAppInstrumentation.activityCreateEndIns();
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
}
