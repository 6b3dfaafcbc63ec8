/*
 * Describes one navigation request for IntentUtil.startActivity, which picks a single way to
 * launch from these fields in a fixed order. An http or https url opens the browser first. Next,
 * startOtherApp launches another app by packageName and activityName. After that come targetClass,
 * then targetClassName resolved by reflection, and finally action. Only the first matching branch
 * applies, and the fields it does not read are ignored. For target-class and action launches, the
 * bundle is added to the intent as extras and needBack adds task flags.
 */
package com.calnolor.wheat.ability.router.models;

import android.os.Bundle;

public class UriRequest {

    /** request的url地址 */
    private String url;

    /** 是否唤起其他应用 */
    private boolean startOtherApp;

    /** 需要唤起的目标App包名，可为空 */
    private String packageName;

    /** 需要唤起的目标App的类名，可为空 */
    private String activityName;

    /** 需要唤起的目标组件的action，可为空 */
    private String action;

    /** 需要唤起的目标组件的class */
    private Class targetClass;

    /** 需要唤起的目标组件的类名 */
    private String targetClassName;

    /** 传到目标组件的参数可为空 */
    private Bundle bundle;

    /** 唤起之前的特殊标识 */
    private boolean needBack;

    public String getAction() {
        return action;
    }

    public String getActivityName() {
        return activityName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getPackageName() {
        return packageName;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedBack() {
        return needBack;
    }

    public boolean isStartOtherApp() {
        return startOtherApp;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setNeedBack(boolean needBack) {
        this.needBack = needBack;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStartOtherApp(boolean startOtherApp) {
        this.startOtherApp = startOtherApp;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public void setTargetClassName(String targetClassName) {
        this.targetClassName = targetClassName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
