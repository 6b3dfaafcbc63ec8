/*
 * Checks that the floating mini player follows the user to new screens while audio plays. Audio
 * content opens the player screen, which is then paused and stopped while playback goes on. An
 * article opened next gets the mini player attached to its own window, showing the audio title.
 * Its play button pauses the player and its close button hides it. The next helper reads started
 * activities from the Robolectric application.
 */
package com.ralrobex.player.vodice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.player.vodice.floatingview.FloatWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** While audio plays, the mini player floats over the next screens and controls the player. */
@RunWith(ProgramRunner.class)
public class FloatViewProviderImplTest {
    /**
     * Polls for the next activity started; the one-element array carries the intent out of the
     * lambda.
     */
    static Intent next() throws InterruptedException {
        Intent[] intent = new Intent[1];
        Wait.until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void miniPlayerFollowsTheScreensAndPauses() throws Exception {
        ContentBean audio = new ContentBean();
        audio.setObjectId("10060");
        // Object type 13 is the type the test gives audio content; goToMusicDetail starts the
        // player screen with it.
        audio.setObjectType("13");
        audio.setNewsTitle("Morning briefing, 20 May");
        ProcessUtils.goToMusicDetail(audio);
        ActivityController<MusicNewPlayerActivity> player = Robolectric.buildActivity(MusicNewPlayerActivity.class, next()).setup();
        PlayerManager manager = PlayerManager.getInstance();
        assertTrue(Wait.until(manager::isPlaying));
        // The player screen is paused and stopped; the next steps need playback to go on without
        // it in front.
        player.pause().stop();

        ContentBean article = new ContentBean();
        article.setObjectId("10001");
        article.setObjectType("8");
        ProcessUtils.processPage(article);
        Intent intent = next();
        // Builds whatever activity class the intent names, so the test does not depend on which
        // detail screen the article opens.
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        Wait.idle(500);
        assertTrue(FloatWindow.get().isShow());
        View floating = FloatWindow.get().getView();
        // The floating view sits in the new screen's own window, not in the player's.
        assertSame(screen.getWindow().getDecorView(), floating.getRootView());
        assertEquals("Morning briefing, 20 May", ((TextView) floating.findViewById(R.id.voice_content)).getText().toString());
        // While audio plays, the play button pauses it.
        floating.findViewById(R.id.voice_play).performClick();
        assertTrue(Wait.until(manager::isPaused));
        floating.findViewById(R.id.voice_close).performClick();
        assertFalse(FloatWindow.get().isShow());
    }
}
