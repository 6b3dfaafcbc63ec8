// Stand-in for the Facebook SDK's ShareDialog (sign-in and share are services of Facebook's own servers).
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/** A link share reports done, on the main thread, to the callback registered on the dialog. */
public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public ShareDialog(Fragment fragment) {
    }

    /** Links can always be shared (the SDK falls back to its web dialog when the Facebook app is absent). */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        final FacebookCallback<Sharer.Result> to = callback;
        if (to == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (content.getContentUrl() == null) {
                to.onError(new FacebookException("no link to share"));
            } else {
                to.onSuccess(new Sharer.Result());
            }
        });
    }
}
