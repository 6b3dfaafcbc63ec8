package com.ralrobex.displayui.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.adapter.MainFragmentAdapter;
import com.ralrobex.network.NetManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The main screen's start as the program runs it, for the shell's tests, and the waits they share. */
public final class MainScreens {
    private MainScreens() {
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (up to 400 x 50 ms, of looper time and of real time for the back end's answers). */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** First install: the guide's last page's enter button opens the main screen. */
    public static AppMainActivity throughGuide() {
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        idle(2000);
        activity.guideHelper.guideViewPager.setCurrentItem(3);
        idle(2000);
        activity.findViewById(R.id.iventer).performClick();
        idle(1000);
        waitFor("main pages", () -> activity.mainViewPager.getAdapter() != null);
        return activity;
    }

    public static Fragment page(AppMainActivity activity, int tab) {
        return ((MainFragmentAdapter) activity.mainViewPager.getAdapter()).getCurFragment(tab);
    }

    public static TextView findText(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list's row that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the view's nearest ancestor that takes taps. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(500);
    }

    /** The first list under the view that holds items. */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the list item by item, as a user does, until the text is shown; null if no item shows it. */
    public static TextView scrollTo(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(20);
            TextView found = findText(list, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the view's window as the screen would, which also moves on what settles while drawn (a drawer's slide). */
    public static void draw(View view) {
        View root = view.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** Waits for a shown text under the view, drawing its window in between. */
    public static TextView waitForText(View view, String text) {
        waitFor(text, () -> {
            draw(view);
            return findText(view, text) != null;
        });
        return findText(view, text);
    }

    /** The next activity the program asked for, started as Android would; null if none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertTrue(next.getComponent().getClassName(), type.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A request to the back-end stand-in's operator routes (_site, _outage). */
    public static String backend(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(NetManager.getNetManager().getBaseUrl() + path).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
