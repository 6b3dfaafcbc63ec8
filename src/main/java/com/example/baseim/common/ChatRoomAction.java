/*
 * An immutable event that describes a chat room state change: a status, the room id and, for
 * errors, the IM library's core error code. The constructor is private, so instances come only
 * from the six factory methods, one per status.
 */
package com.example.baseim.common;

import io.rong.imlib.IRongCoreEnum;

/**
 * 聊天室状态变化：加入中、已加入、重置、已退出、已销毁、出错
 */
public class ChatRoomAction {

    public enum Status {
        JOINING, JOINED, RESET, QUITED, DESTROY, ERROR
    }

    public final Status status;
    public final String roomId;
    /**
     * 只有 ERROR 时有值
     */
    public final IRongCoreEnum.CoreErrorCode errorCode;

    /**
     * Nothing is checked here, so roomId may be null.
     */
    private ChatRoomAction(Status status, String roomId, IRongCoreEnum.CoreErrorCode errorCode) {
        this.status = status;
        this.roomId = roomId;
        this.errorCode = errorCode;
    }

    public static ChatRoomAction joining(String roomId) {
        return new ChatRoomAction(Status.JOINING, roomId, null);
    }

    public static ChatRoomAction joined(String roomId) {
        return new ChatRoomAction(Status.JOINED, roomId, null);
    }

    public static ChatRoomAction reset(String roomId) {
        return new ChatRoomAction(Status.RESET, roomId, null);
    }

    public static ChatRoomAction quited(String roomId) {
        return new ChatRoomAction(Status.QUITED, roomId, null);
    }

    /**
     * The factory named destroyed maps to the status DESTROY.
     */
    public static ChatRoomAction destroyed(String roomId) {
        return new ChatRoomAction(Status.DESTROY, roomId, null);
    }

    /**
     * This is the only factory that sets errorCode; it passes through whatever code it is given,
     * null included.
     */
    public static ChatRoomAction error(String roomId, IRongCoreEnum.CoreErrorCode errorCode) {
        return new ChatRoomAction(Status.ERROR, roomId, errorCode);
    }
}
