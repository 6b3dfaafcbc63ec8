/*
 * Wait.signIn performs the sign-in and login requests. The test then checks the token and name
 * stored in SpUtils, drains started activities until an InterestTagActivity appears, and checks
 * that the back end's state lists a reported device.
 */
package com.ralrobex.base_mob.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Login through Google: sign-in stand-in, then appLogin, queryUserDetail and the device report. */
@RunWith(ProgramRunner.class)
public class LoginTest {
    @Test
    public void googleLoginSavesTokensReportsDeviceAndOpensInterestTags() throws Exception {
        Wait.signIn("g-4711", "Ada Reader");
        assertTrue(SpUtils.getUserToken().length() > 0);
        assertEquals("Ada Reader", SpUtils.getUserName());
        // A one-element array lets the lambda keep the found flag across polls.
        boolean[] tags = {false};
        assertTrue("first login opens the interest tags", Wait.until(() -> {
            Intent next;
            // Every queued start is drained on each poll, since other activities may be queued
            // ahead of the interest tags.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Implicit intents have no component, so they are skipped instead of throwing.
                tags[0] |= next.getComponent() != null && next.getComponent().getClassName().endsWith("InterestTagActivity");
            }
            return tags[0];
        }));
        // "_state" returns the back end's state, which must contain a non-empty devices array.
        assertTrue(Wait.get("_state", null).contains("\"devices\":[{"));
    }
}
