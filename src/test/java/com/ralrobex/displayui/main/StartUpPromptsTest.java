/*
 * Checks the order of the prompts after the guide. The server is given a newer version, and in the
 * first test also a pagePopUps entry, so the update dialog comes first; closing it with Later lets
 * the home page's easter egg show. The shared helper switches notifications off, so the
 * notification tip comes before the update dialog. It then checks what each button of the tip
 * stores in SpUtils. Each finally block gives the server back 4.3.9 with no pop-ups.
 */
package com.ralrobex.displayui.main;

import static com.ralrobex.displayui.main.MainScreens.idle;
import static com.ralrobex.displayui.main.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.displayui.R;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** After start-up, the notification tip (when notifications are off), the server's newer version, then the home page's easter egg. */
@RunWith(ProgramRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartUpPromptsTest {
    /**
     * ShadowDialog holds only the newest dialog, so a prompt is recognised by a view id that only
     * it contains; the wait also requires that dialog to be showing, and the dialog is returned.
     */
    private static Dialog dialogWith(int id) {
        waitFor("dialog " + id, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateThenEasterEgg() throws Exception {
        MainScreens.backend("_site", "{\"version\": {\"latest\": \"4.4.0\", \"minimum\": \"4.3.0\", \"content\": \"A new audio player.\", \"promptsType\": \"1\"},"
                + " \"pagePopUps\": {\"3001\": \"801\"}}");
        try {
            // notifications are allowed (the host's default), so no tip comes before the update check
            MainScreens.throughGuide();

            // tvlater belongs to the update dialog, so this waits for that prompt.
            Dialog update = dialogWith(R.id.tvlater);
            // The version is shown with a "v" before it: latest "4.4.0" appears as "v4.4.0".
            assertEquals("v4.4.0", ((TextView) update.findViewById(R.id.tvversion)).getText().toString());
            assertEquals("A new audio player.", ((TextView) update.findViewById(R.id.tvcontent)).getText().toString());
            // Later closes the update prompt without updating, which lets the next prompt come.
            update.findViewById(R.id.tvlater).performClick();
            idle(500);

            // the home page's easter egg waits for the prompts before it shows
            Dialog egg = dialogWith(R.id.img_close);
            egg.findViewById(R.id.img_close).performClick();
            idle(500);
            // The close is polled for rather than asserted at once, with the same time limit as
            // every waitFor.
            waitFor("closed", () -> !egg.isShowing());
        } finally {
            MainScreens.backend("_site", "{\"version\": {\"latest\": \"4.3.9\", \"minimum\": \"4.3.0\", \"content\": \"Bug fixes and performance improvements.\", \"promptsType\": \"1\"},"
                    + " \"pagePopUps\": {}}");
        }
    }

    /**
     * Notifications off: the tip comes first; OK asks for the permission (granted here) and keeps "true", "Not now" keeps
     * "false" (never asked again); either way the update check follows.
     */
    private void notificationTipThenUpdate(int button, String kept) throws Exception {
        // The shadow NotificationManager now reports notifications as off, which is what brings
        // the tip.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Granting POST_NOTIFICATIONS beforehand makes the permission request from OK come back
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainScreens.backend("_site", "{\"version\": {\"latest\": \"4.4.0\", \"minimum\": \"4.3.0\", \"content\": \"A new audio player.\", \"promptsType\": \"1\"}}");
        try {
            MainScreens.throughGuide();
            // The tip's views come from the common module's resources, unlike the update dialog's
            // displayui ids.
            Dialog tip = dialogWith(com.ralrobex.daily.english.common.R.id.tv_agree);
            assertEquals("Allow notifications", ((TextView) tip.findViewById(com.ralrobex.daily.english.common.R.id.tv_title)).getText().toString());
            assertEquals("Not now", ((TextView) tip.findViewById(com.ralrobex.daily.english.common.R.id.tv_disagree)).getText().toString());
            tip.findViewById(button).performClick();
            idle(500);
            // SpUtils stores the choice as the string "true" or "false", not as a boolean.
            assertEquals(kept, SpUtils.getNotification());
            // The returned dialog is not needed; the wait alone shows that the update prompt still
            // follows the tip.
            dialogWith(R.id.tvlater);
        } finally {
            MainScreens.backend("_site", "{\"version\": {\"latest\": \"4.3.9\", \"minimum\": \"4.3.0\", \"content\": \"Bug fixes and performance improvements.\", \"promptsType\": \"1\"}}");
        }
    }

    @Test
    public void notificationTipAllow() throws Exception {
        // OK on the tip should store "true".
        notificationTipThenUpdate(com.ralrobex.daily.english.common.R.id.tv_agree, "true");
    }

    @Test
    public void notificationTipNotNow() throws Exception {
        // Not now on the tip should store "false".
        notificationTipThenUpdate(com.ralrobex.daily.english.common.R.id.tv_disagree, "false");
    }
}
