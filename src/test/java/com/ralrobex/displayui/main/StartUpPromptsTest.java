package com.ralrobex.displayui.main;

import static com.ralrobex.displayui.main.MainScreens.idle;
import static com.ralrobex.displayui.main.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** Job 7: after start-up, the notification tip, then the server's newer version, then the home page's easter egg, one after the other. */
@RunWith(ProgramRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartUpPromptsTest {
    private static Dialog dialogWith(int id) {
        waitFor("dialog " + id, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void dumpT(android.view.View v) {
        if (v instanceof TextView) System.out.println("DBGT " + ((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dumpT(((android.view.ViewGroup) v).getChildAt(i));
    }

    @Test
    public void notificationTipThenUpdateThenEasterEgg() throws Exception {
        MainScreens.backend("_site", "{\"version\": {\"latest\": \"4.4.0\", \"content\": \"A new audio player.\", \"promptsType\": \"1\"},"
                + " \"pagePopUps\": {\"3001\": \"801\"}}");
        try {
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            shadowOf(notifications).setNotificationsEnabled(false);
            MainScreens.throughGuide();
            idle(5000);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                System.out.println("DBGD " + d.getClass().getName() + " showing=" + d.isShowing());
                dumpT(d.getWindow().getDecorView());
            }

            waitFor("notification tip", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && MainScreens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Allow notifications") != null);
            MainScreens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not now").performClick();
            idle(500);
            assertEquals("false", SpUtils.getNotification());

            Dialog update = dialogWith(R.id.tvlater);
            assertEquals("v4.4.0", ((TextView) update.findViewById(R.id.tvversion)).getText().toString());
            assertEquals("A new audio player.", ((TextView) update.findViewById(R.id.tvcontent)).getText().toString());
            update.findViewById(R.id.tvlater).performClick();
            idle(500);

            // the home page's easter egg waits for the prompts before it shows
            Dialog egg = dialogWith(R.id.img_close);
            egg.findViewById(R.id.img_close).performClick();
            idle(500);
            waitFor("closed", () -> !egg.isShowing());
        } finally {
            MainScreens.backend("_site", "{\"version\": {\"latest\": \"4.3.9\", \"content\": \"Bug fixes and performance improvements.\", \"promptsType\": \"1\"},"
                    + " \"pagePopUps\": {}}");
        }
    }
}
