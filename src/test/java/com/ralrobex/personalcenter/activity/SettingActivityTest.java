/*
 * Checks two settings on SettingActivity: choosing night mode from its dialog and logging out. The
 * mode picked is checked both in the stored preference and in the label on the screen. Log out is
 * confirmed in a dialog and the session is then polled until it ends.
 */
package com.ralrobex.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fensatro.en.host.ProgramHost;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.common.util.PDUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

/** Settings: the night-mode choice is stored and shown; log out ends the session. */
@RunWith(ProgramRunner.class)
public class SettingActivityTest {
    @Test
    public void nightModeAndLogOut() throws Exception {
        Wait.signIn("g-set", "Setting Reader");
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Opens the mode dialog; the list in the latest dialog holds the choices.
        page.findViewById(R.id.llnightmode).performClick();
        Wait.idle(500);
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_product);
        // Position 1 is the night choice, saved and shown at once with no wait.
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Night Mode", SpUtils.getNightMode());
        assertEquals("Night Mode", ((TextView) page.findViewById(R.id.tvrealmode)).getText().toString());

        page.findViewById(R.id.btn_logout).performClick();
        Wait.idle(300);
        // Log out only goes ahead once "Yes" in the confirmation dialog is clicked.
        assertTrue(ProgramHost.click(page, "Yes"));
        assertTrue(Wait.until(() -> !PDUtils.isLogin()));
    }
}
