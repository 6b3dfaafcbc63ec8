/*
 * Drives RequestApi calls, built by BaseDataFetcher's Retrofit, and records what an anonymous
 * BaseObserver makes of each answer in `codes`, in arrival order. Before each test a loopback
 * HttpServer starts and answers the paths the configured back end does not. It logs every request
 * it gets as "path token" in `tokensSeen`, and it is stopped after the test. `login` stores the
 * JWT and refresh token in SpUtils, and the refresh tests overwrite and read them there. Most
 * checks run right after `subscribe`, so they expect the observer to have already run by then.
 */
package com.ralrobex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.calnolor.wheat.ability.component.httpold.cache.CacheFactory;
import com.calnolor.wheat.ability.component.httpold.cache.CacheHelper;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.fetcher.RequestApi;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.constant.NetConstant;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.toolset.SpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The network layer as the screens use it: RequestApi through RetrofitClient and its interceptors, against the
 * back end's stand-in (login, user detail, token refresh) and, for answers the stand-in never gives (429, code
 * 200), a small local server.
 */
@RunWith(ProgramRunner.class)
public class NetworkLayerTest {
    /**
     * Shared by the whole test: `getRetrofit` supplies the API and `getBody` turns a map into a
     * request body.
     */
    private final BaseDataFetcher fetcher = new BaseDataFetcher();
    private final RequestApi api = fetcher.getRetrofit();
    /**
     * Each test compares the whole list, so the order and the count of entries both matter.
     */
    private final List<String> codes = new ArrayList<>();
    /**
     * Written from the server's handler thread and read by the test, so writes are synchronized on
     * the list itself.
     */
    private final List<String> tokensSeen = new ArrayList<>();
    private HttpServer server;
    /**
     * Ends with a slash, so relative paths such as "code/0" or "guarded" are appended directly.
     */
    private String local;

    /** Records what BaseObserver makes of an answer: "ok:CODE", "special:CODE" or "error:CODE". */
    private <T> BaseObserver<T> observer() {
        // Only the four-argument `onSuccess` records anything; the one-argument form is left
        // empty.
        return new BaseObserver<T>() {
            @Override
            protected void onSuccess(T data) {
            }

            @Override
            protected void onSuccess(T data, com.ralrobex.network.bean.MetaBean meta, String message, int code) {
                // For example, a body with code "200" adds "ok:200".
                codes.add("ok:" + code);
            }

            @Override
            protected void dealSpecialCode(int code, String messageStr) {
                codes.add("special:" + code);
            }

            @Override
            protected void _onErrorWithCode(int code, String errorMsg) {
                // Records the message text after "error:"; the `code` argument is not used here.
                codes.add("error:" + errorMsg);
            }
        };
    }

