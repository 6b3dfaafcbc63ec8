// Stand-in for Twitter Kit's TwitterApiClient (not served by any registry).
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Response;

/** verifyCredentials answers with the user of the account signed in through TwitterAuthClient. */
public class TwitterApiClient {
    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        // The three arguments are ignored and no request goes out, unlike Twitter Kit's Retrofit
        // service.
        return (a, b, c) -> new UserCall(session);
    }

    private static final class UserCall implements Call<User> {
        private final TwitterSession session;
        private boolean executed;
        private boolean canceled;

        UserCall(TwitterSession session) {
            this.session = session;
        }

        @Override
        public Response<User> execute() throws IOException {
            // A second execute runs again, where Retrofit calls throw IllegalStateException.
            executed = true;
            User user = TwitterAuthClient.userOf(session);
            if (user == null) {
                throw new IOException("no signed-in Twitter account for this session");
            }
            return Response.success(user);
        }

        @Override
        public void enqueue(retrofit2.Callback<User> callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    callback.onResponse(this, execute());
                } catch (IOException e) {
                    callback.onFailure(this, e);
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            // Only sets the flag, so queued calls still complete.
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<User> clone() {
            return new UserCall(session);
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://api.twitter.com/1.1/account/verify_credentials.json").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
