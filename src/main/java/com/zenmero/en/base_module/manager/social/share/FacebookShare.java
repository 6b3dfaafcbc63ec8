/*
 * Shares the builder's URL as a link through the Facebook share dialog and reports success, cancel
 * or error to the builder's listener with code 0. Results only reach that callback if the host
 * passes its activity results to onActivityResult after share has run.
 */
package com.zenmero.en.base_module.manager.social.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zenmero.en.base_module.manager.social.SocialBuilder;
import com.zenmero.en.base_module.manager.social.SocialUtil;

public class FacebookShare implements IShare {

    /**
     * Replaced on each share call, so only the latest share's callback receives results.
     */
    private CallbackManager callbackManager;

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any share call there is no manager, so false reports the result as not handled.
        if (callbackManager == null) {
            return false;
        }
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void share(final SocialBuilder builder) {
        // A failed install check shows nothing and calls no listener; a non-Activity context makes
        // the cast throw.
        if (!SocialUtil.facebookInstall((Activity) builder.context)) return;
        callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog((Activity) builder.context);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (builder.listener != null) {
                    builder.listener.success(0, null);
                }
            }

            @Override
            public void onCancel() {
                if (builder.listener != null) {
                    builder.listener.cancel(0);
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (builder.listener != null) {
                    builder.listener.fail(0, error);
                }
            }
        });
        // When link content cannot be shown, no dialog appears and the listener is never called.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(builder.url))
                    .build();
            shareDialog.show(linkContent);
        }
    }
}
