/*
 * Opens ended portrait live 10052 as a type-2 card and builds the started short-video detail
 * screen. It waits until the replay's playback position has moved past 0, then checks that a back
 * key press leaves the screen in picture-in-picture mode.
 */
package com.ralrobex.module.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.personalcenter.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(ProgramRunner.class)
public class LiveReplayPipTest {
    /** An ended portrait live with a replay opens as a video; leaving it by back goes on in picture-in-picture. */
    @Test
    public void liveReplayPlaysAsVideoAndGoesOnInPip() throws Exception {
        ContentBean card = new ContentBean();
        card.setObjectId("10052");
        card.setObjectType("2");
        ProcessUtils.processPage(card);
        Intent[] intent = new Intent[1];
        Wait.until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ShortVideoDetailActivity.class.getName(), intent[0].getComponent().getClassName());
        ShortVideoDetailActivity screen = Robolectric.buildActivity(ShortVideoDetailActivity.class, intent[0]).setup().get();
        AliyunListPlayerView list = screen.findViewById(R.id.list_player_view);
        ShortVideoDetailActivityTest.waitFor(() -> list.getCurVideoItem() != null);
        assertEquals("10052", list.getCurVideoItem().getNewsId());
        // The mobile-data prompt appears only on some network states. Its play button is clicked
        // only when the prompt is shown, so the wait below can succeed either way.
        if (screen.findViewById(R.id.ll_net_change).isShown()) {
            screen.findViewById(R.id.tv_traffic_play).performClick();
        }
        // A position above 0 proves that playback has advanced, not only that the pause flag was
        // cleared.
        ShortVideoDetailActivityTest.waitFor(() -> !list.isPause() && list.getAliListPlayer().getCurrentPosition() > 0);
        assertFalse(list.isPause());
        // `onKeyDown` is called directly on the activity, so the back key is handled without going
        // through the window's dispatch.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isInPictureInPictureMode());
    }
}
