/*
 * Opens series video 10033 from a card and builds each started detail screen. The album area of
 * the first page starts a second detail screen holding the three episodes of the series. The album
 * area on that screen then opens a picker dialog, and the third row must switch playback to 10035.
 * `open` is called once per navigation. Because `getNextStartedActivity` consumes intents, each
 * call picks up the screen started by the step just before it.
 */
package com.ralrobex.module.player.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.module.player.view.AliyunListPlayerView;
import com.ralrobex.module.player.view.ShortVideoDetailActivity;
import com.ralrobex.personalcenter.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A video of a series shows its album; the album opens the series as a play list, whose picker plays the episode chosen. */
@RunWith(ProgramRunner.class)
public class VideoAlbumDialogTest {
    static ShortVideoDetailActivity open() throws InterruptedException {
        Intent[] intent = new Intent[1];
        // The lambda stores the intent in a one-element array, since a captured local must be
        // effectively final. The intent is read back after the wait.
        Wait.until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ShortVideoDetailActivity.class.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(ShortVideoDetailActivity.class, intent[0]).setup().get();
    }

    @Test
    public void albumPickerPlaysTheChosenEpisode() throws Exception {
        ContentBean card = new ContentBean();
        card.setObjectId("10033");
        card.setObjectType("1");
        ProcessUtils.processPage(card);
        ShortVideoDetailActivity detail = open();
        AliyunListPlayerView list = detail.findViewById(R.id.list_player_view);
        // The wait covers both the current item and the first view holder, because the album view
        // is looked up inside that holder.
        assertTrue(Wait.until(() -> list.getCurVideoItem() != null && list.getRecyclerView().findViewHolderForLayoutPosition(0) != null));
        list.getRecyclerView().findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.ll_album_root).performClick();

        ShortVideoDetailActivity album = open();
        AliyunListPlayerView episodes = album.findViewById(R.id.list_player_view);
        assertTrue(Wait.until(() -> episodes.getAdapter().getItemCount() == 3 && episodes.getCurVideoItem() != null));
        assertEquals("10033", episodes.getCurVideoItem().getNewsId());
        // The current position is read rather than assumed to be 0, because the episode list may
        // put earlier episodes before 10033.
        int pos = episodes.getCurrentPosition();
        episodes.getRecyclerView().findViewHolderForLayoutPosition(pos).itemView.findViewById(R.id.ll_album_root).performClick();
        // Idling lets the dialog shown by the click be created, so `getLatestDialog` returns the
        // picker rather than null.
        Wait.idle(500);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        RecyclerView items = picker.findViewById(R.id.rv_video_album);
        assertEquals(3, items.getAdapter().getItemCount());
        // Adapter position 2 is the third of the three episodes, expected to be 10035.
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(Wait.until(() -> "10035".equals(episodes.getCurVideoItem().getNewsId())));
    }
}
