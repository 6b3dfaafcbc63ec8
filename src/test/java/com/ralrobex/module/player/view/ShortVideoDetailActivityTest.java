package com.ralrobex.module.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Job 2: the short-video detail opened as the app opens a video card: on mobile data it asks first, then plays through the player stand-in. */
@RunWith(ProgramRunner.class)
public class ShortVideoDetailActivityTest {
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void asksOnMobileDataThenPlays() throws Exception {
        VodDetailIntentBean card = new VodDetailIntentBean();
        card.setContentId("10030");
        card.setContentType("1");
        card.setType(VodDetailIntentBean.Type.COMMON);
        ProcessUtils.goVideoDetail(card);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShortVideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        ShortVideoDetailActivity screen = Robolectric.buildActivity(ShortVideoDetailActivity.class, intent).setup().get();
        AliyunListPlayerView list = screen.findViewById(R.id.list_player_view);
        waitFor(() -> list.getCurVideoItem() != null);
        assertEquals("10030", list.getCurVideoItem().getNewsId());
        // on mobile data the screen asks first; playing on goes through the player stand-in
        assertTrue(screen.findViewById(R.id.ll_net_change).isShown());
        assertTrue(list.isPause());
        screen.findViewById(R.id.tv_traffic_play).performClick();
        waitFor(() -> !list.isPause());
        assertFalse(list.isPause());
    }
}
