/*
 * Signs a user in through Twitter, Facebook or another platform handled by UmengManager. It turns
 * the platform profile into a UserLoginRequestBean and makes two chained server calls: userLogin
 * returns an access token, and userInfo then returns the account. Each doLogin overload starts the
 * platform flow and hands the profile map to its matching loginFinish, which runs the Rx chain and
 * reports the outcome to either a MeView or an optional OnLoginCallback. On the MeView path, the
 * shared static builder collects a monitor message one step at a time (auth result, each server
 * step, final result) and sends it through report. The callback path sends no monitor messages but
 * posts a LoginEvent on success.
 */
package com.fensatro.en.common.entity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.FacebookException;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.me.bean.UserLoginRequestBean;
import com.fensatro.en.me.contract.MeContract;
import com.fensatro.en.me.event.LoginEvent;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.news.newsdetail.callback.OnLoginCallback;
import com.fensatro.en.statistics.StatisticsManager;
import com.fensatro.en.util.RxUtil;
import com.fensatro.en.util.UmengManager;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all MeView logins in the process share the one monitor builder.
 */
public class LoginEntity {
    /**
     * Monitor message being built for the current MeView login. authSuccess starts it and
     * addLoginMsg extends it; loginSuccess or authFailed sends it and then empties it. For Twitter
     * uid 42 with both server steps succeeding it reads
     * twitter_auth_success,id=42,userlogin=success,userinfo=success,twitter_loginSuccess.
     */
    private static StringBuilder builder;

