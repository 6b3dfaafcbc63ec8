/*
 * Each test sets the installed version name through the package manager shadow and marks the
 * launch as a later launch of that same version. It then starts AppMainActivity and waits for the
 * update dialog, which is expected to offer "v4.3.9". Version 4.3.5 gets a "later" button that
 * closes the dialog. Version 4.2.0 has no such button, and a back press leaves the dialog open.
 */
package com.ralrobex.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's update check: an older installed version is offered the update, one below the minimum is forced. */
@RunWith(ProgramRunner.class)
public class UpdatePromptTest {
    @Test
    public void optionalUpdateCanBePutOff() throws Exception {
        Dialog dialog = mainScreenWithVersion("4.3.5");
        assertEquals(View.VISIBLE, dialog.findViewById(com.ralrobex.daily.english.common.R.id.tvlater).getVisibility());
        // Tapping "later" must dismiss the dialog once the looper has run.
        dialog.findViewById(com.ralrobex.daily.english.common.R.id.tvlater).performClick();
        Wait.idle(300);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void updateBelowMinimumIsForced() throws Exception {
        Dialog dialog = mainScreenWithVersion("4.2.0");
        assertEquals(View.GONE, dialog.findViewById(com.ralrobex.daily.english.common.R.id.tvlater).getVisibility());
        // Back is ignored while an update is forced, so the dialog stays on screen.
        dialog.onBackPressed();
        Wait.idle(300);
        assertTrue(dialog.isShowing());
    }

    /** Starts the main screen as a later launch of an installed app of that version; returns the update dialog shown. */
    private static Dialog mainScreenWithVersion(String version) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The app reads this mutable package info, so the version name set here is the one it sees
        // as installed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        Constants.isFirst = false;
        // `isFirst` is false, and the last saved version equals the installed one, so this launch
        // is not treated as a first run.
        SpUtils.saveLastAppVersion(version);
        Robolectric.buildActivity(AppMainActivity.class).setup();
        assertTrue(Wait.until(() -> {
            // Other dialogs may be shown, so only one that is showing and has a version field
            // counts as the update dialog.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(com.ralrobex.daily.english.common.R.id.tvversion) != null;
        }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("v4.3.9", ((TextView) dialog.findViewById(com.ralrobex.daily.english.common.R.id.tvversion)).getText().toString());
        return dialog;
    }
}
