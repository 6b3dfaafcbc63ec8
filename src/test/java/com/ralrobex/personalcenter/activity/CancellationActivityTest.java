/*
 * Signs in through the login screen and keeps the token. It then deletes the account from
 * CancellationActivity, confirms in the dialog and waits for the screen to finish. Finally it asks
 * the back end for that token's user detail, and the reader's name must not come back.
 */
package com.ralrobex.personalcenter.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensatro.en.host.ProgramHost;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Account cancellation: confirming deletes the account on the server and closes the screen. */
@RunWith(ProgramRunner.class)
public class CancellationActivityTest {
    @Test
    public void confirmedCancellationDeletesAccount() throws Exception {
        Wait.signIn("g-gone", "Leaving Reader");
        String token = SpUtils.getUserToken();
        CancellationActivity page = Robolectric.buildActivity(CancellationActivity.class).setup().get();
        page.findViewById(R.id.tv_delete).performClick();
        Wait.idle(300);
        // The delete tap opens a dialog, and its button with the `str_confirm` text is pressed.
        assertTrue(ProgramHost.click(page, page.getString(R.string.str_confirm)));
        assertTrue(Wait.until(page::isFinishing));
        String detail;
        try {
            detail = Wait.get("api/rmrb-user-center/user/en/c/queryUserDetail", token);
        } catch (java.io.IOException refused) {
            detail = "";
        }
        assertFalse(detail, detail.contains("Leaving Reader"));
    }
}