    /**
     * Appends the full stack trace, or a fixed note when throwable is null, to the given builder
     * and returns all of its text. authFailed passes a fresh builder so the trace text is built
     * apart from the shared one.
     */
    private static String getExceptionInfo(StringBuilder stringBuilder, Throwable throwable) {
        if (throwable != null) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            stringBuilder.append(writer.toString());
        } else {
            stringBuilder.append("Throwable is null");
        }
        return stringBuilder.toString();
    }

    /**
     * Starts a new monitor message and drops anything left over from an earlier attempt, so each
     * report begins with this login's auth result and platform id.
     */
    private static void authSuccess(SHARE_MEDIA platform, String uid) {
        if (builder == null) {
            builder = new StringBuilder();
        } else {
            builder.setLength(0);
        }
        // Every platform other than Twitter and Facebook gets the wChat_ prefix, not only WeChat.
        // authFailed and loginSuccess repeat the same choice.
        String prefix = platform == SHARE_MEDIA.TWITTER ? "twitter_" : platform == SHARE_MEDIA.FACEBOOK ? "fb_" : "wChat_";

        builder.append(prefix);
        builder.append("auth_success,");
        builder.append("id=").append(uid).append(",");
    }

    /**
     * Ends the monitor message with a failure step and sends it. With isReset true (platform auth
     * failed) earlier text is discarded first. With false (a server step failed) the auth and
     * server steps are kept, so the report shows how far the login got, e.g.
     * fb_auth_success,id=7,userlogin=accessToken is null,fb_login_error,errorMsg=<trace of
     * OtherError>.
     */
    private static void authFailed(SHARE_MEDIA platform, String msg, Throwable throwable, boolean isReset) {
        if (builder == null) {
            builder = new StringBuilder();
        } else if (isReset) {
            builder.setLength(0);
        }
        String prefix = platform == SHARE_MEDIA.TWITTER ? "twitter_" : platform == SHARE_MEDIA.FACEBOOK ? "fb_" : "wChat_";
        builder.append(prefix);
        builder.append(msg);
        builder.append(",");
        builder.append("errorMsg=").append(getExceptionInfo(new StringBuilder(), throwable));
        String report = builder.toString();
        // Cleared after the text is copied, so the next attempt starts empty even if it does not
        // pass through authSuccess.
        builder.setLength(0);
        report(report);
    }

    /**
     * Appends the closing success step to the text that authSuccess and addLoginMsg built, sends
     * it, and clears the builder.
     */
    private static void loginSuccess(SHARE_MEDIA platform) {
        if (builder == null) {
            builder = new StringBuilder();
        }
        String prefix = platform == SHARE_MEDIA.TWITTER ? "twitter_" : platform == SHARE_MEDIA.FACEBOOK ? "fb_" : "wChat_";
        builder.append(prefix);
        builder.append("loginSuccess");
        String report = builder.toString();
        builder.setLength(0);
        report(report);
    }

    /**
     * Appends one key=msg, step. It creates the builder if needed but never clears it, so it
     * depends on authSuccess having started the message.
     */
    private static void addLoginMsg(String key, String msg) {
        if (builder == null) {
            builder = new StringBuilder();
        }
        builder.append(key);
        builder.append("=");
        builder.append(msg);
        builder.append(",");
    }

    /**
     * Sends the finished text as the msg parameter of one action_login_monitor statistics event.
     */
    private static void report(String msg) {
        StatisticsManager.statistics("action_login_monitor").add("msg", msg).ok();
    }

    /**
     * Starts a login whose outcome goes to view and whose steps are reported through the monitor
     * builder. If the platform app check fails, the method returns at once with no view callback
     * and no report.
     */
    public static void doLogin(Context context, SHARE_MEDIA platform, MeContract.MeView view) {
        if (platform == SHARE_MEDIA.TWITTER) {
            if (!SocialUtil.twitterInstall(context)) {
                return;
            }
            UmengManager.twitterLogin(context, new UmengManager.TwitterLoginCallback() {
                @Override
                public void onSuccess(User user) {
                    // Opens the monitor message before the server calls; loginFinish appends their
                    // results.
                    authSuccess(platform, user.idStr);
                    String profileImageUrl = user.profileImageUrl;
                    // Removes the _normal size marker from the avatar URL, so …/photo_normal.jpg
                    // becomes …/photo.jpg.
                    String iconurl = profileImageUrl.replace("_normal", "");
                    String nikeName = user.name;
                    // Only keys that loginFinish reads are filled. This path supplies no sex,
                    // province or country.
                    Map<String, String> data = new HashMap<>();
                    data.put("name", nikeName);
                    data.put("iconurl", iconurl);
                    data.put("uid", user.idStr);
                    data.put("city", user.location);
                    loginFinish(SHARE_MEDIA.TWITTER, data, view);
                }

                @Override
                public void onFailure(TwitterException exception) {
                    view.loginFailed();

                    authFailed(platform, "auth_failed", exception, true);
                }
            });
        } else if (platform == SHARE_MEDIA.FACEBOOK) {
            if (!SocialUtil.facebookInstall(context)) {
                return;
            }
            // Facebook login waits for the user to confirm in a dialog. Cancelling the dialog and
            // pressing no both lead to loginCancel, and only yes starts the SDK login.
            new AlertDialog.Builder(context)
                    .setTitle("Login")
                    .setMessage("login with Facebook")
                    .setCancelable(true)
                    .setOnCancelListener(dialog -> {
                        // view is null-checked only in the dialog handlers; the SDK callbacks
                        // below call it directly.
                        if (view != null) {
                            view.loginCancel();
                        }
                    })
                    .setNegativeButton("no", (dialog, which) -> {
                        if (view != null) {
                            view.loginCancel();
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setPositiveButton("yes", (dialog, which) -> {
                        dialog.dismiss();
                        UmengManager.facebookLogin(context, new UmengManager.FacebookLoginCallback() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                authSuccess(platform, jsonObject.optString("id"));

                                String face = "";
                                try {
                                    // The avatar URL sits at picture.data.url. If any level is
                                    // missing, the exception is caught, face stays empty, and
                                    // loginFinish leaves the photo unset.
                                    face = jsonObject.getJSONObject("picture").getJSONObject("data").getString("url");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Map<String, String> data = new HashMap<>();
                                data.put("name", jsonObject.optString("name"));
                                data.put("iconurl", face);
                                data.put("uid", jsonObject.optString("id"));
                                data.put("city", "");
                                loginFinish(SHARE_MEDIA.FACEBOOK, data, view);
                            }

                            @Override
                            public void onFailure(FacebookException throwable) {
                                // Reports the failure as a new message (isReset true) and shows a
                                // short toast.
                                authFailed(platform, "auth_failed", throwable, true);
                                Toast.makeText(GlobalApplication.getContext(), "Auth Failed", Toast.LENGTH_SHORT).show();
                            }
                        });
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .show();
        } else {
            // Only WeChat is checked for an installed app here; other platforms go straight to the
            // Umeng login.
            if (platform == SHARE_MEDIA.WEIXIN && !SocialUtil.wechatInstall(context)) {
                return;
            }
            UmengManager.doLogin(context, platform, new UmengManager.LoginListener() {
                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginFinished(Map<String, String> data) {
                    // The Umeng map is passed on as it is, so loginFinish reads any openid, uid,
                    // sex, city, province or country keys it holds.
                    authSuccess(platform, data.get("uid"));
                    loginFinish(platform, data, view);
                }

                @Override
                public void onLoginFailed(Throwable throwable) {
                    view.loginFailed();
                    authFailed(platform, "auth_failed", throwable, true);
                }

                @Override
                public void onLoginCancel() {
                    view.loginCancel();
                    // A cancel is reported under the same auth_failed step. It uses an exception
                    // whose message marks the cancel, because authFailed needs a throwable for
                    // errorMsg.
                    authFailed(platform, "auth_failed", new Exception("登录取消"), true);
                }
            });
        }
    }

    /**
     * Builds the userLogin request from the platform map and runs the two server calls for a
     * MeView login, adding each step's result to the monitor message.
     */
    private static void loginFinish(SHARE_MEDIA platform, Map<String, String> data, MeContract.MeView view) {
        UserLoginRequestBean.DataBean dataBean = new UserLoginRequestBean.DataBean();

        // Type codes are 0 for WeChat, keyed by openid, and 1 for Twitter and 2 for Facebook, both
        // keyed by uid. Any other platform leaves type and the platform ids unset.
        if (platform == SHARE_MEDIA.WEIXIN) {
            dataBean.setType(0);
            // This and the later fields are set only when the value is non-empty and not the
            // literal text null; the name is checked for emptiness only.
            if (!TextUtils.isEmpty(data.get("openid")) && !"null".equals(data.get("openid"))) {
                dataBean.setOpenid(data.get("openid"));
            }
        } else if (platform == SHARE_MEDIA.TWITTER) {
            dataBean.setType(1);
            if (!TextUtils.isEmpty(data.get("uid")) && !"null".equals(data.get("uid"))) {
                dataBean.setTwOpenid(data.get("uid"));
            }
        } else if (platform == SHARE_MEDIA.FACEBOOK) {
            dataBean.setType(2);
            if (!TextUtils.isEmpty(data.get("uid")) && !"null".equals(data.get("uid"))) {
                dataBean.setFaceOpenid(data.get("uid"));
            }
        }
        if (!TextUtils.isEmpty(data.get("iconurl")) && !"null".equals(data.get("iconurl"))) {
            dataBean.setPhotoUrl(data.get("iconurl"));
        }
        if (!TextUtils.isEmpty(data.get("name"))) {
            dataBean.setNickName(data.get("name"));
        }
        if (!TextUtils.isEmpty(data.get("sex")) && !"null".equals(data.get("sex"))) {
            // Sex becomes 0 when the value equals the literal checked here and 1 for any other
            // non-empty value.
            dataBean.setSex("男".equals(data.get("sex")) ? 0 : 1);
        }

        if (!TextUtils.isEmpty(data.get("city")) && !"null".equals(data.get("city"))) {
            dataBean.setCity(data.get("city"));
        }
        if (!TextUtils.isEmpty(data.get("province")) && !"null".equals(data.get("province"))) {
            dataBean.setProvince(data.get("province"));
        }
        if (!TextUtils.isEmpty(data.get("country")) && !"null".equals(data.get("country"))) {
            dataBean.setCountry(data.get("country"));
        }

        // Starting from one dummy item lets flatMap create the userLogin request inside the
        // stream, so the request is made only when the chain is subscribed.
        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().userLogin(new UserLoginRequestBean(dataBean)))
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(view.bindRxLifeCycle())
                .compose(RxUtil.handleToken())
                .flatMap(bean -> {
                    String msg = "success";
                    // Takes the first missing piece as the step result; a bean with data but an
                    // empty token gives accessToken is null.
                    msg = bean == null ? "bean is null" : bean.getData() == null ? "data is null" : TextUtils.isEmpty(bean.getData().getAccessToken()) ? "accessToken is null" : msg;
                    addLoginMsg("userlogin", msg);
                    if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getAccessToken())) {
                        // The token is stored in UserInfo before userInfo is requested. A missing
                        // token becomes an OtherError failure, which skips userInfo and reaches
                        // the error handler as login_error.
                        UserInfo.getInstance().setAccessToken(bean.getData().getAccessToken());
                        return RetrofitManager.builder().userInfo();
                    }
                    return Flowable.error(new RuntimeException("OtherError"));
                })
                .compose(view.bindRxLifeCycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    String msg = "success";
                    msg = bean == null ? "bean is null" : bean.getData() == null ? "data is null" : TextUtils.isEmpty(bean.getData().getUserId()) ? "userId is null" : msg;
                    // Recorded before the branch, so the report holds the userinfo result whether
                    // or not the login completes.
                    addLoginMsg("userinfo", msg);
                    if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getUserId())) {
                        // UserInfo is filled before the view is told of success, and then the
                        // monitor message is closed and sent.
                        UserInfo.getInstance().login(bean);
                        view.loginSuccess(bean);
                        loginSuccess(platform);
                    } else {
                        view.loginFailed();
                        // isReset false keeps the auth and server steps in the failure report.
                        authFailed(platform, "login_failed", new Exception("userinfo error"), false);
                    }
                }, throwable -> {
                    // Any error from the chain ends here, including the OtherError raised for a
                    // missing token.
                    view.loginFailed();
                    authFailed(platform, "login_error", throwable, false);
                });
    }

    /**
     * Variant for callers with an OnLoginCallback, which may be null. It skips the installed-app
     * checks and sends no monitor reports.
     */
    public static void doLogin(Context context, SHARE_MEDIA platform, OnLoginCallback loginCallback) {
        if (platform == SHARE_MEDIA.TWITTER) {
            UmengManager.twitterLogin(context, new UmengManager.TwitterLoginCallback() {
                @Override
                public void onSuccess(User user) {
                    String profileImageUrl = user.profileImageUrl;
                    String iconurl = profileImageUrl.replace("_normal", "");
                    String nikeName = user.name;
                    Map<String, String> data = new HashMap<>();
                    data.put("name", nikeName);
                    data.put("iconurl", iconurl);
                    data.put("uid", user.idStr);
                    data.put("city", user.location);
                    // Same map shape as the MeView Twitter path, but no auth step is recorded.
                    loginFinish(SHARE_MEDIA.TWITTER, data, loginCallback);
                }

                @Override
                public void onFailure(TwitterException exception) {
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                }
            });
        } else if (platform == SHARE_MEDIA.FACEBOOK) {
            // This dialog has no cancel listener, so cancelling it ends the flow without a
            // callback; only no calls onLoginCancel.
            new AlertDialog.Builder(context)
                    .setTitle("Login")
                    .setMessage("login with Facebook")
                    .setCancelable(true)
                    .setNegativeButton("no", (dialog, which) -> {
                        if (loginCallback != null) {
                            loginCallback.onLoginCancel();
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setPositiveButton("yes", (dialog, which) -> {
                        dialog.dismiss();
                        UmengManager.facebookLogin(context, new UmengManager.FacebookLoginCallback() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                String face = "";
                                try {
                                    face = jsonObject.getJSONObject("picture").getJSONObject("data").getString("url");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Map<String, String> data = new HashMap<>();
                                data.put("name", jsonObject.optString("name"));
                                data.put("iconurl", face);
                                data.put("uid", jsonObject.optString("id"));
                                data.put("city", "");
                                loginFinish(SHARE_MEDIA.FACEBOOK, data, loginCallback);
                            }

                            @Override
                            public void onFailure(FacebookException throwable) {
                                if (loginCallback != null) {
                                    loginCallback.onLoginFailed();
                                }
                            }
                        });
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .show();
        } else {
            UmengManager.doLogin(context, platform, new UmengManager.LoginListener() {
                @Override
                public void onLoginStart() {
                }

                @Override
                public void onLoginFinished(Map<String, String> data) {
                    loginFinish(platform, data, loginCallback);
                }

                @Override
                public void onLoginFailed(Throwable throwable) {
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                }

                @Override
                public void onLoginCancel() {
                    if (loginCallback != null) {
                        loginCallback.onLoginCancel();
                    }
                }
            });
        }
    }

    /**
     * Builds the same request and runs the same two-call chain as the MeView loginFinish, without
     * lifecycle binding or monitor messages. On success it also posts a LoginEvent on the default
     * EventBus after UserInfo is filled, so subscribers see the logged-in state.
     */
    private static void loginFinish(SHARE_MEDIA platform, Map<String, String> data, final OnLoginCallback loginCallback) {
        UserLoginRequestBean.DataBean dataBean = new UserLoginRequestBean.DataBean();

        if (platform == SHARE_MEDIA.WEIXIN) {
            dataBean.setType(0);
            if (!TextUtils.isEmpty(data.get("openid")) && !"null".equals(data.get("openid"))) {
                dataBean.setOpenid(data.get("openid"));
            }
        } else if (platform == SHARE_MEDIA.TWITTER) {
            dataBean.setType(1);
            if (!TextUtils.isEmpty(data.get("uid")) && !"null".equals(data.get("uid"))) {
                dataBean.setTwOpenid(data.get("uid"));
            }
        } else if (platform == SHARE_MEDIA.FACEBOOK) {
            dataBean.setType(2);
            if (!TextUtils.isEmpty(data.get("uid")) && !"null".equals(data.get("uid"))) {
                dataBean.setFaceOpenid(data.get("uid"));
            }
        }
        if (!TextUtils.isEmpty(data.get("iconurl")) && !"null".equals(data.get("iconurl"))) {
            dataBean.setPhotoUrl(data.get("iconurl"));
        }
        if (!TextUtils.isEmpty(data.get("name"))) {
            dataBean.setNickName(data.get("name"));
        }
        if (!TextUtils.isEmpty(data.get("sex")) && !"null".equals(data.get("sex"))) {
            dataBean.setSex("男".equals(data.get("sex")) ? 0 : 1);
        }

        if (!TextUtils.isEmpty(data.get("city")) && !"null".equals(data.get("city"))) {
            dataBean.setCity(data.get("city"));
        }
        if (!TextUtils.isEmpty(data.get("province")) && !"null".equals(data.get("province"))) {
            dataBean.setProvince(data.get("province"));
        }
        if (!TextUtils.isEmpty(data.get("country")) && !"null".equals(data.get("country"))) {
            dataBean.setCountry(data.get("country"));
        }

        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().userLogin(new UserLoginRequestBean(dataBean)))
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(RxUtil.handleToken())
                .flatMap(bean -> {
                    // The token is stored before userInfo is requested; a missing token becomes
                    // OtherError and ends in onLoginFailed.
                    if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getAccessToken())) {
                        UserInfo.getInstance().setAccessToken(bean.getData().getAccessToken());
                        return RetrofitManager.builder().userInfo();
                    }
                    return Flowable.error(new RuntimeException("OtherError"));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Success requires a non-empty userId; otherwise the callback gets
                    // onLoginFailed, just as for chain errors.
                    if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getUserId())) {
                        UserInfo.getInstance().login(bean);
                        EventBus.getDefault().post(new LoginEvent(bean));
                        if (loginCallback != null) {
                            loginCallback.onLoginSuccess();
                        }
                    } else {
                        if (loginCallback != null) {
                            loginCallback.onLoginFailed();
                        }
                    }
                }, throwable -> {
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                });
    }
}
