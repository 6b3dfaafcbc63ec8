/*
 * Checks that raising the user agreement's version on the server brings the agreement dialog back
 * on a later start. The first start saves the shown versions, and that activity is finished. The
 * server is then given version 331 for the user agreement, and a second start is built in the same
 * process. Agreeing must store 331 for the user agreement and leave the privacy policy at 330. The
 * finally block sets the server back to 330, even when an assertion fails.
 */
package com.ralrobex.displayui.main;

import static com.ralrobex.displayui.main.MainScreens.idle;
import static com.ralrobex.displayui.main.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.displayui.R;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A newer agreement version on the server asks the user to agree again on the next start. */
@RunWith(ProgramRunner.class)
public class AgreementUpdateTest {
    /**
     * Only the user agreement's (type "1") versionCode is the %s slot; the other two stay at
     * "330", so String.format(AGREEMENTS, "331") raises the user agreement alone.
     */
    private static final String AGREEMENTS = "{\"agreements\": [{\"type\": \"1\", \"name\": \"User Agreement\", \"versionCode\": \"%s\", \"text\": \"These terms govern your use of the app.\"},"
            + "{\"type\": \"2\", \"name\": \"Privacy Policy\", \"versionCode\": \"330\", \"text\": \"We keep what you give us only as long as needed.\"},"
            + "{\"type\": \"6\", \"name\": \"Account Cancellation Terms\", \"versionCode\": \"330\", \"text\": \"Cancelling removes your account and its data.\"}]}";

    @Test
    public void newerUserAgreementIsAgreedAgain() throws Exception {
        AppMainActivity first = MainScreens.throughGuide();
        // the first start keeps the versions it was shown
        waitFor("versions saved", () -> "330".equals(SpUtils.getUserAgreeVersion()));
        // Finishing and idling lets the first activity's teardown run before the second activity
        // is built.
        first.finish();
        idle(1000);
        MainScreens.backend("_site", String.format(AGREEMENTS, "331"));
        try {
            // Constants.isFirst is static and outlives the first activity, so it is read again
            // from the stored flag as a fresh start would read it.
            Constants.isFirst = SpUtils.isFirstAgreementFlag();
            Robolectric.buildActivity(AppMainActivity.class).setup();
            // Requiring tv_agree inside the latest showing dialog keeps some other dialog from
            // satisfying the wait.
            waitFor("agreement dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Privacy Guidelines", ((TextView) dialog.findViewById(R.id.tv_agreement_title)).getText().toString());
            // While the dialog is open the stored version is still the old one; the new version is
            // saved only on agreeing.
            assertEquals("330", SpUtils.getUserAgreeVersion());
            dialog.findViewById(R.id.tv_agree).performClick();
            idle(500);
            assertFalse(dialog.isShowing());
            assertEquals("331", SpUtils.getUserAgreeVersion());
            // Each agreement type keeps its own version, so raising type "1" leaves the privacy
            // policy's stored version unchanged.
            assertEquals("330", SpUtils.getPrivateAgreeVersion());
        } finally {
            MainScreens.backend("_site", String.format(AGREEMENTS, "330"));
        }
    }
}
