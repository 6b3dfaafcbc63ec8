/*
 * Wraps the Rong IM client in a process-wide singleton that init configures with the app key from
 * Const and the custom LiveMessage type, then tries to reconnect with a stored token, fetching one
 * from the server when none is stored. Connection attempts pass through layered connectIM
 * overloads that turn SDK callbacks into ResultCallback successes or ErrorCode values. Results
 * reach observers through LiveData fields: the auto-login outcome, chat-room events, and boolean
 * state flags that the reset methods set back to false.
 */
package com.example.baseim.im;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.baseim.common.ChatRoomAction;
import com.example.baseim.common.ErrorCode;
import com.example.baseim.common.LiveMessage;
import com.example.baseim.common.LoginResult;
import com.example.baseim.common.ResultCallback;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.system.DeviceUtil;

import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.ConnectOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice:
 * IM 管理者
 */
public class IMManager {

    private final String tag = IMManager.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static IMManager instance;

    /**
     * Fed from SDK threads by the listener in initChatRoomActionListener.
     */
    private MutableLiveData<ChatRoomAction> chatRoomAction = new MutableLiveData<>();

    /**
     * Set true when already connected, on any connect success, and on failures other than
     * abandoned or blocked users; set false when no token is stored or for those two failures.
     */
    private MutableLiveData<Boolean> autoLoginResult = new MutableLiveData<>();
    private MutableLiveData<Message> messageRouter = new MutableLiveData<>();

    private MutableLiveData<Boolean> kickedOffline = new MutableLiveData<>();
    private MutableLiveData<Boolean> userIsAbandon = new MutableLiveData<>();
    private MutableLiveData<Boolean> userIsBlocked = new MutableLiveData<>();
    /**
     * Null until init runs; holds the application context.
     */
    private Context context;

