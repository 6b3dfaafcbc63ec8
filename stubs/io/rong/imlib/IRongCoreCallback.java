// Stand-in for the RongCloud IM SDK's IRongCoreCallback (closed SDK): the core API's result callbacks.
package io.rong.imlib;

import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Map;

public class IRongCoreCallback {
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(IRongCoreEnum.CoreErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(IRongCoreEnum.CoreErrorCode e);
    }

    public interface SetChatRoomKVCallback {
        void onSuccess();

        void onError(IRongCoreEnum.CoreErrorCode e, Map<String, String> failedKeys);
    }

    public interface IChatRoomHistoryMessageCallback {
        void onSuccess(List<Message> messages, long syncTime);

        void onError(IRongCoreEnum.CoreErrorCode e);
    }
}
