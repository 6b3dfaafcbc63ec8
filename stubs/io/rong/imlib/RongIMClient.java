// Stand-in for the RongCloud IM SDK's RongIMClient (closed SDK, no registry serves it). No server: the
// messages sent in this process are kept in memory by conversation and handed to the registered receive
// listeners; getHistoryMessages returns the kept ones. connect(token) succeeds at once; the user id is the
// token up to any '@' (the part a RongCloud token carries before its navigation host). Callbacks are posted
// on the main looper.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final List<OnReceiveMessageWrapperListener> receivers = new CopyOnWriteArrayList<>();
    static final List<IRongCoreListener.ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final Map<String, List<Message>> kept = new HashMap<>();
    private static OnReceiveMessageListener receiveListener;
    private static OnRecallMessageListener recallListener;
    private static IRongCoreListener.ConnectionStatusListener.ConnectionStatus status = IRongCoreListener.ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private static String userId, appKey;
    private static int lastId;
    private static boolean reconnectKick = true;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only the app key is kept; no SDK set-up takes place here.
     */
    public static void init(Context context, String key) {
        appKey = key;
    }

    /**
     * Only the annotation is checked and nothing is recorded, so unlike the SDK no type is
     * registered for decoding, and an unregistered type still sends and arrives here.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        if (type.getAnnotation(MessageTag.class) == null) throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> t : types) {
            try {
                registerMessageType(t);
            } catch (AnnotationNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void connect(String token, ConnectCallback callback) {
        connect(token, -1, callback);
    }

    /**
     * timeLimit is ignored, so this never ends with RC_CONNECT_TIMEOUT as the SDK can.
     */
    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(token)) {
                if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            }
            userId = token.split("@", 2)[0];
            setStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            }
        });
    }

    static void setStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        for (IRongCoreListener.ConnectionStatusListener l : statusListeners) l.onChanged(s);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return ConnectionStatusListener.ConnectionStatus.valueOf(status.name());
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void disconnect() {
        setStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    public void logout() {
        disconnect();
        userId = null;
    }

    /**
     * The flag is only stored; nothing here reads it, so it has no effect on reconnects as it does
     * in the SDK.
     */
    public void setReconnectKickEnable(boolean enable) {
        reconnectKick = enable;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        recallListener = listener;
    }

    public void joinChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        RongChatRoomClient.getInstance().joinChatRoom(roomId, defMessageCount, wrap(callback));
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        RongChatRoomClient.getInstance().quitChatRoom(roomId, wrap(callback));
    }

    private static IRongCoreCallback.OperationCallback wrap(OperationCallback callback) {
        return new IRongCoreCallback.OperationCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {
                if (callback != null) callback.onError(ErrorCode.valueOf(e.getValue()));
            }
        };
    }

    /** Keeps the message (stamping id, uid, time and sender) and hands it to the receive listeners. */
    public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        // pushContent and pushData are ignored and no error is ever reported. The sender's own
        // receive listeners also get the message here, which the SDK does not do for a message
        // sent from this device.
        synchronized (kept) {
            message.setMessageId(++lastId);
            message.setUId(UUID.randomUUID().toString());
            message.setSentTime(System.currentTimeMillis());
            if (message.getSenderUserId() == null) message.setSenderUserId(userId);
            List<Message> list = kept.get(message.getTargetId());
            if (list == null) kept.put(message.getTargetId(), list = new ArrayList<>());
            list.add(message);
        }
        MAIN.post(() -> {
            if (callback != null) callback.onSuccess(message.getMessageId());
            if (resultCallback != null) resultCallback.onSuccess(message);
            for (OnReceiveMessageWrapperListener l : receivers) l.onReceivedMessage(message, new ReceivedProfile(0));
            if (receiveListener != null) receiveListener.onReceived(message, 0);
        });
    }

    /** The kept messages of the conversation older than oldestMessageId (all when it is -1), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (kept) {
            List<Message> list = kept.get(targetId);
            for (int i = list == null ? -1 : list.size() - 1; i >= 0 && result.size() < count; i--) {
                Message m = list.get(i);
                if ((oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) && (type == null || type == m.getConversationType())) result.add(m);
            }
        }
        MAIN.post(() -> callback.onSuccess(result));
    }

    /**
     * Only three of the SDK's codes are held, so valueOf turns any other code, such as the core's
     * KEY_NOT_EXIST (23427), into UNKNOWN.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), RC_NET_UNAVAILABLE(30002, "network unavailable"), RC_CHATROOM_NOT_EXIST(23410, "chat room does not exist");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode e : values()) if (e.code == code) return e;
            return UNKNOWN;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004), RC_CONN_TOKEN_EXPIRE(31020), RC_CONNECT_TIMEOUT(34006),
        RC_CONN_USER_BLOCKED(31009), RC_CONN_USER_ABANDON(31023), UNKNOWN(-1);

        private final int code;

        ConnectionErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum DatabaseOpenStatus {DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR}

    public interface ConnectionStatusListener {
        enum ConnectionStatus {UNCONNECTED, CONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT, SIGN_OUT}

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage notification);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode e);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode e);
    }

    /**
     * Covers both the current callback (onDatabaseOpened, onError(ConnectionErrorCode)) and the earlier one
     * (onTokenIncorrect, onError(ErrorCode)): an error goes to the earlier methods unless overridden.
     */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public void onDatabaseOpened(DatabaseOpenStatus status) {
        }

        public void onError(ConnectionErrorCode e) {
            if (e == ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) onTokenIncorrect();
            else onError(ErrorCode.valueOf(e.getValue()));
        }

        public void onTokenIncorrect() {
        }

        public void onError(ErrorCode e) {
        }
    }
}
