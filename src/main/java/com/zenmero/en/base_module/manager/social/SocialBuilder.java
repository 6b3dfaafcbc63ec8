/*
 * Collects request fields through chained setters, then runs a share, login or logout on the
 * platform chosen by type. Facebook sharing and every login go through SEmptyActivity with the
 * inner observer registered on the Observable singleton. WeChat, Moments and Twitter sharing
 * instead call an IShare handler directly with this builder. Handlers read the public fields, so
 * the fields must be set before share, login or logOut is called.
 */
package com.zenmero.en.base_module.manager.social;

import android.content.Context;
import android.text.TextUtils;

import com.zenmero.en.base_module.manager.social.login.FacebookLogin;
import com.zenmero.en.base_module.manager.social.login.ILogin;
import com.zenmero.en.base_module.manager.social.login.TwitterLogin;
import com.zenmero.en.base_module.manager.social.login.UserEntity;
import com.zenmero.en.base_module.manager.social.login.WeChatLogin;
import com.zenmero.en.base_module.manager.social.share.IShare;
import com.zenmero.en.base_module.manager.social.share.TwitterShare;
import com.zenmero.en.base_module.manager.social.share.WeChatMomentsShare;
import com.zenmero.en.base_module.manager.social.share.WeChatShare;

public class SocialBuilder {

    public Context context;
    public String url;
    public String imageUrl;
    public String title;
    public String content;
    /**
     * Stays 0, meaning Facebook, when type is never called.
     */
    public int type;
    public ISocialListener listener;

    /**
     * This observer is registered on Observable instead of the listener itself. It reads the
     * listener field on each call, so a listener set later is still reached, and a null listener
     * silently drops events.
     */
    private ISocialListener observer = new ISocialListener() {
        @Override
        public void start(int operateType) {
            if (listener != null) {
                listener.start(operateType);
            }
        }

        @Override
        public void success(int operateType, UserEntity data) {
            if (listener != null) {
                listener.success(operateType, data);
            }
        }

        @Override
        public void fail(int operateType, Throwable error) {
            if (listener != null) {
                listener.fail(operateType, error);
            }
        }

        @Override
        public void cancel(int operateType) {
            if (listener != null) {
                listener.cancel(operateType);
            }
        }
    };

    public SocialBuilder(Context context) {
        this.context = context;
    }

    public SocialBuilder url(String url) {
        this.url = url;
        return this;
    }

    public SocialBuilder type(@PlatformType int type) {
        this.type = type;
        return this;
    }

    public SocialBuilder imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public SocialBuilder title(String title) {
        this.title = title;
        return this;
    }

    public SocialBuilder content(String content) {
        this.content = content;
        return this;
    }

    public SocialBuilder listener(ISocialListener socialListener) {
        this.listener = socialListener;
        return this;
    }

    //分享
    public void share() {
        // An empty or null url returns at once for every platform, with no callback.
        if(TextUtils.isEmpty(url)){
            return;
        }

        IShare shareHandle = null;
        switch (type) {
            case PlatformType.Facebook:
                // Registering before launching gives the activity's callbacks a target.
                Observable.getInstance().registerObserver(observer);
                SEmptyActivity.share(context, url);
                break;
            case PlatformType.WeChat:
                shareHandle = new WeChatShare();
                break;
            case PlatformType.WeChat_Moments:
                shareHandle = new WeChatMomentsShare();
                break;
            case PlatformType.Twitter:
                shareHandle = new TwitterShare();
                break;
            default:
                break;
        }

        // Direct handlers receive this builder itself, and the observer is not registered on this
        // path.
        if (shareHandle != null) {
            shareHandle.share(this);
        }
    }

    //登录
    public void login() {
        // The type is not checked here. Values the activity does not handle make it finish with no
        // callback.
        Observable.getInstance().registerObserver(observer);
        SEmptyActivity.login(context,type);
    }

    //退出
    public void logOut() {
        // WeChat_Moments and unknown types fall to default and do nothing, and the observer is not
        // registered for them.
        ILogin login = null;
        switch (type) {
            case PlatformType.Facebook:
                login = new FacebookLogin();
                break;
            case PlatformType.Twitter:
                login = new TwitterLogin();
                break;
            case PlatformType.WeChat:
                login = new WeChatLogin();
                break;
            default:
                break;
        }

        if (login != null) {
            Observable.getInstance().registerObserver(observer);
            login.logout(this);
        }
    }
}
