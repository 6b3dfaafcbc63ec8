/*
 * Starts the IM manager with the application and polls until it reports a connection, then checks
 * the stored token, the app key and the auto-login result.
 */
package com.example.baseim.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import io.rong.imlib.RongIMClient;

/** IMManager.init takes the app key and a token from the back end, then connects through the IM stand-in. */
@RunWith(ProgramRunner.class)
public class IMManagerTest {
    @Test
    public void initFetchesKeyAndTokenThenConnects() throws Exception {
        IMManager im = IMManager.getInstance();
        im.init(BaseApplication.getInstance());
        // At most 400 rounds of 50 ms real sleep plus 100 ms of looper time, about 20 s of wall
        // clock: the sleep lets the back end's answers arrive, and the idling runs what they post.
        for (int i = 0; i < 400 && im.getConnectStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, im.getConnectStatus());
        // The token is also the failure message, so a wrong prefix shows the actual value.
        assertTrue(SpUtils.getUserRongYunToken(), SpUtils.getUserRongYunToken().startsWith("im."));
        assertEquals("newsbackend-im", Const.getAppKey());
        assertEquals(Boolean.TRUE, im.getAutoLoginResult().getValue());
    }
}
