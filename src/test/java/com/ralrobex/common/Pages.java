package com.ralrobex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralrobex.router.data.ActionBean;
import com.ralrobex.webview.protocol.PureTextActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Opens screens in tests as the app does. ARouter keeps the Application of the first test of a run, so every
 * test first opens a screen of its own (the Terms page) for ProcessUtils to start the next screen from.
 */
public final class Pages {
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
        return Robolectric.buildActivity(PureTextActivity.class, intent).setup().get();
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
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
