// Stand-in for Twitter Kit's Twitter entry (not served by any registry): keeps the configuration.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(Context context) {
        initialize(new TwitterConfig.Builder(context).build());
    }

    public static void initialize(TwitterConfig c) {
        config = c;
    }
}
