/*
 * Builds the intent the messenger delivers to WXEntryActivity, with command type 4 and the app
 * link as extInfo, and starts it. The test then waits until ShortVideoDetailActivity is started
 * and checks that its action's params carry the linked content id.
 */
package com.fensatro.en.wxapi;

import static com.ralrobex.displayui.main.MainScreens.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.MainScreens;
import com.ralrobex.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** WeChat's "open app" (a show-message request with the link as extInfo) starts the app and opens the linked content. */
@RunWith(ProgramRunner.class)
public class WXEntryActivityTest {
    @Test
    public void openAppFromWeChatOpensTheVideo() {
        // The extras use the SDK's own key names; per the class comment, type 4 is the
        // show-message request.
        Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 4)
                .putExtra("_wxappextendobject_extInfo", "enrmrbapp://openwith?skipType=1&contentType=video&contentId=10031");
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();
        MainScreens.startNext(AppMainActivity.class);
        waitFor("video opened", () -> {
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // returns the same one.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("ShortVideoDetailActivity");
        });
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActionBean action = (ActionBean) video.getSerializableExtra("action_key");
        // The params string is also the failure message, so a wrong id prints what arrived.
        assertTrue(action.paramBean.params, action.paramBean.params.contains("10031"));
    }
}