    /**
     * Builds the token request from the stored user id and name, using the device id for whichever
     * is empty. On success the token is saved to preferences before the callback runs, so a
     * cacheConnectIM call made from the callback finds it.
     */
    private void fetchToken(final ResultCallback callback) {
        String user_id = TextUtils.isEmpty(SpUtils.getUserId()) ? DeviceUtil.getDeviceId() : SpUtils.getUserId();
        String username = TextUtils.isEmpty(SpUtils.getUserName()) ? DeviceUtil.getDeviceId() : SpUtils.getUserName();

        CommonNetUtils.getInstance().getToken(user_id, username, new com.ralrobex.common.listener.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                String token = (String) o;
                LoginResult result = new LoginResult();
                result.id = TextUtils.isEmpty(SpUtils.getUserId()) ? DeviceUtil.getDeviceId() : SpUtils.getUserId();
                result.setToken(token);
                SpUtils.saveUserRongYunToken(token);
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * Kept in a field so logout can remove the same listener object that
     * registerConnectionListener added.
     */
    private final IRongCoreListener.ConnectionStatusListener connectionStatusListener = IMManager::onConnectionStatusChanged;

    private IMManager() {
    }

    /**
     * Double-checked locking: the lock is only taken while instance is still null.
     */
    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    private static void onConnectionStatusChanged(IRongCoreListener.ConnectionStatusListener.ConnectionStatus status) {

    }

    private void checkTranslationSupport() {
        RongCoreClient.getInstance().isTextTranslationSupported();
    }

    /**
     * Uses setValue on the two immediate branches, which LiveData allows only on the main thread,
     * and postValue inside the connect callback, which may run on another thread.
     */
    public void cacheConnectIM() {
        // * 如果现在还有链接那直接响应，没有链接在重新去链接
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            autoLoginResult.setValue(true);
        } else {
            String token = SpUtils.getUserRongYunToken();
            if (TextUtils.isEmpty(token)) {
                autoLoginResult.setValue(false);
            } else {
                // A cached token connects with time limit 0 and reports success as soon as the
                // local database opens.
                connectIM(token, true, true, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        autoLoginResult.postValue(true);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // Only abandoned or blocked users count as a failed auto-login; for
                        // example an IM_ERROR from a bad token or timeout still posts true.
                        if (ErrorCode.USER_ABANDON.getCode() == errorCode || ErrorCode.USER_BLOCKED.getCode() == errorCode) {
                            autoLoginResult.postValue(false);
                        } else {
                            autoLoginResult.postValue(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Chooses the time limit for ConnectOption: 0 for a cached token, 10 otherwise.
     */
    public void connectIM(String token, boolean fromCache, boolean callbackOnDatabaseOpened, final ResultCallback<String> resultCallback) {
        if (fromCache) {
            connectIM(token, callbackOnDatabaseOpened, 0, resultCallback);
        } else {
            connectIM(token, callbackOnDatabaseOpened, 10, resultCallback);
        }
    }

    /**
     * 断开链接
     */
    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public LiveData<Boolean> getAutoLoginResult() {
        return autoLoginResult;
    }

    public LiveData<ChatRoomAction> getChatRoomAction() {
        return chatRoomAction;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public Context getContext() {
        return context;
    }

    public String getCurrentId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public LiveData<Boolean> getKickedOffline() {
        return kickedOffline;
    }

    public MutableLiveData<Message> getMessageRouter() {
        return messageRouter;
    }

    public LiveData<Boolean> getUserIsAbandon() {
        return userIsAbandon;
    }

    public LiveData<Boolean> getUserIsBlocked() {
        return userIsBlocked;
    }

    /**
     * 初始化
     */
    public void init(Application application) {
        // Runs first so Const has a key before getAppKey is read below.
        Const.initIsNet();

        this.context = application.getApplicationContext();

        RongCoreClient.getInstance().setCheckDuplicateMessage(false);//关闭去重

        RongCoreClient.getInstance().setAppVer("5.28.0");

        // Registers the custom message type before the client is initialised and connected.
        List<Class<? extends MessageContent>> messageContents = new ArrayList<>();
        messageContents.add(LiveMessage.class);
        RongIMClient.registerMessageType(messageContents);

        RongIMClient.getInstance().setReconnectKickEnable(false);

        // Must come before cacheConnectIM, which connects through this client.
        RongIMClient.init(application.getApplicationContext(), Const.getAppKey());

        // With no stored token this posts false at once; the fetch below may later connect and
        // post again, so observers can see false followed by true.
        cacheConnectIM();
        registerConnectionListener();
        initChatRoomActionListener();

        String token = SpUtils.getUserRongYunToken();
        if (TextUtils.isEmpty(token)) {
            fetchToken(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    onLoginSuccess((LoginResult) o);
                }

                @Override
                public void onFail(int errorCode) {

                }

                // By now fetchToken has saved the token, so this second cacheConnectIM takes the
                // connect branch.
                public void onLoginSuccess(LoginResult result) {
                    cacheConnectIM();
                }
            });
        }
    }

    private void registerConnectionListener() {
        RongCoreClient.addConnectionStatusListener(connectionStatusListener);
    }

    /**
     * Maps each of the six SDK chat-room events to a ChatRoomAction on chatRoomAction. postValue
     * makes this callable from any thread, but if several events arrive before the main thread
     * runs, observers only see the last one.
     */
    public void initChatRoomActionListener() {
        RongChatRoomClient.ChatRoomAdvancedActionListener listener = new RongChatRoomClient.ChatRoomAdvancedActionListener() {
            @Override
            public void onDestroyed(String chatroomId, IRongCoreEnum.ChatRoomDestroyType chatRoomDestroyType) {
                chatRoomAction.postValue(ChatRoomAction.destroyed(chatroomId));
            }

            @Override
            public void onError(String chatRoomId, IRongCoreEnum.CoreErrorCode errorCode) {
                chatRoomAction.postValue(ChatRoomAction.error(chatRoomId, errorCode));
            }

            @Override
            public void onJoined(String chatRoomId) {
                chatRoomAction.postValue(ChatRoomAction.joined(chatRoomId));
            }

            @Override
            public void onJoining(String chatRoomId) {
                chatRoomAction.postValue(ChatRoomAction.joining(chatRoomId));
            }

            @Override
            public void onQuited(String chatRoomId) {
                chatRoomAction.postValue(ChatRoomAction.quited(chatRoomId));
            }

            @Override
            public void onReset(String chatRoomId) {
                chatRoomAction.postValue(ChatRoomAction.reset(chatRoomId));
            }
        };
        RongChatRoomClient.addChatRoomAdvanceActionListener(listener);
    }

    /**
     * Removes the listener added in init by passing the same field instance.
     */
    public void logout() {
        RongCoreClient.removeConnectionStatusListener(connectionStatusListener);
    }

    /**
     * 登陆清空数据
     */
    public void resetAfterLogin() {
        resetUserLogoutState();
        resetUserBlockedState();
    }

    public void resetKickedOfflineState() {
        resetState(kickedOffline);
    }

    /**
     * On the main thread setValue applies the false value immediately; elsewhere postValue is
     * required because setValue throws off the main thread.
     */
    public void resetState(MutableLiveData<Boolean> data) {
        if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            data.setValue(false);
        } else {
            data.postValue(false);
        }
    }

    public void resetUserBlockedState() {
        resetState(userIsBlocked);
    }

    /**
     * 重置用户注销状态
     */
    public void resetUserLogoutState() {
        resetState(userIsAbandon);
    }

    /**
     * callbackOnDatabaseOpened picks when success is reported: true reports in onDatabaseOpened,
     * for any open status, with the client's current user id; false waits for onSuccess with the
     * id the server returned. Either way success is reported at most once per attempt by these two
     * paths.
     */
    public void connectIM(String token, boolean callbackOnDatabaseOpened, int timeLimit, final ResultCallback<String> resultCallback) {
        ConnectOption option = ConnectOption.obtain(token, timeLimit);
        connectIM(option, new RongIMClient.ConnectCallback() {
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                // The database callback carries no user id, so it is read from the client.
                String userId = RongIMClient.getInstance().getCurrentUserId();
                if (callbackOnDatabaseOpened && resultCallback != null) {
                    resultCallback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // A wrong token and any unlisted error both map to IM_ERROR; only abandoned and
                // blocked users get their own codes, which cacheConnectIM relies on.
                if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
                    if (resultCallback != null) {
                        resultCallback.onFail(ErrorCode.IM_ERROR.getCode());
                    }
                } else if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_USER_ABANDON) {
                    if (resultCallback != null) {
                        resultCallback.onFail(ErrorCode.USER_ABANDON.getCode());
                    }
                } else if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_USER_BLOCKED) {
                    if (resultCallback != null) {
                        resultCallback.onFail(ErrorCode.USER_BLOCKED.getCode());
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onFail(ErrorCode.IM_ERROR.getCode());
                    }
                }
            }

            @Override
            public void onSuccess(String userId) {
                // Queries text translation support after every successful connection.
                checkTranslationSupport();
                if (!callbackOnDatabaseOpened && resultCallback != null) {
                    resultCallback.onSuccess(userId);
                }
            }
        });
    }

    /**
     * Unpacks token and time limit from the ConnectOption for the SDK call and forwards each SDK
     * callback unchanged; a null connectCallback is allowed and simply drops the results.
     */
    public void connectIM(ConnectOption option, final RongIMClient.ConnectCallback connectCallback) {
        RongIMClient.connect(option.getToken(), option.getTimeLimit(), new RongIMClient.ConnectCallback() {
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                if (RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS.equals(databaseOpenStatus)) {

                }
                if (connectCallback != null) {
                    connectCallback.onDatabaseOpened(databaseOpenStatus);
                }

            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                if (connectionErrorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE)) {
                } else if (connectionErrorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT)) {

                }
                if (connectCallback != null) {
                    connectCallback.onError(connectionErrorCode);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (connectCallback != null) {
                    connectCallback.onSuccess(s);
                }
            }

        });
    }
}
