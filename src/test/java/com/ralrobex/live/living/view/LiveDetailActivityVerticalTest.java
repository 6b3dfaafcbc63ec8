/*
 * Checks that a content card of object type "2" opens LiveDetailActivityVertical, and that the
 * room shows the expected topic and starts playing. Each test hands a ContentBean to
 * ProcessUtils.processPage and polls the Robolectric application for the next started activity. It
 * then asserts which activity that intent targets, and builds and sets up that activity from the
 * captured intent. The open helper bundles these steps for the first test; the second repeats them
 * inline and also checks the tag text.
 */
package com.ralrobex.live.living.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A portrait live opens the portrait live room. */
@RunWith(ProgramRunner.class)
public class LiveDetailActivityVerticalTest {
    @Test
    public void vrLiveOpensPortraitRoomAndPlays() throws Exception {
        Activity room = open("10056");
        assertEquals("Live in VR: inside the Great Hall", ((TextView) room.findViewById(R.id.tv_topic)).getText().toString());
        VideoAndLivePlayerView player = room.findViewById(R.id.playerView);
        // Wait.until gives false after 400 rounds of looper idling, so the assertion fails if the
        // player never reports playing.
        assertTrue(Wait.until(player::isPlaying));
    }

    static Activity open(String id) throws InterruptedException {
        ContentBean card = new ContentBean();
        card.setObjectId(id);
        card.setObjectType("2");
        ProcessUtils.processPage(card);
        // A one-element array lets the lambda below store the intent it polls, since a lambda can
        // only capture effectively final locals.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first intent recorded after
        // processPage is the one kept.
        Wait.until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LiveDetailActivityVertical.class.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(LiveDetailActivityVertical.class, intent[0]).setup().get();
    }

    @Test
    public void portraitLiveOpensPortraitRoom() throws Exception {
        ContentBean card = new ContentBean();
        card.setObjectId("10053");
        card.setObjectType("2");
        ProcessUtils.processPage(card);
        Intent[] intent = new Intent[1];
        Wait.until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LiveDetailActivityVertical.class.getName(), intent[0].getComponent().getClassName());
        Activity room = Robolectric.buildActivity(LiveDetailActivityVertical.class, intent[0]).setup().get();
        assertEquals("Live: a night on the Bund", ((TextView) room.findViewById(R.id.tv_topic)).getText().toString());
        assertEquals(room.getString(R.string.play_live), ((TextView) room.findViewById(R.id.tv_tag)).getText().toString());
        // the stream plays through the player stand-in
        VideoAndLivePlayerView player = room.findViewById(R.id.playerView);
        assertTrue(Wait.until(player::isPlaying));
    }
}
