/*
 * Supplies RxJava transformers for compose(): two that set the subscribe and observe threads, one
 * that turns non-success response codes into errors and retries after refreshing credentials, and
 * one that parses disk-cached JSON into a given class. handleToken runs its refresh calls through
 * rxSchedulerIOIO, and every stream it is applied to shares the static retry counter. rxGetCache
 * opens its disk cache when the transformer is created and closes it when the transformed stream
 * ends.
 */
package com.fensatro.en.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;
import com.fensatro.en.common.BaseRmrbResponseBean;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.TokenInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.me.bean.UserLoginRequestBean;
import com.fensatro.en.network.RetrofitManager;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.manager.FileManager;
import com.zenmero.en.base_module.util.MD5Util;
import com.zenmero.en.base_module.util.SPUtil;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.reactivestreams.Publisher;

public class RxUtil {

    /**
     * Retry counter for handleToken. Because it is static, every stream built with handleToken
     * shares it, and it goes back to 0 when an error is passed downstream or a response succeeds.
     * It is read and written only through the synchronized helpers below.
     */
    private static int time = 0;

    /**
     * Grants a retry while the counter is 0 through 5 and bumps it, so starting from 0 six calls
     * return true and the seventh returns false. It is synchronized because streams on different
     * threads share the counter.
     */
    private static synchronized boolean takeRetry() {
        if (time <= 5) {
            time++;
            return true;
        }
        return false;
    }

    /**
     * Called on a success code and whenever an error is passed through, so the next failure starts
     * with a fresh budget.
     */
    private static synchronized void resetRetryCount() {
        time = 0;
    }

