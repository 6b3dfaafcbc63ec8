/*
 * Covers the first-launch agreement dialog on the splash. start() launches the splash with a MAIN
 * intent and advances the main looper by a second. dialog() then returns the latest dialog,
 * asserting that it is showing. One test taps the Terms span and expects PureTextActivity over a
 * still-open dialog; it then taps agree and expects AppMainActivity, with the splash finishing.
 * The other installs a SecurityManager that blocks System.exit, taps disagree, and expects exit
 * code 0 and a dismissed dialog.
 */
package com.fensatro.en.module.splash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.displayui.main.AppMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The first-launch privacy-agreement dialog on the splash. */
@RunWith(ProgramRunner.class)
public class SplashActivityTest {
    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // idleFor runs main-looper tasks due within one second of simulated time, so delayed work
        // has run before dialog() looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    /**
     * ShadowDialog tracks the latest dialog across the process, so this reads the splash's dialog
     * only when called right after start().
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The Terms link opens the protocol page over the splash; agree then goes on to the main screen. */
    @Test
    public void termsLinkThenAgree() {
        SplashActivity splash = start();
        Dialog dialog = dialog();
        TextView content = dialog.findViewById(R.id.tv_agreement_content);
        Spanned text = (Spanned) content.getText();
        String terms = splash.getString(R.string.termsofuse);
        // If the Terms string is absent, indexOf gives -1 and the span lookup below finds nothing;
        // the [0] access then fails the test.
        int at = text.toString().indexOf(terms);
        // Calls the span's onClick directly, as a tap on that span of text would.
        text.getSpans(at, at + terms.length(), ClickableSpan.class)[0].onClick(content);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes this intent, so the later call reads the activity
        // started by agree.
        Intent protocol = shadowOf(splash).getNextStartedActivity();
        assertTrue(protocol.getComponent().getClassName().endsWith("PureTextActivity"));
        // The protocol page opens over the splash without dismissing the dialog.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeExits() {
        start();
        Dialog dialog = dialog();
        // The previous manager is restored in finally; otherwise System.exit would stay blocked
        // for the rest of the JVM.
        SecurityManager before = System.getSecurityManager();
        // A one-element array lets the anonymous class record the code. A value of -1 means exit
        // was never called, which fails the assertion below.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission allows every other check, including the setSecurityManager
            // call in finally.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the JVM from exiting. The exception leaves performClick and is
                // caught below.
                throw new SecurityException("exit");
            }
        });
        try {
            dialog.findViewById(R.id.tv_disagree).performClick();
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
        assertFalse(dialog.isShowing());
    }
}
