package com.ralrobex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.webview.protocol.PureTextActivity;
import com.ralrobex.webview.ui.ArticleDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens screens in tests as the app does. ARouter keeps the Application of the first test of a run, so every
 * test first opens a screen of its own (the Terms page) for ProcessUtils to start the next screen from.
 * The app's event bus is a process-wide singleton, so a test ends with {@link #close()}: its screens are
 * destroyed as when the program ends, and they hear no events of the next test.
 */
public final class Pages {
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private Pages() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The Terms page, opened with the ActionBean that ProcessUtils.goToProtocolPage builds. */
    public static PureTextActivity host() {
        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/web/PureTextActivity";
        action.paramBean.params = "{\"text_type\":\"Terms of Service\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PureTextActivity.class)
                .putExtra("action_key", action);
        return track(Robolectric.buildActivity(PureTextActivity.class, intent).setup()).get();
    }

    /** The article page of this content, opened from the Terms page as a card's tap opens it (ProcessUtils.processPage). */
    public static ArticleDetailActivity article(String contentId) {
        host();
        ContentBean bean = new ContentBean();
        bean.setObjectType("8");
        bean.setObjectId(contentId);
        ProcessUtils.processPage(bean);
        return open(ArticleDetailActivity.class);
    }

    /** The next screen the app asked for. */
    public static Intent next() {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** Starts the next screen the app asked for, which must be of {@code type}. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return track(Robolectric.buildActivity(type, intent).setup()).get();
    }

    private static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** Destroys the screens this test opened, the newest first. */
    public static void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** The first shown text view under the view whose text is text. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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
}
