package com.fensatro.en.news.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;
import com.fensatro.en.news.live.adapter.LiveMessageAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * A live card opens the live room with its stream and chat. The device here reaches no host but this
 * machine; the room asks RongCloud's server API (CommonUrl, pointed at the back end's stand-in of it) for an IM
 * token, connects the IM and joins the live's groups.
 */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveRoomActivityTest {
    private static final ProxySelector DEVICE = ProxySelector.getDefault();

    @Before
    public void onlyThisMachine() throws IOException {
        int closed;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        // the device's proxy for every other host: a port of this machine that nothing listens on
        Proxy none = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closed));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY : none);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    @After
    public void leave() {
        EarlierHome.close();
        ProxySelector.setDefault(DEVICE);
    }

    private static ActivityController<LiveRoomActivity> room() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        Intent open = EarlierHome.tap(home.get(), EarlierHome.channel(home, "Live", "2102"), "10050");
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, open).setup();
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(room.get().getWindow().getDecorView(), "Live: opening ceremony of the summit") != null));
        return room;
    }

    @Test
    public void liveRoomShowsTheLiveAndItsMessages() throws Exception {
        LiveRoomActivity room = room().get();
        View root = room.getWindow().getDecorView();
        assertTrue(EarlierHome.findText(root, "Watch the ceremony as it happens.") != null);
        // the room's messages so far, in its Live Room list
        RecyclerView list = room.findViewById(R.id.live_message_recycler_view);
        assertTrue(EarlierHome.waitFor(() -> ((LiveMessageAdapter) list.getAdapter()).getData().stream()
                .anyMatch(m -> "Watching from Beijing!".equals(m.text))));
    }

    @Test
    public void viewerSendsTextAndPictureToTheChat() throws Exception {
        LiveRoomActivity room = room().get();
        EditText input = room.findViewById(R.id.live_room_comments_input);
        input.setText("Greetings from Lyon");
        room.findViewById(R.id.live_room_post).performClick();
        assertEquals("", input.getText().toString());
        // posted to the back end for the live's audience chat room, as this device
        assertTrue(EarlierHome.waitFor(() -> state().contains("{\"live\":\"10050\",\"room\":\"room-10050_chat\",\"user\":\"")
                && state().contains("\"type\":\"0\",\"text\":\"Greetings from Lyon\"")));

        // a picture from the album: uploaded, then posted as the chat's picture (type 1: its address)
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(room.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        room.findViewById(R.id.live_room_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chose).performClick();
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(EarlierHome.waitFor(() -> state().matches("(?s).*\"type\":\"1\",\"text\":\"http://127\\.0\\.0\\.1:\\d+/upload/\\w+\\.png\".*")));
    }

    @Test
    public void imageViewerStaysOpenWhenTheRoomIsRebuilt() throws Exception {
        ActivityController<LiveRoomActivity> room = room();
        RecyclerView list = room.get().findViewById(R.id.live_message_recycler_view);
        LiveMessageAdapter messages = (LiveMessageAdapter) list.getAdapter();
        assertTrue(EarlierHome.waitFor(() -> messages.getData().stream().anyMatch(m -> m.hasLiveRoomImage())));
        // the message with a picture, as its row shows it: a tap on the picture opens the viewer
        int at = messages.getData().indexOf(messages.getData().stream().filter(m -> m.hasLiveRoomImage()).findFirst().get());
        LiveMessageAdapter.LiveMessageItemHolder row = messages.createViewHolder(list, messages.getItemViewType(at));
        messages.bindViewHolder(row, at);
        row.itemView.findViewById(R.id.live_pic_one).performClick();
        EarlierHome.settle();
        // the system rebuilds the room (a setting changed, or the process was stopped), the viewer with it
        room.recreate();
        EarlierHome.settle();
        assertEquals("/1", ((TextView) room.get().findViewById(R.id.news_detail_image_size)).getText().toString());
    }

    @Test
    public void liveRoomConnectsTheImAndShowsTheHostsNewMessages() throws Exception {
        ActivityController<LiveRoomActivity> room = room();
        // the viewer (a guest: its device id) in the live's host group and its live-start group
        String viewer = AppInfo.getInstance().getDeviceId();
        assertTrue(EarlierHome.waitFor(() -> members("room-10050").contains(viewer) && members("10050_3").contains(viewer)));
        // the host posts to the live group, as another IM user: the message joins the room's live list
        TextMessage text = TextMessage.obtain("The delegations are arriving");
        text.setExtra("{\"userId\":\"host\",\"name\":\"Summit desk\",\"portraitUri\":\"\"}");
        Message message = Message.obtain("room-10050", Conversation.ConversationType.GROUP, text);
        message.setSenderUserId("host");
        RongIMClient.getInstance().sendMessage(message, null, null, null, null);
        RecyclerView list = room.get().findViewById(R.id.live_message_recycler_view);
        assertTrue(EarlierHome.waitFor(() -> ((LiveMessageAdapter) list.getAdapter()).getData().stream()
                .anyMatch(m -> "The delegations are arriving".equals(m.text) && "Summit desk".equals(m.nickName))));
        // leaving the room quits both groups
        room.pause().stop().destroy();
        assertTrue(EarlierHome.waitFor(() -> !members("room-10050").contains(viewer) && !members("10050_3").contains(viewer)));
    }

    /** The members of an IM group, as the back end's stand-in for RongCloud keeps them. */
    private static String members(String group) {
        JsonElement m = JsonParser.parseString(state()).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("imGroups").get(group);
        return String.valueOf(m);
    }

    private static String state() {
        try {
            return EarlierHome.backend("_state");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
