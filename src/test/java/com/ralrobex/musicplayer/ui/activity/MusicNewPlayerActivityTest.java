/*
 * Signs in, walks from the home's Listen channel into `MusicNewPlayerActivity` and works each of
 * its controls in one test. Results are checked on the `PlayerManager` singleton, the player's
 * views, stored preferences, and back-end state read by `collectStatus`. Small helpers space out
 * clicks (`click`), tap by visible text (`tap`), take the newest dialog (`dialog`) and read the
 * playing id (`playing`). The steps share player state and must keep their order: previous and
 * next rely on the four-item list loaded first, and the reopened player must still hold 10361.
 */
package com.ralrobex.musicplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.ChannelSubjectActivity;
import com.ralrobex.displayui.main.MainScreens;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.webview.ui.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The full-screen audio player, opened from the home's Listen channel, and every control of it. */
@RunWith(ProgramRunner.class)
public class MusicNewPlayerActivityTest {
    /**
     * Same polling as the other player tests: up to 400 rounds of 50 ms sleep and 200 ms of looper
     * time, returning quietly on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** The screen's buttons drop a click that comes within 800 ms (wall clock) of the one before. */
    static void click(android.app.Activity screen, int id) throws InterruptedException {
        // Sleeping 850 ms clears the 800 ms gap even right after the previous click. A shorter
        // sleep would let the screen drop the click silently.
        Thread.sleep(850);
        screen.findViewById(id).performClick();
        // Idling 200 ms runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps the shown text as a user does: the nearest view under it that takes clicks. */
    static void tap(View root, String text) {
        View view = MainScreens.waitForText(root, text);
        // Climbs from the text view to the nearest ancestor with a click listener. It relies on
        // such an ancestor existing below the window root.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        MainScreens.idle(500);
    }

    /**
     * The 500 ms idle lets a dialog opened by the preceding click be created. Only the most recent
     * dialog is returned, so nested dialogs are reached by calling this again after each one
     * opens.
     */
    static Dialog dialog() {
        MainScreens.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Returns null while nothing is loaded, so waits can compare ids with `equals` on a literal
     * without a null check.
     */
    static String playing() {
        VoicePlayerBean music = PlayerManager.getInstance().getCurrentPlayingMusic();
        return music == null ? null : music.getObjectId();
    }

    /**
     * Posts a one-item content list and returns the raw response text. Callers look for the status
     * field by substring.
     */
    static String collectStatus(String id, String type) throws Exception {
        return Wait.post("api/rmrb-interact/interact/en/c/batchCollect/status", SpUtils.getUserToken(),
                "{\"contentList\":[{\"contentId\":\"" + id + "\",\"contentType\":\"" + type + "\"}]}");
    }

    @Test
    public void listenCardOpensThePlayerWhoseControlsWork() throws Exception {
        Wait.signIn("g-listen", "Listen Reader");
        AppMainActivity main = MainScreens.throughGuide();
        View home = MainScreens.page(main, 0).getView();
        MainScreens.waitForText(home, "Video: inside the new space station module");
        MainScreens.idle(1000);
        home.findViewById(R.id.llListen).performClick();
        MainScreens.idle(500);
        ChannelSubjectActivity listen = MainScreens.startNext(ChannelSubjectActivity.class);
        View channel = listen.getWindow().getDecorView();

        // Today's Audio: an article read aloud opens the player, which plays it in the reader's voice
        tap(channel, "Read aloud: the summit's closing statement");
        MusicNewPlayerActivity player = MainScreens.startNext(MusicNewPlayerActivity.class);
        PlayerManager manager = PlayerManager.getInstance();
        // The wait needs both playing state and the expected id, because playback may start on the
        // track before the switch settles.
        waitFor(() -> manager.isPlaying() && "10373".equals(playing()));
        assertTrue(manager.isPlaying());
        assertEquals("10373", playing());
        // Four entries are expected from Today's Audio for this item.
        assertEquals(4, manager.getAlbumMusics().size());
        assertEquals("Read aloud: the summit's closing statement", ((TextView) player.findViewById(R.id.title)).getText().toString());

        // voice: James reads it from then on
        waitFor(() -> player.findViewById(R.id.llTimbre).isShown());
        click(player, R.id.llTimbre);
        ListView voices = dialog().findViewById(R.id.popup_lv);
        // Row 1 of the voice list is the second voice. The URL check below confirms it is James.
        voices.performItemClick(voices.getChildAt(1), 1, 1);
        waitFor(() -> manager.getCurrentPlayingMusic().getUrl().endsWith("audio-10373-james.mp3") && manager.isPlaying());
        assertTrue(manager.getCurrentPlayingMusic().getUrl(), manager.getCurrentPlayingMusic().getUrl().endsWith("audio-10373-james.mp3"));
        // The chosen voice must also be saved as the default person.
        assertEquals("james", SpUtils.getVoiceDefaultPerson());

        // play and pause; next and previous walk Today's Audio (the read-aloud one is its last)
        click(player, R.id.play_pause);
        waitFor(manager::isPaused);
        assertTrue(manager.isPaused());
        click(player, R.id.play_pause);
        waitFor(manager::isPlaying);
        assertTrue(manager.isPlaying());
        // Starting from the read-aloud item, next must land on 10060 and previous must return to
        // 10373.
        click(player, R.id.next);
        waitFor(() -> "10060".equals(playing()));
        assertEquals("Morning briefing, 20 May", ((TextView) player.findViewById(R.id.title)).getText().toString());
        click(player, R.id.previous);
        waitFor(() -> "10373".equals(playing()));
        assertEquals("10373", playing());

        // repeat modes go round
        click(player, R.id.rlmode);
        assertEquals(player.getString(R.string.repeat_one), ((TextView) player.findViewById(R.id.tvmodetitle)).getText().toString());
        click(player, R.id.rlmode);
        assertEquals(player.getString(R.string.shuffle), ((TextView) player.findViewById(R.id.tvmodetitle)).getText().toString());
        click(player, R.id.rlmode);
        assertEquals(player.getString(R.string.repeat_all), ((TextView) player.findViewById(R.id.tvmodetitle)).getText().toString());

        // speed
        click(player, R.id.rldoublespeed);
        tap(dialog().getWindow().getDecorView(), "1.5x");
        // The speed icon is checked through the resource id it was created from, since drawables
        // cannot be compared directly.
        assertEquals(R.drawable.icon_doublespeed_1_5,
                shadowOf(((ImageView) player.findViewById(R.id.ivdoublespeed)).getDrawable()).getCreatedFromResId());

        // the playlist lists Today's Audio; a row plays
        click(player, R.id.llshowplaylist);
        Dialog list = dialog();
        tap(list.getWindow().getDecorView(), "Morning briefing, 19 May");
        waitFor(() -> "10061".equals(playing()));
        assertEquals("10061", playing());
        // Playing a row must also close the playlist dialog.
        assertFalse(list.isShowing());

        // comment: the sheet takes a new comment
        player.findViewById(R.id.ci_iv_comment).performClick();
        Dialog sheet = dialog();
        sheet.findViewById(R.id.ci_input_FL).performClick();
        // The sheet's input area opens a second dialog, which `dialog` returns as the newest one.
        Dialog commit = dialog();
        ((EditText) commit.findViewById(R.id.cd_et_input)).setText("A calm voice for the morning");
        commit.findViewById(R.id.cd_tv_publish_btn).performClick();
        MainScreens.waitForText(sheet.getWindow().getDecorView(), "A calm voice for the morning");
        sheet.dismiss();

        // share opens the share panel; collect adds the playing audio to the reader's favourites
        player.findViewById(R.id.ci_iv_share).performClick();
        assertNotNull(MainScreens.waitForText(dialog().getWindow().getDecorView(), "Facebook"));
        // The share panel is closed so it does not cover the later dialog lookups.
        ShadowDialog.getLatestDialog().dismiss();
        player.findViewById(R.id.ci_iv_collect).performClick();
        // The lambda rethrows the back-end call's checked exception unchecked, because
        // `BooleanSupplier` cannot throw it.
        waitFor(() -> {
            try {
                return collectStatus("10061", "13").contains("\"collectStatus\":\"1\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(collectStatus("10061", "13").contains("\"collectStatus\":\"1\""));

        // a card of the channel's feed: the player brings more audio after it, and the playlist loads more at its end
        RecyclerView feed = MainScreens.list(channel);
        assertNotNull(MainScreens.scrollTo(feed, "Evening digest, 17 May"));
        tap(feed, "Evening digest, 17 May");
        MusicNewPlayerActivity again = MainScreens.startNext(MusicNewPlayerActivity.class);
        waitFor(() -> "10361".equals(playing()) && manager.getAlbumMusics().size() > 1);
        // Opening the feed card gives 11 entries. After load-more, 15 entries with 15 distinct ids
        // show that 4 were appended with no repeats.
        assertEquals(11, manager.getAlbumMusics().size());
        click(again, R.id.llshowplaylist);
        list = dialog();
        ((CustomSmartRefreshLayout) list.findViewById(R.id.dialog_smart)).autoLoadMore();
        waitFor(() -> manager.getAlbumMusics().size() > 11);
        List<VoicePlayerBean> all = manager.getAlbumMusics();
        Set<String> ids = new HashSet<>();
        all.forEach(m -> ids.add(m.getObjectId()));
        assertEquals(15, all.size());
        assertEquals(15, ids.size());
        list.dismiss();

        // the original text opens the audio's article page
        click(again, R.id.llorg);
        // No polling is needed here: `click` has already idled the looper, so the article intent
        // is queued.
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());

        // back to the home: the mini player floats over the next screen, and its tap opens the player again
        click(again, R.id.first_timbre);
        // Finishing the Listen screen brings back the home, whose feed is used next.
        listen.finish();
        RecyclerView homeFeed = MainScreens.list(home);
        assertNotNull(MainScreens.scrollTo(homeFeed, "Museum night draws record crowds"));
        tap(homeFeed, "Museum night draws record crowds");
        Activity story = MainScreens.startNext(ArticleDetailActivity.class);
        MainScreens.idle(500);
        assertTrue(FloatWindow.get().isShow());
        View mini = FloatWindow.get().getView();
        // The mini player's root view must be the article screen's decor view, showing it floats
        // over that screen.
        assertEquals(story.getWindow().getDecorView(), mini.getRootView());
        mini.findViewById(R.id.voice_content).performClick();
        MusicNewPlayerActivity reopened = MainScreens.startNext(MusicNewPlayerActivity.class);
        MainScreens.idle(1000);
        // The reopened player must still hold 10361, picked from the Listen feed earlier.
        assertEquals(playing(), "10361");
        assertEquals("Evening digest, 17 May", ((TextView) reopened.findViewById(R.id.title)).getText().toString());

        // sleep timer of 10 minutes: the time left shows, and the player pauses when it runs out
        click(reopened, R.id.lltime);
        tap(dialog().getWindow().getDecorView(), "10 MINUTES LATER");
        MainScreens.idle(2000);
        assertTrue(reopened.findViewById(R.id.ic_timer).isShown());
        // Eleven minutes of looper time pass the 10-minute timer, after which playback must have
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertFalse(manager.isPlaying());
    }
}
