/*
 * Wraps RongCloud IM chat room calls. Static methods set the member-change listener and join or
 * leave a room, passing the SDK result on to an optional callback. Instance methods read, write
 * and delete room key-value entries, register one KV status listener and load recent history.
 * Callers who want KV status updates call initCustomIM and later removeCustomIM on the same
 * instance, because the listener object belongs to that instance.
 */
package com.ralrobex.live.chatroom;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述 融云-聊天室使用相关用法封装
 *
 */
public class ChatRoomUseTool {


    /**
     * 设置聊天室成员变化监听
     *
     * @param listener 监听回调接口
     */
    public static void chatRoomMemberChanges(RongChatRoomClient.ChatRoomMemberActionListener listener) {
        // Passes the listener straight to the SDK; nothing is kept here.
        RongChatRoomClient.setChatRoomMemberListener(listener);
    }

    /**
     * 加入聊天室
     *
     * @param chatRoomId 聊天室 ID
     * @param listener   监听回调接口
     */
    public static void joinChatRoom(String chatRoomId, RongIMClient.OperationCallback listener) {
        // Joins with a fixed count argument of 50 and forwards success or the SDK error code; with
        // a null listener the result is dropped.
        RongIMClient.getInstance().joinChatRoom(chatRoomId, 50, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (null != listener) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (null != listener) {
                    listener.onError(errorCode);
                }
            }
        });
    }

    /**
     * 退出聊天室
     *
     * @param chatRoomId 聊天室 ID
     * @param listener   监听回调接口
     */
    public static void quitChatRoom(String chatRoomId, RongIMClient.OperationCallback listener) {
        // Same relay as join, except the error is rebuilt from its numeric value with
        // ErrorCode.valueOf before it is passed on.
        RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (null != listener) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (null != listener) {
                    listener.onError(RongIMClient.ErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }


    /**
     * 聊天室 KV 状态监听
     */
    RongChatRoomClient.KVStatusListener kvStatusListener = new RongChatRoomClient.KVStatusListener() {
        // These callbacks run only while this instance's listener is registered through
        // initCustomIM.
        @Override
        public void onChatRoomKVUpdate(String chatRoomKV, Map<String, String> attribute) {

        }

        @Override
        public void onChatRoomKVRemove(String chatRoomKV, Map<String, String> attribute) {

        }

        @Override
        public void onChatRoomKVSync(String chatRoomId) {

        }
    };

    /**
     * 查询聊天室信息
     *
     * @param chatRoomId 聊天室 ID
     * @param count      需要拉取的成员数量
     * @param listener   监听回调接口
     */
    public void queryChatRoomInformation(final String chatRoomId, final int count, final IRongCoreCallback.ResultCallback<ChatRoomInfo> listener) {
        // Members come back in ascending order (RC_CHAT_ROOM_MEMBER_ASC), with count limiting how
        // many are pulled; the result or error is passed through when a listener is given.
        RongChatRoomClient.getInstance().getChatRoomInfo(chatRoomId, count, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new IRongCoreCallback.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                if (null != listener) {
                    listener.onSuccess(chatRoomInfo);
                }
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {
                if (null != listener) {
                    listener.onError(e);
                }
            }
        });
    }


    /**
     * 从聊天室内移除已存在的 Entry。
     */
    public void removeChatRoomEntry() {
        // Removes the entry under key name in the room given as the first argument; true asks the
        // SDK to send a notification carrying the extra text.
        RongChatRoomClient.getInstance().removeChatRoomEntry("聊天室 ID", "name", true, "通知消息扩展", new IRongCoreCallback.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

            }
        });
    }

    /**
     * 获取聊天室中指定的 Entry
     *
     * @param listener 监听回调接口
     */
    public void getChatRoomEntry(final String chatRoomId, final String key, final IRongCoreCallback.ResultCallback<Map<String, String>> listener) {
        // Fetches the value for one key; the SDK hands back a map, which is passed on unchanged.
        RongChatRoomClient.getInstance().getChatRoomEntry(chatRoomId, key, new IRongCoreCallback.ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> keyValue) {
                if (null != listener) {
                    listener.onSuccess(keyValue);
                }
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {
                if (null != listener) {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * 获取所有的聊天室 KV
     *
     * @param chatRoomId 聊天室 ID
     * @param listener   监听回调接口
     */
    public void getAllChatRoomEntries(String chatRoomId, final IRongCoreCallback.ResultCallback<Map<String, String>> listener) {
        // Like getChatRoomEntry, but returns every key-value pair of the room in one map.
        RongChatRoomClient.getInstance().getAllChatRoomEntries(chatRoomId, new IRongCoreCallback.ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> keyValue) {
                if (null != listener) {
                    listener.onSuccess(keyValue);
                }
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {
                if (null != listener) {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * 设置聊天室中指定的 Entry。
     */
    public void setChatRoomEntry() {
        // Writes key name with value 融融; the first boolean sends a notification and the second
        // sets whether the entry is deleted when the user who set it leaves.
        RongChatRoomClient.getInstance().setChatRoomEntry("聊天室 ID", "name",
                "融融", true, false, "通知消息扩展", new IRongCoreCallback.OperationCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

                    }
                });
    }

    /**
     * 从聊天室中强制删除已存在的 Entry。
     */
    public void forceRemoveChatRoomEntry() {
        // Unlike removeChatRoomEntry, the forced variant deletes an entry even if another user set
        // it.
        RongChatRoomClient.getInstance().forceRemoveChatRoomEntry("聊天室 ID", "name", true, "通知消息扩展", new IRongCoreCallback.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

            }
        });

    }


    /**
     * 添加聊天室 KV 状态监听
     */
    public void initCustomIM() {
        // No duplicate check is made here; registering twice is left to the SDK.
        RongChatRoomClient.getInstance().addKVStatusListener(kvStatusListener);
    }


    /**
     * 移除聊天室 KV 状态监听
     */
    public void removeCustomIM() {
        // Removal matches by object, so it only undoes initCustomIM called on this same instance.
        RongChatRoomClient.getInstance().removeKVStatusListener(kvStatusListener);
    }

    /**
     * 批量设置聊天室中指定的 Entry。
     */
    public void setChatRoomEntries() {
        Map<String, String> entry = new HashMap<String, String>();
        RongChatRoomClient.getInstance().setChatRoomEntries("聊天室 ID", entry, false, false, new IRongCoreCallback.SetChatRoomKVCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode, Map<String, String> map) {

            }
        });
    }

    /**
     * 删除聊天室中指定的 Entries 批量。
     */
    public void deleteChatRoomEntries() {
        ArrayList<String> entry = new ArrayList<>();
        RongChatRoomClient.getInstance().deleteChatRoomEntries("聊天室 ID", entry, false, new IRongCoreCallback.SetChatRoomKVCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode, Map<String, String> map) {

            }
        });
    }


    /**
     * 强制设置聊天室中指定的 Entry。
     */
    public void forceSetChatRoomEntry() {
        // Forced counterpart of setChatRoomEntry: same key, value and flags, but it can overwrite
        // an entry set by another user.
        RongChatRoomClient.getInstance().forceSetChatRoomEntry("聊天室 ID", "name", "融融", true, false, "通知消息扩展", new IRongCoreCallback.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

            }
        });
    }

    /**
     * 获取本地保存的聊天室历史消息，本地没有记录时再从服务端拉取
     */
    public void getChatRoomHistoryMessages(final String roomId) {
        // Reads local history first: -1 as the oldest message id starts from the newest stored
        // message, and 10 caps the batch.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM, roomId, -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        // handleHistory is a private method of this anonymous callback, so it can
                        // use the roomId captured from the enclosing call.
                        handleHistory(list);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }

                    private void handleHistory(List<Message> list) {
                        // The server is asked only when nothing is stored locally, starting from
                        // timestamp 0 in ascending order for up to 10 messages.
                        if (list == null || list.isEmpty()) {
                            RongChatRoomClient.getInstance().getChatroomHistoryMessages(roomId,
                                    0,
                                    10,
                                    IRongCoreEnum.TimestampOrder.RC_TIMESTAMP_ASC,
                                    new IRongCoreCallback.IChatRoomHistoryMessageCallback() {

                                        @Override
                                        public void onSuccess(List<Message> list, long l) {

                                        }

                                        @Override
                                        public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

                                        }
                                    });
                        }
                    }
                }
        );
    }

}
