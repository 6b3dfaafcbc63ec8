// Stand-in for the RongCloud IM SDK's RongChatRoomClient (closed SDK): joining and leaving chat rooms (which
// always succeeds and is reported to the room-action listeners), each room's key-value entries kept in
// memory, and a room's history from the messages the RongIMClient stand-in keeps. Callbacks are posted on
// the main looper.
package io.rong.imlib.chatroom.base;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongChatRoomClient {
    private static final RongChatRoomClient INSTANCE = new RongChatRoomClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<ChatRoomAdvancedActionListener> actionListeners = new CopyOnWriteArrayList<>();
    private static ChatRoomMemberActionListener memberListener;
    private final List<KVStatusListener> kvListeners = new CopyOnWriteArrayList<>();
    private final Set<String> joined = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, Map<String, String>> entries = new HashMap<>();

    public static RongChatRoomClient getInstance() {
        return INSTANCE;
    }

    public static void setChatRoomMemberListener(ChatRoomMemberActionListener listener) {
        memberListener = listener;
    }

    public static void addChatRoomAdvanceActionListener(ChatRoomAdvancedActionListener listener) {
        if (listener != null) actionListeners.add(listener);
    }

    /**
     * defMessageCount is ignored, so no recent messages are fetched on join.
     * KVStatusListener.onChatRoomKVSync is never called, unlike in the SDK, which syncs the room's
     * entries after joining.
     */
    public void joinChatRoom(String roomId, int defMessageCount, IRongCoreCallback.OperationCallback callback) {
        joined.add(roomId);
        MAIN.post(() -> {
            for (ChatRoomAdvancedActionListener l : actionListeners) l.onJoining(roomId);
            for (ChatRoomAdvancedActionListener l : actionListeners) l.onJoined(roomId);
            if (callback != null) callback.onSuccess();
        });
    }

    public void quitChatRoom(String roomId, IRongCoreCallback.OperationCallback callback) {
        joined.remove(roomId);
        MAIN.post(() -> {
            for (ChatRoomAdvancedActionListener l : actionListeners) l.onQuited(roomId);
            if (callback != null) callback.onSuccess();
        });
    }

    /** This process is the only member the stand-in knows of. */
    public void getChatRoomInfo(String roomId, int memberCount, ChatRoomInfo.ChatRoomMemberOrder order, IRongCoreCallback.ResultCallback<ChatRoomInfo> callback) {
        ChatRoomInfo info = new ChatRoomInfo(roomId, joined.contains(roomId) ? 1 : 0);
        MAIN.post(() -> callback.onSuccess(info));
    }

    /** Messages kept for the room, sent after recordTime (ASC) or before it (DESC, 0 = now), at most count. */
    public void getChatroomHistoryMessages(String roomId, long recordTime, int count, IRongCoreEnum.TimestampOrder order, IRongCoreCallback.IChatRoomHistoryMessageCallback callback) {
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM, roomId, -1, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> all) {
                boolean asc = order == IRongCoreEnum.TimestampOrder.RC_TIMESTAMP_ASC;
                if (asc) Collections.reverse(all);
                List<Message> result = new ArrayList<>();
                for (Message m : all) {
                    boolean in = asc ? m.getSentTime() > recordTime : recordTime <= 0 || m.getSentTime() < recordTime;
                    if (in && result.size() < count) result.add(m);
                }
                callback.onSuccess(result, result.isEmpty() ? recordTime : result.get(result.size() - 1).getSentTime());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                callback.onError(IRongCoreEnum.CoreErrorCode.UNKNOWN);
            }
        });
    }

    private Map<String, String> room(String roomId) {
        Map<String, String> m = entries.get(roomId);
        if (m == null) entries.put(roomId, m = new HashMap<>());
        return m;
    }

    private void changed(String roomId, Map<String, String> set, Map<String, String> removed, Runnable done) {
        MAIN.post(() -> {
            for (KVStatusListener l : kvListeners) {
                if (!set.isEmpty()) l.onChatRoomKVUpdate(roomId, set);
                if (!removed.isEmpty()) l.onChatRoomKVRemove(roomId, removed);
            }
            done.run();
        });
    }

    /**
     * autoDelete is ignored, so entries outlive the member who set them leaving the room, and no
     * key is ever reported as failed.
     */
    public synchronized void setChatRoomEntries(String roomId, Map<String, String> values, boolean autoDelete, boolean overWrite, IRongCoreCallback.SetChatRoomKVCallback callback) {
        Map<String, String> set = new HashMap<>();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (overWrite || !room(roomId).containsKey(e.getKey())) {
                room(roomId).put(e.getKey(), e.getValue());
                set.put(e.getKey(), e.getValue());
            }
        }
        changed(roomId, set, Collections.emptyMap(), () -> {
            if (callback != null) callback.onSuccess();
        });
    }

    public synchronized void deleteChatRoomEntries(String roomId, List<String> keys, boolean force, IRongCoreCallback.SetChatRoomKVCallback callback) {
        Map<String, String> removed = new HashMap<>();
        for (String k : keys) if (room(roomId).containsKey(k)) removed.put(k, room(roomId).remove(k));
        changed(roomId, Collections.emptyMap(), removed, () -> {
            if (callback != null) callback.onSuccess();
        });
    }

    /**
     * sendNotification, autoDelete and notificationExtra are ignored, so no notification message
     * goes into the room, as the SDK sends one when sendNotification is true.
     */
    public void setChatRoomEntry(String roomId, String key, String value, boolean sendNotification, boolean autoDelete, String notificationExtra, IRongCoreCallback.OperationCallback callback) {
        setEntry(roomId, key, value, false, callback);
    }

    public void forceSetChatRoomEntry(String roomId, String key, String value, boolean sendNotification, boolean autoDelete, String notificationExtra, IRongCoreCallback.OperationCallback callback) {
        setEntry(roomId, key, value, true, callback);
    }

    private void setEntry(String roomId, String key, String value, boolean overWrite, IRongCoreCallback.OperationCallback callback) {
        setChatRoomEntries(roomId, Collections.singletonMap(key, value), false, overWrite, new IRongCoreCallback.SetChatRoomKVCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e, Map<String, String> failedKeys) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    public void removeChatRoomEntry(String roomId, String key, boolean sendNotification, String notificationExtra, IRongCoreCallback.OperationCallback callback) {
        deleteChatRoomEntries(roomId, Collections.singletonList(key), false, new IRongCoreCallback.SetChatRoomKVCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e, Map<String, String> failedKeys) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    /**
     * No owner is kept for an entry, so this acts the same as removeChatRoomEntry, whereas the
     * SDK's forced removal may also delete entries set by other members.
     */
    public void forceRemoveChatRoomEntry(String roomId, String key, boolean sendNotification, String notificationExtra, IRongCoreCallback.OperationCallback callback) {
        removeChatRoomEntry(roomId, key, sendNotification, notificationExtra, callback);
    }

    public synchronized void getChatRoomEntry(String roomId, String key, IRongCoreCallback.ResultCallback<Map<String, String>> callback) {
        String v = room(roomId).get(key);
        MAIN.post(() -> {
            if (v == null) callback.onError(IRongCoreEnum.CoreErrorCode.KEY_NOT_EXIST);
            else callback.onSuccess(Collections.singletonMap(key, v));
        });
    }

    public synchronized void getAllChatRoomEntries(String roomId, IRongCoreCallback.ResultCallback<Map<String, String>> callback) {
        Map<String, String> all = new HashMap<>(room(roomId));
        MAIN.post(() -> callback.onSuccess(all));
    }

    public void addKVStatusListener(KVStatusListener l) {
        if (l != null) kvListeners.add(l);
    }

    public void removeKVStatusListener(KVStatusListener l) {
        kvListeners.remove(l);
    }

    public interface ChatRoomMemberActionListener {
        void onMemberChange(List<String> memberIds, String roomId);
    }

    public interface ChatRoomAdvancedActionListener {
        void onJoining(String roomId);

        void onJoined(String roomId);

        void onReset(String roomId);

        void onQuited(String roomId);

        void onDestroyed(String roomId, IRongCoreEnum.ChatRoomDestroyType type);

        void onError(String roomId, IRongCoreEnum.CoreErrorCode code);
    }

    public interface KVStatusListener {
        void onChatRoomKVSync(String roomId);

        void onChatRoomKVUpdate(String roomId, Map<String, String> entries);

        void onChatRoomKVRemove(String roomId, Map<String, String> entries);
    }
}
