/*
 * Connects the Facebook SDK login flow to the builder's listener and reports every event with
 * platform code 0. login registers a callback on the shared LoginManager through a lazily created
 * CallbackManager. The SDK result reaches that callback only after the host passes its activity
 * result to onActivityResult. A successful login starts an asynchronous Graph "me" request, and
 * the JSON it returns is turned into a UserEntity and passed to success. logout clears the SDK
 * login on a background thread.
 */
package com.zenmero.en.base_module.manager.social.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenmero.en.base_module.manager.social.ISocialListener;
import com.zenmero.en.base_module.manager.social.SocialBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook登录
 */
public class FacebookLogin implements  ILogin {

    /**
     * Created on the first login call and then reused. While it is null, onActivityResult reports
     * the result as not handled.
     */
    private CallbackManager mFacebookManager;

    @Override
    public void login(final SocialBuilder builder) {
        if (mFacebookManager == null) {
            mFacebookManager = CallbackManager.Factory.create();
        }
        // Registering the callback opens no login screen. The callback fires later, when an
        // activity result is fed into mFacebookManager.
        LoginManager.getInstance().registerCallback(mFacebookManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The null check on the listener happens inside getFacebookUserInfo, so a null
                // listener still sends the profile request and the answer is dropped.
                getFacebookUserInfo(loginResult.getAccessToken(), builder.listener);
            }

            @Override
            public void onCancel() {
                if(builder.listener != null) {
                    builder.listener.cancel(0);
                }
            }

            @Override
            public void onError(FacebookException error) {
                if(builder.listener != null){
                    builder.listener.fail(0, error);
                }
            }
        });
    }

    @Override
    public void logout(SocialBuilder builder) {
        if (builder.listener != null) {
            builder.listener.start(0);
        }
        // start is sent on the caller's thread, but success or fail arrive on this new thread, so
        // a listener that updates views must switch threads itself.
        new Thread(() -> {
            try {
                LoginManager.getInstance().logOut();
                if (builder.listener != null) {
                    builder.listener.success(0, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (builder.listener != null) {
                    builder.listener.fail(0, e);
                }
            }
        }).start();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mFacebookManager == null) {
            return false;
        }
        mFacebookManager.onActivityResult(requestCode, resultCode, data);
        // Once login has run, this returns true for any request code, whether or not the SDK
        // recognised it.
        return true;
    }

    /**
     * 获取facebook帐号信息
     *
     * @param accessToken accessToken
     */
    private void getFacebookUserInfo(AccessToken accessToken, ISocialListener listener) {
        Bundle params = new Bundle();
        // The me request returns only these fields. Of them, only id, name and the picture URL are
        // copied into the entity.
        params.putString("fields", "id,name,picture,email,first_name,last_name");
        GraphRequest gr = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (listener != null) {
                    // A failed request gives no object and is reported as fail.
                    if (object == null) {
                        listener.fail(0, new FacebookException("Empty profile response"));
                        return;
                    }
                    listener.success(0, getUserEntity(object));
                }
            }
        });
        gr.setParameters(params);
        gr.executeAsync();
    }

    private UserEntity getUserEntity(JSONObject object) {
        if (null == object) {
            return null;
        }
        String icon = null;
        // A profile without picture.data.url throws here. The exception is logged, avatarUrl stays
        // null, and id and name are still filled.
        try {
            icon = object.getJSONObject("picture").getJSONObject("data").getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserEntity entity = new UserEntity();
        // optString returns an empty string for a missing key, so id and name are never null.
        // city, country, province and gender stay null for Facebook users.
        entity.id = object.optString("id");
        entity.name = object.optString("name");
        entity.avatarUrl = icon;
        return entity;
    }
}
