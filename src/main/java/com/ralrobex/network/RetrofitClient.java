/*
 * Builds one shared Retrofit instance on an OkHttp client with a disk cache, four interceptors and
 * timeouts from NetManager, and offers helpers that subscribe RxJava observables with fixed thread
 * choices. init must store a Context before the first getInstance call, because the singleton is
 * created then and its constructor returns without building anything when no context is set.
 * Service interfaces come from create, and responses are parsed by a Gson with custom adapters for
 * int, long, double and String.
 */
package com.ralrobex.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.ralrobex.network.adapter.DoubleDefaultAdapter;
import com.ralrobex.network.adapter.IntegerDefaultAdapter;
import com.ralrobex.network.adapter.LongDefaultAdapter;
import com.ralrobex.network.adapter.StringNullAdapter;
import com.ralrobex.network.interceptor.BaseInterceptor;
import com.ralrobex.network.interceptor.LoggingInterceptor;
import com.ralrobex.network.interceptor.MultiDomainInterceptor;
import com.ralrobex.network.interceptor.TokenInterceptor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class RetrofitClient {


    private static Context mContext = null;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    /**
     * Read once when the class is initialized, so a base URL set on NetManager later is not
     * reflected here; the constructor uses it only when given an empty URL.
     */
    public static String baseUrl = NetManager.getNetManager().getBaseUrl();



    private Cache cache = null;
    private File httpCacheDirectory;
    //100M缓存
    private static final int CACHE_TIMEOUT = 100 * 1024 * 1024;

    private RetrofitClient() {
        this(NetManager.getNetManager().getBaseUrl());
    }

    private static Gson gson;

    /**
     * Builds the Gson once and reuses it; each numeric adapter is registered for both the boxed
     * and the primitive type, so fields of either kind go through it.
     */
    public static Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
                    .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
                    .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(Long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
        }
        return gson;
    }

    public static <T> T execute(Observable<T> observable, Observer<T> observer) {
        // Work runs on the io scheduler and results arrive on the Android main thread; the return
        // value is always null, so results come only through the observer.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        return null;
    }

    public static <T> T executeSynchronize(Observable<T> observable, Observer<T> observer) {
        // Subscribes, unsubscribes and observes on the main thread, so the whole chain runs there;
        // it also always returns null.
        observable.subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        return null;
    }

    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

    private RetrofitClient(String url) {
        // Without a Context from init, neither the client nor the Retrofit instance is built and
        // both static fields stay unset.
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }

        if (cache == null) {
            if (httpCacheDirectory == null) {
                // The cache directory sits under the app cache directory, named by NetManager's
                // Builder, which defaults to api_cache.
                httpCacheDirectory = new File(mContext.getCacheDir(), NetManager.getNetManager().builder.getCacheFile());
            }
            // A failure creating the cache is printed and swallowed, leaving cache null so the
            // client is built without a disk cache.
            try {
                if (null == cache) {
                    cache = new Cache(httpCacheDirectory, CACHE_TIMEOUT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache);

        // Application interceptors run in the order added, so MultiDomainInterceptor sees each
        // request first and LoggingInterceptor last.
        builder.addInterceptor(new MultiDomainInterceptor())
                .addInterceptor(new BaseInterceptor(mContext))
                .addInterceptor(new TokenInterceptor(mContext))
                .addInterceptor(new LoggingInterceptor());

        // Keeps up to 8 idle connections, each for up to 10 seconds.
        OkHttpClient.Builder clientBuilder = builder.connectTimeout(NetManager.getNetManager().builder.getConnectTimeout(), TimeUnit.SECONDS)
                .writeTimeout(NetManager.getNetManager().builder.getWriteTimeout(), TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 10, TimeUnit.SECONDS));
        // clientBuilder is declared as OkHttpClient.Builder, so the instanceof test holds and the
        // client always comes from NBSOkHttp3Instrumentation.builderInit.
        okHttpClient = !(clientBuilder instanceof OkHttpClient.Builder)?clientBuilder.build():
                NBSOkHttp3Instrumentation.builderInit(clientBuilder);

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, through the no-argument constructor that passes
         * NetManager's current base URL.
         */
        private static RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public static void init(Context context) {
        mContext = context;
    }
}
