package com.ralrobex.musicplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.player.vodice.PlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Job 9: the full-screen audio player opened as the app opens an audio card. */
@RunWith(ProgramRunner.class)
public class MusicNewPlayerActivityTest {
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** The screen's buttons drop a click that comes within 800 ms (wall clock) of the one before. */
    static void click(android.app.Activity screen, int id) throws InterruptedException {
        Thread.sleep(850);
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void playsPausesChangesModeAndSleeps() throws Exception {
        ContentBean card = new ContentBean();
        card.setObjectId("10060");
        card.setObjectType("13");
        card.setNewsTitle("Morning briefing, 20 May");
        ProcessUtils.goToMusicDetail(card);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MusicNewPlayerActivity.class.getName(), intent.getComponent().getClassName());
        MusicNewPlayerActivity screen = Robolectric.buildActivity(MusicNewPlayerActivity.class, intent).setup().get();
        PlayerManager player = PlayerManager.getInstance();
        waitFor(player::isPlaying);
        assertTrue(player.isPlaying());
        assertEquals("10060", player.getCurrentPlayingMusic().getObjectId());
        assertEquals("Morning briefing, 20 May", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        click(screen, R.id.play_pause);
        waitFor(player::isPaused);
        assertTrue(player.isPaused());
        click(screen, R.id.play_pause);
        waitFor(player::isPlaying);
        assertTrue(player.isPlaying());

        // the player added more audio after this one: next and previous walk that list
        assertTrue(player.getAlbumMusics().size() > 1);
        String second = player.getAlbumMusics().get(1).getObjectId();
        click(screen, R.id.next);
        waitFor(() -> second.equals(player.getCurrentPlayingMusic().getObjectId()) && player.isPlaying());
        assertEquals(second, player.getCurrentPlayingMusic().getObjectId());
        click(screen, R.id.previous);
        waitFor(() -> "10060".equals(player.getCurrentPlayingMusic().getObjectId()));
        assertEquals("10060", player.getCurrentPlayingMusic().getObjectId());

        click(screen, R.id.rlmode);
        assertEquals(screen.getString(R.string.repeat_one), ((TextView) screen.findViewById(R.id.tvmodetitle)).getText().toString());
        click(screen, R.id.rlmode);
        assertEquals(screen.getString(R.string.shuffle), ((TextView) screen.findViewById(R.id.tvmodetitle)).getText().toString());

        // sleep timer of 10 minutes: the player pauses when it runs out
        BaseApplication.getInstance().countDownTimerChange(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertFalse(player.isPlaying());
    }
}
