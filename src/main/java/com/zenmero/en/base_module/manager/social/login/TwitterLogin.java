/*
 * Runs Twitter Kit authorization and turns the resulting account into a UserEntity, reporting to
 * the builder's listener with platform code 1. login lazily creates one TwitterAuthClient and
 * authorizes against builder.context, which must be an Activity or the cast fails. The result
 * arrives through onActivityResult. On success, the active session is used to call
 * verifyCredentials, and getUserEntity maps the returned User. logout clears the active session on
 * a background thread.
 */
package com.zenmero.en.base_module.manager.social.login;

import android.app.Activity;
import android.content.Intent;

import com.zenmero.en.base_module.manager.social.ISocialListener;
import com.zenmero.en.base_module.manager.social.SocialBuilder;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import retrofit2.Call;

/**
 * Twitter登录
 */
public class TwitterLogin implements ILogin {

    /**
     * Null until the first login, so onActivityResult returns false before then.
     */
    private TwitterAuthClient mTwitterAuthClient;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTwitterAuthClient == null) {
            return false;
        }
        mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        // Once the client exists, this returns true for any forwarded result.
        return true;
    }

    @Override
    public void logout(SocialBuilder builder) {
        if (builder.listener != null) {
            builder.listener.start(1);
        }
        // Only start fires on the caller's thread; success or fail come from this worker thread.
        new Thread(() -> {
            try {
                TwitterCore.getInstance().getSessionManager().clearActiveSession();
                if (builder.listener != null) {
                    builder.listener.success(1, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (builder.listener != null) {
                    builder.listener.fail(1, e);
                }
            }
        }).start();
    }

    @Override
    public void login(final SocialBuilder builder) {
        if (mTwitterAuthClient == null) {
            mTwitterAuthClient = new TwitterAuthClient();
        }
        mTwitterAuthClient.authorize((Activity) builder.context, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                long userId = result.data.getUserId();
                getTwitterUserInfo(userId, builder.listener);
            }

            @Override
            public void failure(TwitterException exception) {
                exception.printStackTrace();
                if (builder.listener != null) {
                    builder.listener.fail(1, exception);
                }
            }
        });
    }
    /**
     * 获取Twitter账号信息
     */
    private void getTwitterUserInfo(long userId, ISocialListener listener) {

        // The profile is fetched for whatever session the SDK holds as active when this runs.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        AccountService service = new TwitterApiClient(session).getAccountService();
        // With all three flags false, Twitter Kit leaves entities and email out of the returned
        // User.
        Call<User> call = service.verifyCredentials(false, false, false);
        call.enqueue(new Callback<User>() {
            @Override
            public void success(Result<User> result) {
                User data = result.data;
                if (listener != null) {
                    listener.success(1, getUserEntity(data));
                }
            }

            @Override
            public void failure(TwitterException exception) {
                exception.printStackTrace();
                if (listener != null) {
                    listener.fail(1, exception);
                }
            }
        });
    }


    private UserEntity getUserEntity(User user) {
        // Starts as an empty string, so a user with no profile image gets "" here, not the null
        // that Facebook login yields.
        String icon = "";
        if (user.profileImageUrl != null) {
            icon = user.profileImageUrl;
            // Removes the size marker from the image name, e.g. ".../abc_normal.jpg" becomes
            // ".../abc.jpg". Every "_normal" in the URL is removed, not only the suffix.
            icon = icon.replace("_normal", "");
        }
        UserEntity entity = new UserEntity();
        entity.id = user.idStr;
        entity.name = user.name;
        entity.avatarUrl = icon;
        // location is free text, so city may hold any place string. country, province and gender
        // stay null.
        entity.city = user.location;
        return entity;
    }
}
