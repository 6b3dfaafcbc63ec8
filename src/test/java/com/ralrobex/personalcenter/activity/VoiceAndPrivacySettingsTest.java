/*
 * Checks two screens reached from settings, each built from the intent that settings starts. The
 * voice test starts the main activity to get the voice list, picks the second voice and sees its
 * name on a new settings screen. The privacy test switches personalised recommendation off and on,
 * and after each click polls the user detail on the server for the airec flag. The next helper
 * finds the started screen and detail reads the server.
 */
package com.ralrobex.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Settings: the voice picked on the voice screen is kept and shown; the personalised-recommendation switch is saved on the server. */
@RunWith(ProgramRunner.class)
public class VoiceAndPrivacySettingsTest {
    private static final String DETAIL = "api/rmrb-user-center/user/en/c/queryUserDetail";

    @Test
    public void voiceChoiceFromTheStartData() throws Exception {
        // Both values are set before AppMainActivity is built, whose start-up then fills the
        // stored voice data this test waits for.
        Constants.isFirst = false;
        SpUtils.saveLastAppVersion("4.3.9");
        Robolectric.buildActivity(AppMainActivity.class).setup();
        assertTrue(Wait.until(() -> SpUtils.getVoiceData() != null && SpUtils.getVoiceData().size() == 2));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_voice_change).performClick();
        // Builds the voice screen from the intent the click on settings started.
        VoiceChangeActivity voices = Robolectric.buildActivity(VoiceChangeActivity.class, next("VoiceChangeActivity")).setup().get();
        ListView list = voices.findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount());
        // Picks the second of the two voices, with position and id both 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The stored key is lower case, while settings shows the capitalised display name.
        assertEquals("james", SpUtils.getVoiceDefaultPerson());

        // A new settings screen reads the saved voice, showing the choice is kept.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("James", ((TextView) again.findViewById(R.id.tv_voice_change_name)).getText().toString());
    }

    @Test
    public void recommendationSwitchIsSavedOnServer() throws Exception {
        Wait.signIn("g-rec", "Rec Reader");
        String token = SpUtils.getUserToken();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_permission_management).performClick();
        PermissionManagementActivity page = Robolectric.buildActivity(PermissionManagementActivity.class,
                next("PermissionManagementActivity")).setup().get();
        // A pause after start-up before the first click on the switch.
        Wait.idle(1000);
        page.findViewById(R.id.personalized_recommendation_btn).performClick();
        // First click turns it off: the server detail shows "airec":"0".
        assertTrue(Wait.until(() -> detail(token).contains("\"airec\":\"0\"")));
        // A pause between the two clicks on the switch.
        Wait.idle(500);
        page.findViewById(R.id.personalized_recommendation_btn).performClick();
        assertTrue(Wait.until(() -> detail(token).contains("\"airec\":\"1\"")));
    }

    /**
     * Drains the started-activity queue until an intent whose component class name ends with the
     * screen name; intents before it are taken from the queue and dropped.
     */
    private static Intent next(String screen) throws InterruptedException {
        Intent[] found = {null};
        assertTrue(screen, Wait.until(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().endsWith(screen)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /**
     * Wraps the checked exceptions of Wait.get so the call can be made inside a polling lambda.
     */
    private static String detail(String token) {
        try {
            return Wait.get(DETAIL, token);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
