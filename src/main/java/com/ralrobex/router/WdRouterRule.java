/*
 * Turns an ActionBean or a bare route path into an ARouter navigation. The processAction overloads
 * fill in defaults and end in one of two workers. Each worker builds a Postcard from
 * paramBean.pageID, applies intent flags or a transition, attaches the bean under action_key and
 * an optional Bundle under action_bundle, and navigates from an Activity when one is given.
 * getFragment builds the same Postcard but returns the route's instance as a Fragment. Every build
 * overwrites the shared postcard field, so getPostcard returns whatever the most recent call
 * built.
 */
package com.ralrobex.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrobex.router.data.ActionBean;

public class WdRouterRule {

    private static WdRouterRule instance;
    private Postcard postcard;

    private WdRouterRule() {

    }

    public static WdRouterRule getInstance() {
        if (instance == null) {
            instance = new WdRouterRule();
        }
        return instance;
    }

    /**
     * True means there is nothing to route: a null bean, a null paramBean, or a null or empty
     * pageID; every caller then returns without navigating.
     */
    public boolean checkNull(ActionBean actionBean) {
        if (actionBean == null) {
            return true;
        }
        if (actionBean.paramBean == null) {
            return true;
        }
        if (TextUtils.isEmpty(actionBean.paramBean.pageID)) {
            return true;
        }
        return false;
    }

    public void processAction(Context context, String pageID) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = pageID;
        processAction(context, actionBean);
    }

    public void processAction(Context context, ActionBean actionBean) {
        processAction(context, actionBean, -1);
    }

    public void processAction(Context context, ActionBean actionBean, int flag) {
        // Fixed default request code, used only when the bean's own requestCode is 0 and the
        // context is an Activity.
        int randonCode = 20231112;
        processAction(context, actionBean, flag, randonCode);
    }

    public void processAction(Context context, ActionBean actionBean, int flag, int reqCode) {
        if (checkNull(actionBean)) {
            return;
        }
        try {
            postcard = ARouter.getInstance().build(actionBean.paramBean.pageID);
            if (postcard == null) {
                return;
            }
            // -1 means no intent flags; the two-argument overload passes it.
            if (-1 != flag) {
                postcard.withFlags(flag);
            }
            // A transition is applied only when both animations are set; if either is -1 the
            // default animation is used.
            if (-1 != actionBean.enterAnim && -1 != actionBean.exitAnim) {
                postcard.withTransition(actionBean.enterAnim, actionBean.exitAnim);
            }
            // The target page can read the whole bean back from its extras under action_key.
            postcard.withSerializable("action_key", actionBean);
            // A non-zero requestCode on the bean overrides reqCode and is used only when context
            // is an Activity.
            if (actionBean.requestCode != 0) {
                if (context instanceof Activity) {
                    postcard.navigation((Activity) context, actionBean.requestCode);
                }
            } else {
                // For example, a bean with requestCode 0 sent from an Activity through the
                // three-argument overload navigates with request code 20231112; from any other
                // context navigation() runs without one.
                if (context instanceof Activity) {
                    postcard.navigation((Activity) context, reqCode);
                } else {
                    postcard.navigation();
                }
            }
        } catch (Exception e) {
            Log.e("WdRouterRule", "navigation failed: " + actionBean.paramBean.pageID, e);
        }
    }

    public Fragment getFragment(ActionBean actionBean) {
        if (checkNull(actionBean)) {
            return null;
        }
        Fragment fragment;
        try {
            postcard = ARouter.getInstance().build(actionBean.paramBean.pageID);
            if (postcard == null) {
                return null;
            }
            postcard.withSerializable("action_key", actionBean);
            // Without a context ARouter returns the route's target instance; if that is not a
            // Fragment the cast throws, and the catch turns it into null.
            fragment = (Fragment) postcard.navigation();
        } catch (Exception e) {
            e.toString();
            return null;
        }
        return fragment;
    }

    public Fragment getFragment(String pageId) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = pageId;
        return getFragment(actionBean);
    }

    public Postcard getPostcard() {
        return postcard;
    }

    /**
     * 服务跳转
     */
    public <T> T getProvider(Class<T> cls) {

        // Looks the provider up by its interface type rather than by a path.
        return ARouter.getInstance().navigation(cls);
    }

    public void processAction(Context context, String actionJson, Bundle bundle) {
        ActionBean actionBean = new ActionBean();
        // The string is used as the route path as is; it is not parsed as JSON.
        actionBean.paramBean.pageID = actionJson;
        processAction(context, actionBean, bundle);
    }

    /**
     * Unlike the flag variant, this applies no intent flags and, when the bean's requestCode is 0,
     * navigates from an Activity without any request code.
     */
    public void processAction(Context context, ActionBean actionBean, Bundle bundle) {
        if (checkNull(actionBean)) {
            return;
        }
        try {
            postcard = ARouter.getInstance().build(actionBean.paramBean.pageID);
            if (postcard == null) {
                return;
            }
            if (-1 != actionBean.enterAnim && -1 != actionBean.exitAnim) {
                postcard.withTransition(actionBean.enterAnim, actionBean.exitAnim);
            }
            postcard.withSerializable("action_key", actionBean);
            if (null != bundle) {
                postcard.withBundle("action_bundle", bundle);
            }
            if (actionBean.requestCode != 0) {
                if (context instanceof Activity) {
                    postcard.navigation((Activity) context, actionBean.requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    postcard.navigation((Activity) context);
                } else {
                    postcard.navigation();
                }
            }
        } catch (Exception e) {
            Log.e("WdRouterRule", "navigation failed: " + actionBean.paramBean.pageID, e);
        }
    }

}
