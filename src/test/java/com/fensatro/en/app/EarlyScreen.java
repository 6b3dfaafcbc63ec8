package com.fensatro.en.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatro.en.R;
import com.fensatro.en.app.main.HomePageActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenmero.en.base_module.manager.social.SocialUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Waits on and finds the shown views of an earlier-version screen by their text (tests only). */
public final class EarlyScreen {
    private EarlyScreen() {
    }

    /**
     * Starts the earlier version's home as a new process would: its tab fragments are per-process singletons,
     * so those a previous test left are dropped first.
     */
    public static Activity home() throws Exception {
        return homeScreen().get();
    }

    /** As {@link #home()}, with the home screen's controller. */
    public static ActivityController<HomePageActivity> homeScreen() throws Exception {
        for (Class<?> tab : new Class<?>[] {com.fensatro.en.news.newstab.NewsTabLayout.class, com.fensatro.en.video.videotab.ui.VideoFragment.class,
                com.fensatro.en.bri.britab.ui.BriFragment.class, com.fensatro.en.me.MeFragment.class}) {
            java.lang.reflect.Field instance = tab.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        return Robolectric.buildActivity(HomePageActivity.class).setup();
    }

    /** Signs in on the ME tab with WeChat (installed, with this account), as the user taps its icon. */
    public static void signIn(Activity home, String openid, String name) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SocialUtil.PACKAGE_NAME_WECHAT;
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(home.getPackageManager()).installPackage(wechat);
        Map<String, String> account = new HashMap<>();
        account.put("openid", openid);
        account.put("name", name);
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, account);
        home.findViewById(R.id.iv_wechat_login).performClick();
        waitFor(home, name);
    }

    /** Idles the main looper until a shown view with this text (or containing it) appears: up to 400 x 50 ms. */
    public static View waitFor(Activity activity, String text) {
        for (int i = 0; i < 400; i++) {
            View v = find(activity.getWindow().getDecorView(), text);
            if (v != null) {
                return v;
            }
            pause();
        }
        throw new AssertionError("not shown: " + text + "\nshown: " + texts(activity.getWindow().getDecorView(), new StringBuilder()));
    }

    /** Scrolls the shown lists down, a screen at a time, until a view with this text is shown. */
    public static View scrollTo(Activity activity, String text) {
        for (int i = 0; i < 40; i++) {
            View v = find(activity.getWindow().getDecorView(), text);
            if (v != null) {
                return v;
            }
            scroll(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return waitFor(activity, text);
    }

    private static void scroll(View view) {
        if (view.isShown() && view instanceof androidx.recyclerview.widget.RecyclerView && view.canScrollVertically(1)) {
            view.scrollBy(0, Math.max(200, view.getHeight() / 2));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** 50 ms of the main looper's time and of real time, for the back end's answers to arrive. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view with this text, or the nearest clickable view around it. */
    public static void click(Activity activity, String text) {
        View v = scrollTo(activity, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String texts(View view, StringBuilder b) {
        if (view.isShown() && view instanceof TextView) {
            b.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), b);
            }
        }
        return b.toString();
    }
}
