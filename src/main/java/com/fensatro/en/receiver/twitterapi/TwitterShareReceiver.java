/*
 * Listens for Twitter tweet-composer broadcasts and checks whether the received action is the
 * upload-success action.
 */
package com.fensatro.en.receiver.twitterapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Twitter分享的广播
 */
public class TwitterShareReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // A null action yields false, because equals is called on the constant.
        final boolean uploadSuccess = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(action);
    }
}
