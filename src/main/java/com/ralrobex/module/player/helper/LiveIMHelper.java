/*
 * Joins and leaves a Rong chat room as the user pages through a feed, and forwards that room's
 * messages and IMManager's chat-room state to a callback. The constructor registers one global
 * receive listener and a lifecycle-bound LiveData observer, and release() removes both after
 * quitting any room. onPageSelected quits the old room before joining the new one, so
 * currentRoomId holds at most one room, and the listener drops messages from any other room.
 * Accepted messages are deduplicated by uId in a bounded map, then posted to the main thread along
 * with the position current at delivery.
 */
package com.ralrobex.module.player.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.example.baseim.common.ChatRoomAction;
import com.example.baseim.im.IMManager;
import com.orhanobut.logger.Logger;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.MliveBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 直播 IM 辅助类：观察 IMManager 的直播间状态，按页面加入/退出直播间，
 * 并通过单个全局监听器接收消息，按 targetId（房间 ID）过滤，只投递到当前页。
 *
 * 生命周期：构造注册监听 & 观察者，{@link #release()} 移除。
 */
public class LiveIMHelper {

    private static final String TAG = "直播IM==";
    /**
     * 投递给调用方的消息回调。
     */
    public interface OnLiveMessageCallback {
        /**
         * 当前页收到一条直播 IM 消息（已在主线程）。
         */
        void onLiveMessageReceived(int position, @NonNull Message message);

        /**
         * 直播间状态变化，roomId 一并传出方便区分不同房间的事件。
         */
        void onChatRoomStateChanged(@NonNull ChatRoomAction.Status status, @Nullable String roomId);
    }

    private final OnReceiveMessageWrapperListener receiveListener;
    private final Observer<ChatRoomAction> chatRoomObserver;
    private final OnLiveMessageCallback callback;

    /**
     * Null means no room is joined. It is volatile because the receive listener reads it before
     * posting to the main thread, while page changes write it.
     */
    private volatile String currentRoomId;

    public LiveIMHelper(
            @NonNull LifecycleOwner lifecycleOwner,
            @Nullable OnLiveMessageCallback callback
    ) {
        // Binds the chat-room observer to this owner, so LiveData stops delivering once the owner
        // is destroyed.
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;

        // 一个专门的 OnReceiveMessageWrapperListener，根据 targetId 过滤，只投递当前页的房间
        this.receiveListener = new OnReceiveMessageWrapperListener() {
            @Override
            public void onReceivedMessage(Message message, ReceivedProfile profile) {
                handleRongMessage(message);
            }
        };

        // ChatRoomAction LiveData 的观察者，当直播间状态变化时更新
        this.chatRoomObserver = this::onChatRoomActionChanged;

        // The listener is live from construction, but messages that arrive before any room is
        // joined are dropped because currentRoomId is still null.
        addReceiveListener();
        observeChatRoomAction();
    }

    /**
     * 观察 IMManager.getChatRoomAction() 获取直播间状态。
     */
    private void observeChatRoomAction() {
        if (lifecycleOwner == null) {
            return;
        }

        // LiveData also hands a newly attached observer its last value once the owner is active,
        // so the callback can fire for a state set before this helper existed.
        IMManager.getInstance().getChatRoomAction().observe(lifecycleOwner, chatRoomObserver);
    }

    /**
     * 处理直播间状态变化。
     */
    private void onChatRoomActionChanged(ChatRoomAction action) {
        if (action == null) {
            return;
        }

        Logger.t(TAG).d("onChatRoomActionChanged: status=" + action.status + ", roomId=" + action.roomId);

        if (callback != null) {
            // The state is forwarded whatever its roomId, even when it is not currentRoomId; the
            // receiver must compare roomId itself.
            callback.onChatRoomStateChanged(action.status, action.roomId);
        }
    }

    /**
     * 融云 IM 统一消息回调，按 targetId 过滤，只投递当前页的房间。
     */
    private void handleRongMessage(Message message) {
        if (message == null || message.getContent() == null) {
            return;
        }
        // For chat-room messages the targetId is the room id, so comparing it with currentRoomId
        // filters out other rooms. When currentRoomId is null, every message fails the check.
        String targetId = message.getTargetId();

        Logger.t(TAG).d("onRongMessageReceived: currentRoomId=" + currentRoomId 
            + ", targetId=" + targetId + ", objectName=" + message.getObjectName());

        // 只处理当前房间的消息
        if (TextUtils.isEmpty(targetId) || !targetId.equals(currentRoomId)) {
            return;
        }
        // 没有 uId 时用 targetId 加发送时间兜底
        String uId = message.getUId();
        if (TextUtils.isEmpty(uId)) {
            // For example, targetId "r1" and sentTime 1000 give the key "r1#1000". Two uId-less
            // messages sent in the same room at the same millisecond therefore collapse into one.
            uId = targetId + "#" + message.getSentTime();
        }
        // 消息可能会推送多次，因此进行主动的去重。
        if (seenMessageIds.put(uId, Boolean.TRUE) != null) {
            // put returns the earlier value, so a non-null result means this key was already seen.
            // The key is recorded even if the room changes before the post runs, so a later replay
            // stays suppressed.
            Logger.t(TAG).d("onRongMessageReceived: skip replayed message, uId=" + uId);
            return;
        }
        // Delivery is posted to the main thread as the callback contract promises. The position
        // passed is currentPosition at delivery time, and the message is dropped if the room
        // changed before delivery.
        ThreadPoolUtils.postToMain(() -> {
            if (targetId.equals(currentRoomId)) {
                notifyLiveMessage(message);
            }
        });
    }

    private void notifyLiveMessage(Message message) {
        if (callback != null) {
            // currentPosition is read when the post runs, not when the message arrived.
            callback.onLiveMessageReceived(currentPosition, message);
        }
    }

    /**
     * 退出当前房间（如有）并根据新页的 {@link NewsDetailBean} 加入新房间。
     *
     * @param bean 新页的 item 数据，可为 null
     */
    public void onPageSelected(int position, @Nullable NewsDetailBean bean) {
        // 先退出旧房间
        quitCurrentRoom();
        // The position is stored even for non-live pages, so that onPageRelease for this page
        // still matches it and resets it.
        this.currentPosition = position;
        // 数据不是直播类型 不执行操作
        if (bean == null) {
            return;
        }
        // Only beans whose newsType equals "2" join a room; every other page only leaves the old
        // room.
        if (!isLiveNews(bean)) {
            return;
        }
        String roomId = extractRoomId(bean);
        if (TextUtils.isEmpty(roomId)) {
            Logger.t(TAG).d("onPageSelected: live content but roomId is empty, position=" + position);
            return;
        }
        // 加入新房间
        this.currentRoomId = roomId;
        Logger.t(TAG).d("onPageSelected: join chat room, position=" + position + ", roomId=" + roomId);
        // currentRoomId is set before the join is requested, so messages that arrive right after
        // joining pass the filter. A failed join is only logged and leaves currentRoomId set.
        joinRoom(roomId);
    }

    /**
     * 页面释放：仅当释放出的 position 等于当前保存的位置时才退出房间，否则忽略。
     */
    public void onPageRelease(int position) {
        Logger.t(TAG).d("onPageRelease: position=" + position
            + ", currentPosition=" + currentPosition
            + ", currentRoomId=" + currentRoomId);
        // A release for any page other than the stored one is ignored. For example, after
        // selecting page 3, a late release of page 2 does not quit page 3's room.
        if (position != currentPosition) {
            return;
        }
        quitCurrentRoom();
        currentPosition = -1;
    }

    /**
     * 退出销毁。
     */
    public void release() {
        // The room is quit before the observer and listener are removed. Nothing re-adds them, so
        // the instance cannot be reused after this call.
        quitCurrentRoom();
        this.currentPosition = -1;
        removeChatRoomObserver();
        removeReceiveListener();
    }

    public @Nullable String getCurrentRoomId() {
        return currentRoomId;
    }

    /* Internal */

    private boolean isLiveNews(@Nullable NewsDetailBean bean) {
        if (bean == null) {
            return false;
        }
        // A null newsType also returns false, because the equals is called on the constant.
        String newsType = bean.getNewsType();
        // 2：直播
        return String.valueOf(2).equals(newsType);
    }

    @Nullable
    private String extractRoomId(@NonNull NewsDetailBean bean) {
        // Any missing level returns null, and onPageSelected treats that the same as an empty room
        // id.
        LiveInfo liveInfo = bean.getLiveInfo();
        if (liveInfo == null) return null;
        MliveBean mlive = liveInfo.getMlive();
        if (mlive == null) return null;
        return mlive.getRoomId();
    }

    /**
     * 加入新房间。
     */
    private void joinRoom(String roomId) {
        // The 50 is passed as the SDK's default message count for the join. Success and error are
        // both only logged, and the callback is not told.
        RongIMClient.getInstance().joinChatRoom(roomId, 50, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logger.t(TAG).d("joinChatRoom onSuccess, roomId=" + roomId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.t(TAG).d("joinChatRoom onError, roomId=" + roomId + ", error=" + errorCode.getMessage());
            }
        });
    }

    /**
     * 退出当前房间（如有）。
     */
    private void quitCurrentRoom() {
        // The field is cleared before the SDK call, so the filter drops the old room's messages at
        // once and a second call finds nothing to quit.
        String roomId = currentRoomId;
        currentRoomId = null;
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logger.t(TAG).d("quitChatRoom onSuccess, roomId=" + roomId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.t(TAG).d("quitChatRoom onError, roomId=" + roomId + ", error=" + errorCode.getMessage());
            }
        });
    }

    private void addReceiveListener() {
        // This same listener instance must be passed to removeReceiveListener, or it stays
        // registered.
        RongCoreClient.addOnReceiveMessageListener(receiveListener);
    }

    private void removeChatRoomObserver() {
        if (chatRoomObserver != null) {
            IMManager.getInstance().getChatRoomAction().removeObserver(chatRoomObserver);
        }
    }

    private void removeReceiveListener() {
        RongCoreClient.removeOnReceiveMessageListener(receiveListener);
    }

    /**
     * 收到的消息去重，最多保留 128 条。
     */
    private final Map seenMessageIds = Collections.synchronizedMap(new LinkedHashMap<String, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            // When a 129th distinct key is inserted, the oldest one in insertion order is evicted.
            // A replay that arrives after 128 newer messages is therefore delivered again. The map
            // is synchronized because put runs in the receive listener.
            return size() > 128;
        }
    });
    private final LifecycleOwner lifecycleOwner;
    /**
     * -1 means no page is selected.
     */
    private int currentPosition = -1;
}
