package com.ralrobex.displayui.main;

import static com.ralrobex.displayui.main.MainScreens.idle;
import static com.ralrobex.displayui.main.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.displayui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: after start-up, the server's newer version is offered, then the home page's easter egg shows. */
@RunWith(ProgramRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartUpPromptsTest {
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
            MainScreens.backend("_site", "{\"version\": {\"latest\": \"4.3.9\", \"minimum\": \"4.3.0\", \"content\": \"Bug fixes and performance improvements.\", \"promptsType\": \"1\"},"
                    + " \"pagePopUps\": {}}");
        }
    }
}
