// Stand-in for the RongCloud IM SDK's IRongCoreEnum (closed SDK): result codes and orders of the core API.
package io.rong.imlib;

public class IRongCoreEnum {
    public enum CoreErrorCode {
        SUCCESS(0, "success"), RC_NET_UNAVAILABLE(30002, "network unavailable"), RC_CHATROOM_NOT_EXIST(23410, "chat room does not exist"),
        KEY_NOT_EXIST(23427, "key does not exist"), UNKNOWN(-1, "unknown");

        private final int code;
        private final String msg;

        CoreErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum TimestampOrder {RC_TIMESTAMP_DESC, RC_TIMESTAMP_ASC}

    public enum ChatRoomDestroyType {MANUAL, AUTO}
}
