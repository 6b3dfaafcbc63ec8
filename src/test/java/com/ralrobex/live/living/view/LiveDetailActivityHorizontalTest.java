package com.ralrobex.live.living.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The 16:9 live room, opened as a live card opens it: the preview with its reminder, then a running live's chat and intro. */
@RunWith(ProgramRunner.class)
public class LiveDetailActivityHorizontalTest {
    static Activity open(String id) throws InterruptedException {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before (the sign-in's interest tags)
        }
        Thread.sleep(1100); // the app drops a second jump to a live room that comes within a second (wall clock)
        ContentBean card = new ContentBean();
        card.setObjectId(id);
        card.setObjectType("2");
        ProcessUtils.processPage(card);
        Intent[] intent = new Intent[1];
        Wait.until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LiveDetailActivityHorizontal.class.getName(), intent[0].getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<LiveDetailActivityHorizontal> c =
                Robolectric.buildActivity(LiveDetailActivityHorizontal.class, intent[0]).setup();
        opened.add(c);
        Wait.idle(1000);
        return c.get();
    }

    static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Rooms of a finished test leave, so they no longer hear the app-wide event bus. */
    @org.junit.After
    public void close() {
        opened.forEach(c -> c.pause().stop().destroy());
        opened.clear();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void previewRemindsThenLiveChatShowsHistoryAndNewMessages() throws Exception {
        Wait.signIn("g-live", "Live Reader");
        Activity preview = open("10051");
        assertEquals("Live preview: dragon boat races", text(preview, R.id.tv_title));
        assertEquals(preview.getString(R.string.preview_subscribe), text(preview, R.id.tv_status));
        assertTrue(text(preview, R.id.tv_time), text(preview, R.id.tv_time).contains("2030"));
        preview.findViewById(R.id.ll_reservation).performClick();
        assertEquals(preview.getString(R.string.preview_cancel), text(preview, R.id.tv_status));
        assertTrue(Wait.until(() -> get("api/live-center-message/en/c/live/subscribe/10051").contains("true")));

        Activity live = open("10050");
        assertEquals("Live: opening ceremony of the summit", text(live, R.id.tv_title));
        assertEquals("Watch the ceremony as it happens.", text(live, R.id.tv_description));
        // the room opens on its intro; the chat tab shows the room's history from the back end
        ((com.google.android.material.tabs.TabLayout) live.findViewById(R.id.mTabLayout)).getTabAt(0).select();
        RecyclerView chat = live.findViewById(R.id.mRecyclerView);
        assertTrue(Wait.until(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() >= 3));
        int before = chat.getAdapter().getItemCount();
        // a message that the studio sends into the room arrives through the IM stand-in
        String json = "{\"dataType\":\"textMsg\",\"text\":\"The speeches begin now.\",\"date\":" + System.currentTimeMillis()
                + ",\"roomId\":\"room-10050\",\"sender\":{\"id\":\"1\",\"name\":\"Host\"}}";
        RongIMClient.getInstance().sendMessage(Message.obtain("room-10050", Conversation.ConversationType.CHATROOM,
                TextMessage.obtain(json)), null, null, null, null);
        assertTrue(Wait.until(() -> chat.getAdapter().getItemCount() == before + 1));
        assertNotNull(findText(chat, "The speeches begin now."));
    }

    @Test
    public void chatShowsOnlyThisRoomsMessages() throws Exception {
        Activity live = open("10050");
        ((com.google.android.material.tabs.TabLayout) live.findViewById(R.id.mTabLayout)).getTabAt(0).select();
        RecyclerView chat = live.findViewById(R.id.mRecyclerView);
        assertTrue(Wait.until(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() >= 3));
        int before = chat.getAdapter().getItemCount();
        // a message of another chat room, then one of this room
        String other = "{\"dataType\":\"textMsg\",\"text\":\"Another room speaks.\",\"date\":" + System.currentTimeMillis()
                + ",\"roomId\":\"room-elsewhere\",\"sender\":{\"id\":\"2\",\"name\":\"Guest\"}}";
        RongIMClient.getInstance().sendMessage(Message.obtain("room-elsewhere", Conversation.ConversationType.CHATROOM,
                TextMessage.obtain(other)), null, null, null, null);
        String json = "{\"dataType\":\"textMsg\",\"text\":\"The panel starts.\",\"date\":" + System.currentTimeMillis()
                + ",\"roomId\":\"room-10050\",\"sender\":{\"id\":\"1\",\"name\":\"Host\"}}";
        RongIMClient.getInstance().sendMessage(Message.obtain("room-10050", Conversation.ConversationType.CHATROOM,
                TextMessage.obtain(json)), null, null, null, null);
        assertTrue(Wait.until(() -> findText(chat, "The panel starts.") != null));
        assertEquals(before + 1, chat.getAdapter().getItemCount());
        assertEquals(null, findText(chat, "Another room speaks."));
    }

    @Test
    public void previewWithinADayCountsDown() throws Exception {
        // the data's preview starts 90 minutes from now: the bottom shows a countdown that ticks
        Activity preview = open("10054");
        TextView time = preview.findViewById(R.id.tv_time);
        assertTrue(time.getText().toString(), Wait.until(() -> time.getText().toString().matches("\\(01:(29|30):\\d\\d\\)")));
        String first = time.getText().toString();
        assertTrue(Wait.until(() -> !first.equals(time.getText().toString())));
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\(01:(28|29|30):\\d\\d\\)"));
    }

    @Test
    public void multiChannelPickerListsSourcesAndSwitchesStream() throws Exception {
        Activity live = open("10055");
        android.widget.FrameLayout multiple = live.findViewById(R.id.fl_player_multiple);
        assertEquals(android.view.View.VISIBLE, multiple.getVisibility());
        RecyclerView list = (RecyclerView) multiple.getChildAt(0);
        assertEquals(2, list.getAdapter().getItemCount());
        Wait.idle(500);
        assertNotNull(findText(list, "Leaders"));
        assertNotNull(findText(list, "Finish line"));
        com.ralrobex.player.widget.VideoAndLivePlayerView player = live.findViewById(R.id.playerView);
        assertTrue(Wait.until(() -> url(player).endsWith("live-10055-1.m3u8")));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(url(player), Wait.until(() -> url(player).endsWith("live-10055-2.m3u8") && player.isPlaying()));
    }

    /** The stream the player stand-in was given. */
    static String url(com.ralrobex.player.widget.VideoAndLivePlayerView player) {
        try {
            java.lang.reflect.Field f = com.aliyun.player.AliPlayer.class.getDeclaredField("url");
            f.setAccessible(true);
            return String.valueOf(f.get(player.getAliyunRenderView().getAliPlayer()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String get(String path) {
        try {
            return Wait.get(path, SpUtils.getUserToken());
        } catch (Exception e) {
            return "";
        }
    }

    public static TextView findText(android.view.View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((android.view.ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }
}
