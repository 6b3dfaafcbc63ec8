package com.ralrobex.lib_getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fensatro.en.host.ProgramHost;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.push.NoViewActivity;
import com.igexin.sdk.PushManager;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.personalcenter.activity.SettingActivity;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Push with the app running: the alias follows log-in and log-out; a message's notification opens its content. */
@RunWith(ProgramRunner.class)
public class PushAliasAndJumpTest {
    /** The next test is a new process: ProcessUtils' remembered "main screen opened" goes with this one. */
    @After
    public void endProcess() throws Exception {
        java.lang.reflect.Field opened = com.ralrobex.common.ProcessUtils.class.getDeclaredField("isopened");
        opened.setAccessible(true);
        opened.set(null, false);
    }

    @Test
    public void aliasFollowsLoginAndTapOpensContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.editFirstAgreementFlag();
        Constants.isFirst = false;
        SpUtils.saveLastAppVersion("4.3.9");
        Robolectric.buildActivity(AppMainActivity.class).setup();
        Wait.idle(2000);
        PushManager.getInstance().deliverClientId(app, "cid-main");
        assertEquals("cid-main", SpUtils.getClientId());

        Wait.signIn("g-push", "Push Reader");
        String userId = SpUtils.getUserId();
        assertTrue(Wait.until(() -> userId.equals(PushManager.getInstance().getAlias())));

        String message = "{\"title\":\"Breaking\",\"contentTitle\":\"Summit pledges new funds for clean energy\","
                + "\"pushLink\":\"rmrbapp://openwith?skipType=1&contentType=article&contentId=10002\"}";
        PushManager.getInstance().deliverMessage(app, "task2", "msg2", message.getBytes(StandardCharsets.UTF_8));
        Wait.idle(500);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("Summit pledges new funds for clean energy", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the screens the start and the log-in opened
        }
        Robolectric.buildActivity(NoViewActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        Wait.idle(500);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralrobex.webview.ui.ArticleDetailActivity", opened.getComponent().getClassName());
        ActionBean action = (ActionBean) opened.getSerializableExtra("action_key");
        assertTrue(action.paramBean.params, action.paramBean.params.contains("\"content_id\":\"10002\""));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(com.ralrobex.personalcenter.R.id.btn_logout).performClick();
        Wait.idle(300);
        assertTrue(ProgramHost.click(settings, "Yes"));
        assertTrue(Wait.until(() -> PushManager.getInstance().getAlias() == null));
    }
}
