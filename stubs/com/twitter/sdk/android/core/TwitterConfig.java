// Stand-in for Twitter Kit's TwitterConfig (not served by any registry).
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * A null context gives a NullPointerException in the Builder, where Twitter Kit throws
 * IllegalArgumentException.
 */
public class TwitterConfig {
    final Context context;
    final TwitterAuthConfig authConfig;
    final boolean debug;

    TwitterConfig(Context context, TwitterAuthConfig authConfig, boolean debug) {
        this.context = context;
        this.authConfig = authConfig;
        this.debug = debug;
    }

    public static class Builder {
        private final Context context;
        private TwitterAuthConfig authConfig;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, authConfig, debug);
        }
    }
}
