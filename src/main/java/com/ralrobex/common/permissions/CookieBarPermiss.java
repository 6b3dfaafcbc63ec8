/*
 * Builds a short-lived notification card and attaches it over an Activity. The Builder fills a
 * Params object, create wraps it in a CookiePermiss view that copies the settings once, and show
 * inserts that view into the activity's window. After that the view removes itself on timeout or
 * gesture, and dismiss forces the same removal. Both constructors are private, so instances come
 * only from the Builder.
 */
package com.ralrobex.common.permissions;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

/**
 * 引导通知栏
 */
public class CookieBarPermiss {

  private static final String TAG = "cookie";
  private CookiePermiss cookieView;
  private Activity context;

  private CookieBarPermiss() {
  }

  /**
   * The view copies the Params fields here, so changing the builder after create has no effect on
   * this bar.
   */
  private CookieBarPermiss(Activity activity, Params params) {
    this.context = activity;
    cookieView = new CookiePermiss(activity);
    cookieView.setParams(params);
  }

  public void dismiss() {
    if (cookieView != null) {
      // The view is removed after a short delay inside destroy, not at once.
      cookieView.destroy();
    }
  }

  /**
   * 展示引导通知栏
   */
  public void show() {

    if (cookieView != null) {
      // Needs the activity's window; the decor view is the window's root, and android.R.id.content
      // is the frame that holds the activity's own layout.
      ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
      ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
      //如果没有add过，才执行添加
      if (cookieView.getParent() == null) {
        // Cards with bottom gravity go into the content frame; any other gravity adds the card to
        // the decor view root.
        if(cookieView.getLayoutGravity() == Gravity.BOTTOM) {
          content.addView(cookieView);
        } else {
          decorView.addView(cookieView);
        }
      }
    }
  }

  public static class Params {
    /**
     * Milliseconds before the view starts its slide-out animation.
     */
    public long duration = 2000;//持续时长
    public String message;//消息内容
    public String title;//标题内容
    public int backgroundColor;//背景色
    public int titleColor;//标题颜色
    public int messageColor;//消息颜色

    /**
     * Defaults to TOP here, and this value replaces the view's own BOTTOM default when the view
     * copies its settings.
     */
    public int layoutGravity = Gravity.TOP;

    public long planStartTimeLong;
    public boolean isOrder;
    public String liveStatus;
    public String targetId;
    public String targetRelIdId;
    public int pushScene;
    public String imgUrl;

    public OnDismissListener onDismissListener;

    public OnActionClickListener onActionClickListener;

  }

  public static class Builder {

    public Activity activity;

    private Params params;

    /**
     * The activity is kept to resolve string resources in the int overloads of setTitle and
     * setMessage, so those overloads need a non-null activity.
     */
    public Builder(Activity activity) {
      this.activity = activity;
      params = new Params();
    }

    public CookieBarPermiss create() {
      return new CookieBarPermiss(activity, params);
    }

    public Builder setActionListener(OnActionClickListener listener){
      params.onActionClickListener = listener;
      return this;
    }

    /**
     * Takes a color resource id, not a resolved color value.
     */
    public Builder setBackgroundColor(@ColorRes int backgroundColor) {
      this.params.backgroundColor = backgroundColor;
      return this;
    }

    public Builder setDismissListener(OnDismissListener listener){
      this.params.onDismissListener = listener;
      return this;
    }

    public Builder setDuration(long duration) {
      this.params.duration = duration;
      return this;
    }

    public Builder setImgUrl(String imgUrl) {
      this.params.imgUrl = imgUrl;
      return this;
    }

    public Builder setLayoutGravity(int gravity) {
      this.params.layoutGravity = gravity;
      return this;
    }

    public Builder setLiveStatus(String status) {
      this.params.liveStatus = status;
      return this;
    }

    public Builder setMessage(String message) {
      this.params.message = message;
      return this;
    }

    public Builder setMessage(@StringRes int messageId) {
      this.params.message = activity.getString(messageId);
      return this;
    }

    public Builder setMessageColor(@ColorRes int messageColor) {
      this.params.messageColor = messageColor;
      return this;
    }

    public Builder setOrder(boolean isOrder) {
      this.params.isOrder = isOrder;
      return this;
    }

    public Builder setPlanStartTime(long time) {
      this.params.planStartTimeLong = time;
      return this;
    }

    public Builder setPushScene(int pushScene) {
      this.params.pushScene = pushScene;
      return this;
    }

    public Builder setTargetId(String targetId) {
      this.params.targetId = targetId;
      return this;
    }

    public Builder setTargetRelIdId(String targetRelIdId) {
      this.params.targetRelIdId = targetRelIdId;
      return this;
    }

    public Builder setTitle(String title) {
      this.params.title = title;
      return this;
    }

    public Builder setTitle(@StringRes int titleId) {
      this.params.title = activity.getString(titleId);
      return this;
    }

    public Builder setTitleColor(@ColorRes int titleColor) {
      this.params.titleColor = titleColor;
      return this;
    }

    /**
     * Runs create and then show; keep the returned bar to call dismiss later.
     */
    public CookieBarPermiss show() {
      CookieBarPermiss cookieBarPermiss = create();
      cookieBarPermiss.show();
      return cookieBarPermiss;
    }

  }
}