    /**
     * Upstream work runs on the io pool, and items, errors and completion are delivered on the
     * Android main thread.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {    //compose简化线程
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Keeps both subscription and delivery on the io pool; handleToken applies it to its token and
     * login calls.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerIOIO() {    //compose简化线程
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }

    // on code 105 refetches the token, on code 106 logs in again, then retries the request
    public static <T extends BaseRmrbResponseBean> FlowableTransformer<T, T> handleToken() {
        // Codes 0 and 200 pass the response on and reset the counter. Every other code becomes a
        // RuntimeException whose message (TokenError, AccessTokenError or OtherError) is what the
        // retry handler below matches on, so these strings must stay in step.
        return upstream -> upstream.flatMap(tBaseResponse -> {
            if (tBaseResponse.getCode() == 0 || tBaseResponse.getCode() == 200) {
                resetRetryCount();
                return Flowable.just(tBaseResponse);
            } else if (tBaseResponse.getCode() == 105) {
                return Flowable.error(new RuntimeException("TokenError"));
            } else if (tBaseResponse.getCode() == 106) {
                return Flowable.error(new RuntimeException("AccessTokenError"));
            } else {
                return Flowable.error(new RuntimeException("OtherError"));
            }
        }).retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
                // In retryWhen, each item the returned inner Flowable emits resubscribes to
                // upstream, which repeats the original request. An error from it ends the stream
                // with that error.
                return throwableFlowable.flatMap(new Function<Throwable, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Throwable throwable) throws Exception {
                        // Code 105 with budget left fetches a new token and stores it in TokenInfo
                        // and in preferences, with the fetch time in epoch seconds. Its emission
                        // then triggers the resubscribe. takeRetry comes last in the condition, so
                        // only matching errors spend budget, and a failing fetch sends its own
                        // error to the subscriber.
                        if (throwable instanceof RuntimeException && "TokenError".equals(throwable.getMessage()) && takeRetry()) {
                            return RetrofitManager.builder().fetchRmrbToken().compose(rxSchedulerIOIO()).doOnNext(tokenResponse -> {
                                TokenInfo.getInstance().setRmrbTokenId(tokenResponse.getData().getTokenId());
                                SPUtil.put(SpKeyConst.rmrb_token_id, tokenResponse.getData().getTokenId());
                                SPUtil.put(SpKeyConst.rmrb_last_token_time, System.currentTimeMillis() / 1000);
                            });
                        } else if (throwable instanceof RuntimeException && "AccessTokenError".equals(throwable.getMessage()) && takeRetry()) {
                            // Code 106 with budget left logs in again with the stored login bean.
                            // The access token is replaced only when the response carries a
                            // non-empty one, but any emission still triggers the retry.
                            UserLoginRequestBean userLoginRequestBean = UserInfo.getInstance().createLoginBean();
                            return RetrofitManager.builder().userLogin(userLoginRequestBean).compose(rxSchedulerIOIO()).doOnNext(userLoginResponseBean -> {
                                if (userLoginResponseBean != null && userLoginResponseBean.getData() != null) {
                                    if (!TextUtils.isEmpty(userLoginResponseBean.getData().getAccessToken())) {
                                        UserInfo.getInstance().refreshAccessToken(userLoginResponseBean.getData().getAccessToken());
                                    }
                                }
                            });
                        }
                        // Reached for OtherError, for non-runtime errors and for an exhausted
                        // budget: the counter goes back to 0 and the error is passed to the
                        // subscriber.
                        resetRetryCount();
                        return Flowable.error(throwable);
                    }
                });
            }
        });
    }

    /**
     * Observable counterpart of rxSchedulerHelper: io for subscription, main thread for delivery.
     */
    public static <T> ObservableTransformer<T, T> rxObservableSchedulerHelper() {    //compose简化线程
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Maps each URL key emitted upstream to an instance of clazz parsed from its cached JSON. A
     * cache miss or an empty entry yields an instance parsed from {}, so callers get an object
     * with default field values instead of null.
     */
    public static <T> ObservableTransformer<String, T> rxGetCache(Context context, Class<T> clazz) {
        try {
            File cacheFile = FileManager.getInstance().getCacheFile();
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            // Opened when the transformer is built, not on subscribe. The version code is
            // DiskLruCache's app version, so a new version code discards existing entries. Each
            // entry has one value, and the cache is limited to 100 MiB (104,857,600 bytes).
            DiskLruCache diskLruCache = DiskLruCache.open(cacheFile, AppInfo.getInstance().getVersionCode(), 1, 100 * 1024 * 1024);
            return new ObservableTransformer<String, T>() {
                @Override
                public ObservableSource<T> apply(Observable<String> upstream) {
                    // doFinally closes the cache once the stream completes, errors or is disposed,
                    // so the transformer from one rxGetCache call serves a single stream. Mapping
                    // runs on io and results arrive on the main thread.
                    return upstream.map(new Function<String, T>() {
                        @Override
                        public T apply(String urlKey) throws Exception {
                            // Entries are keyed by the MD5 of the URL key, and index 0 is the only
                            // value slot.
                            DiskLruCache.Snapshot snapShot = diskLruCache.get(MD5Util.getMd5(urlKey));
                            if (snapShot != null) {
                                InputStreamReader isr = new InputStreamReader(snapShot.getInputStream(0));
                                BufferedReader br = new BufferedReader(isr);
                                StringBuilder stringBuilder = new StringBuilder();
                                String line;
                                // Lines are joined without separators; for JSON this only drops
                                // whitespace between tokens.
                                while ((line = br.readLine()) != null) {
                                    stringBuilder.append(line);
                                }
                                isr.close();
                                br.close();
                                String jsonString = stringBuilder.toString();
                                // An empty entry is replaced with {} because Gson returns null for
                                // empty input.
                                if (TextUtils.isEmpty(jsonString)) {
                                    jsonString = "{}";
                                }
                                return new Gson().fromJson(jsonString, clazz);
                            }
                            return new Gson().fromJson("{}", clazz);
                        }
                    }).doFinally(() -> diskLruCache.close()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                }
            };
        } catch (IOException e) {
            // If opening the cache fails, the stack trace is printed and the fallback below is
            // returned.
            e.printStackTrace();
        }
        // Fallback: every key maps to an empty instance, with no scheduler change, so it runs on
        // whatever thread the caller uses.
        return new ObservableTransformer<String, T>() {
            @Override
            public ObservableSource<T> apply(Observable<String> upstream) {
                return upstream.map(new Function<String, T>() {
                    @Override
                    public T apply(String urlKey) throws Exception {
                        return new Gson().fromJson("{}", clazz);
                    }
                });
            }
        };
    }
}