    @Before
    public void startLocalServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default;
        // binding to loopback keeps the server local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // /code/N answers HTTP 200 with body code N; /status/N answers HTTP N; /guarded answers 403 to "stale".
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String token = ex.getRequestHeaders().getFirst("RMRB-X-TOKEN");
            synchronized (tokensSeen) {
                tokensSeen.add(path + " " + token);
            }
            int status = 200;
            String code = "0";
            if (path.startsWith("/code/")) {
                // Strips "/code/", so "/code/500" gives body code "500" with HTTP status 200.
                code = path.substring(6);
            } else if (path.startsWith("/status/")) {
                // Strips "/status/", so "/status/429" sends HTTP 429 with body code "429".
                status = Integer.parseInt(path.substring(8));
                code = String.valueOf(status);
            } else if (path.equals("/guarded") && "stale".equals(token)) {
                status = 403;
                code = "403";
            }
            // `success` is true only for code "0"; for "200" the body says false while the code is
            // still 200.
            byte[] body = ("{\"code\":\"" + code + "\",\"success\":" + "0".equals(code) + ",\"message\":\"m\",\"data\":[],"
                    + "\"timestamp\":1}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // The body length is known in advance, so a fixed Content-Length is sent, and `close`
            // ends the exchange.
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopLocalServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * `blockingFirst` waits for the answer, and a code other than 0 fails the test before any
     * token is saved.
     */
    private AppLoginDataBean login(String openId) {
        Map<String, Object> body = new HashMap<>();
        body.put("loginType", "2");
        body.put("openId", openId);
        body.put("nickName", "Net Test");
        BaseResponse<AppLoginDataBean> answer = api.appLogin(fetcher.getBody(body)).blockingFirst();
        assertEquals(0, answer.getCode());
        SpUtils.saveUserToken(answer.getData().getJwtToken());
        SpUtils.saveRefreshToken(answer.getData().getRefreshToken());
        return answer.getData();
    }

    /**
     * The registry needs its owner when it is built, so the lambda reads it through a one-element
     * array that is filled afterwards. RESUMED keeps LiveData observers active.
     */
    private static LifecycleOwner resumedOwner() {
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        registry[0].setCurrentState(Lifecycle.State.RESUMED);
        return owner;
    }

    @Test
    public void requestsGoToTheBaseUrlNetManagerHolds() {
        // The runner pointed NetManager at the stand-in (a loopback address) before the app started.
        String standIn = NetManager.getNetManager().getBaseUrl();
        assertTrue(standIn.startsWith("http://127.0.0.1:"));
        login("t5-base-url");
        api.queryUserDetail().subscribe(this.observer());
        assertEquals(List.of("ok:0"), codes);

        // A request for the release gateway is sent to whatever base URL NetManager holds now.
        NetManager.getNetManager().setBaseUrl(local);
        try {
            // The local server saw "/code/0", so the release-gateway prefix was replaced by the
            // base URL that was set. The `finally` restores the base URL even if the call throws.
            api.baseOuterGet(NetManager.baseUrlRel + "code/0", new HashMap<>()).subscribe(this.observer());
        } finally {
            NetManager.getNetManager().setBaseUrl(standIn);
        }
        assertEquals(List.of("ok:0", "ok:0"), codes);
        assertTrue(tokensSeen.get(0).startsWith("/code/0 "));
    }

    @Test
    public void unknownOrExpiredTokenIsRefreshedAndTheRequestReplayed() {
        AppLoginDataBean first = login("t5-refresh");
        // 406: the stand-in does not know this token; the refresh token from the login gets a new one.
        SpUtils.saveUserToken("jwt.unknown");
        api.queryUserDetail().subscribe(this.observer());
        assertEquals(List.of("ok:0"), codes);
        // The 406 flag shows that the refresh path ran, and the new token differs both from the
        // bogus token and from the login token.
        assertTrue(SpUtils.getHttp406());
        String renewed = SpUtils.getUserToken();
        assertNotEquals("jwt.unknown", renewed);
        assertNotEquals(first.getJwtToken(), renewed);

        // 403: an expired token; the replay carries the token the refresh handed out.
        SpUtils.saveUserToken("stale");
        api.baseOuterGet(local + "guarded", new HashMap<>()).subscribe(this.observer());
        assertEquals(List.of("ok:0", "ok:0"), codes);
        String fresh = SpUtils.getUserToken();
        // A second refresh took place, and the server saw exactly two requests: the stale one and
        // its replay.
        assertNotEquals(renewed, fresh);
        assertEquals(List.of("/guarded stale", "/guarded " + fresh), tokensSeen);
        // The refreshed token is also accepted by the back end, making this the third "ok:0".
        api.queryUserDetail().subscribe(this.observer());
        assertEquals("ok:0", codes.get(2));
    }

    @Test
    public void refusedRefreshForcesLogOutAndTooManyRequestsRaisesFlowTooLarge() {
        List<Object> logouts = new ArrayList<>();
        List<Object> flows = new ArrayList<>();
        LifecycleOwner owner = resumedOwner();
        LiveDataBus.getInstance().with("force_user_login_out").observe(owner, logouts::add);
        LiveDataBus.getInstance().with("flow_toolarge").observe(owner, flows::add);
        // The flag is static and outlives a test, so it is cleared before the run and again at the
        // end.
        NetConstant.isFlowTooLarge = false;

        login("t5-logout");
        // Logging out on the back end revokes the token and its refresh token: the refresh answers 377.
        api.appLoginOut(fetcher.getBody(new HashMap<String, Object>())).blockingFirst();
        api.queryUserDetail().subscribe(this.observer());
        // LiveDataBus delivers on the main looper, so the looper is run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), logouts);
        assertTrue(SpUtils.getHttp377());
        // After the refused refresh, the user-detail request records no success.
        assertFalse(codes.contains("ok:0"));

        api.baseOuterGet(local + "status/429", new HashMap<>()).subscribe(this.observer());
        // The flow event is not delivered at once; it arrives within 600 ms of main-looper time.
        assertTrue(flows.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of(true), flows);
        assertTrue(NetConstant.isFlowTooLarge);
        NetConstant.isFlowTooLarge = false;
    }

    @Test
    public void baseObserverTakesCodes0And200AsSuccess() {
        // Every answer is HTTP 200, and only the body code changes: "0" and "200" count as
        // success, "1" and "500" go to `dealSpecialCode`.
        for (String code : new String[]{"0", "200", "1", "500"}) {
            api.baseOuterGet(local + "code/" + code, new HashMap<>()).subscribe(this.observer());
        }
        assertEquals(List.of("ok:0", "ok:200", "special:1", "special:500"), codes);
    }

    @Test
    public void oldSenderCacheFindsAndClearsTheFileStoredUnderAKey() throws Exception {
        CacheHelper cache = CacheHelper.getInstance();
        // `getCacheData` reports whether a file exists at the path FileCache gives for the key.
        // The directory is created first, and `createNewFile` must return true, so no file was
        // there before.
        assertFalse(cache.getCacheData("news"));
        File file = CacheFactory.getInstance().getFileCache().get("news");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        assertTrue(cache.getCacheData("news"));
        cache.clearCache();
        assertFalse(cache.getCacheData("news"));
    }
}
