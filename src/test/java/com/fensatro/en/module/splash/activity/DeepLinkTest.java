/*
 * Checks that an app link opens the right article once the user has agreed. A browsable VIEW
 * intent, limited to this package, must resolve to SplashActivity. The splash is then launched
 * with that intent and the agreement dialog is accepted. After the main-screen step runs, the test
 * waits for an ArticleDetailActivity to start. Its "action_key" extra must carry the link's
 * contentId. The agreement has to be clicked before the main screen, or no article is started.
 */
package com.fensatro.en.module.splash.activity;

import static com.ralrobex.displayui.main.MainScreens.idle;
import static com.ralrobex.displayui.main.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.MainScreens;
import com.ralrobex.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A link to the app (its scheme, per the manifest) starts the splash, which after the agreement opens the linked article. */
@RunWith(ProgramRunner.class)
public class DeepLinkTest {
    @Test
    public void linkOpensItsArticleAfterTheAgreement() {
        // setPackage confines resolution to this app's own components. The contentId 10004 is the
        // value checked later as content_id.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("enrmrbapp://openwith?skipType=1&contentType=article&contentId=10004"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when no intent filter matches, so an unmatched link fails
        // here with a NullPointerException rather than at the assertion.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), target);
        // Makes the intent explicit, naming the resolved class, as the system does when it
        // delivers the link.
        link.setClassName(RuntimeEnvironment.getApplication(), target);
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        waitFor("agreement", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        idle(500);
        MainScreens.startNext(AppMainActivity.class);
        waitFor("article opened", () -> {
            // peekNextStartedActivity leaves the intent queued, so polling here does not consume
            // it before it is read below.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("ArticleDetailActivity");
        });
        // getNextStartedActivity now removes the same intent that the wait above peeked.
        ActionBean action = (ActionBean) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("action_key");
        // The params string is used as the failure message, so a mismatch shows the whole payload.
        assertTrue(action.paramBean.params, action.paramBean.params.contains("\"content_id\":\"10004\""));
    }
}
