package com.ralrobex.personalcenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrobex.network.NetManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test kit: runs the main looper while the app's network threads work, and reads the back end. */
public final class Wait {
    private Wait() {
    }

    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Signs in through the login screen with a Google account given to the sign-in stand-in. */
    public static void signIn(String id, String name) throws InterruptedException {
        java.util.HashMap<String, Object> account = new java.util.HashMap<>();
        account.put("id", id);
        account.put("DisplayName", name);
        cn.sharesdk.framework.ShareSDK.setAccount(cn.sharesdk.google.GooglePlus.NAME, account);
        android.app.Activity login = org.robolectric.Robolectric
                .buildActivity(com.ralrobex.base_mob.login.activity.LoginActivity.class).setup().get();
        idle(500);
        androidx.recyclerview.widget.RecyclerView list = login.findViewById(com.ralrobex.base_mob.R.id.rvAuthLogin);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        if (!until(() -> name.equals(com.ralrobex.toolset.SpUtils.getUserName()))) {
            throw new AssertionError("login did not complete");
        }
    }

    /** POST of a JSON body to a back-end path with the given token, as text. */
    public static String post(String path, String token, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(NetManager.getNetManager().getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("RMRB-X-TOKEN", token);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** GET of a back-end path with the given token, as text. */
    public static String get(String path, String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(NetManager.getNetManager().getBaseUrl() + path).openConnection();
        if (token != null) {
            c.setRequestProperty("RMRB-X-TOKEN", token);
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
