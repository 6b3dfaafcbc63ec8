/*
 * Drives a live news room screen: it loads the news item, joins RongIM groups for the live feed
 * and live-start signal, and shows incoming and sent messages through the attached view.
 * joinChatRoom must run first, because it sets the group ids and the current user that the send,
 * convert and quit methods read. From there it fetches a RongIM token, connects, and registers the
 * group memberships over HTTP, while paged live-room history loads in parallel. Chat text and
 * images are shown locally at once and posted to the app backend, not sent through RongIM.
 * Favourites are kept in the local GreenDao store, and synced with the server only for logged-in
 * users.
 */
package com.fensatro.en.news.live;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.NetworkUtils;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.bean.FavoritesRequest;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.me.bean.FeedbackImage;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.news.live.live.LiveChatMessage;
import com.fensatro.en.news.live.live.LiveImage;
import com.fensatro.en.news.live.live.LiveMessage;
import com.fensatro.en.news.live.live.LiveMessageBean;
import com.fensatro.en.news.live.live.LiveRoomLoadBean;
import com.fensatro.en.news.live.live.SendUserInfo;
import com.fensatro.en.news.newsdetail.bean.NewsDetail;
import com.fensatro.en.util.BeanUtil;
import com.fensatro.en.util.BitmapUtil;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;
import com.zenmero.en.base_module.manager.toast.ToastManager;

import io.reactivex.Flowable;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomPresenterImpl extends BaseRxPresenter<LiveRoomContract.LiveRoomView>
        implements LiveRoomContract.LiveRoomPresenter<LiveRoomContract.LiveRoomView> {
    public String TAG = LiveRoomPresenterImpl.class.getSimpleName();
    /**
     * Values are inserted by position; joinChatRoom encodes name and portraitUri first.
     */
    private static final String TOKEN_BODY = "userId=%1$s&name=%2$s&portraitUri=%3$s";
    /**
     * Form bodies for the group join and quit HTTP calls; for example user "u1" joining group "g9"
     * gives "userId=u1&groupId=g9&groupName=", because joinIMGroup always passes an empty group
     * name.
     */
    private static final String JOIN_GROUP_BODY = "userId=%1$s&groupId=%2$s&groupName=%3$s";
    private static final String QUIT_GROUP_BODY = "userId=%1$s&groupId=%2$s";
    /**
     * Extra value set on a flow-heart message when the user leaves, so that a leave message can be
     * told apart from a normal heart.
     */
    private static final String USER_JOIN_TAG = "user_join_or_quit";
    /**
     * Running count of flow hearts sent by this presenter; it goes up only for non-leave hearts
     * and is sent as the message text.
     */
    private int FHCount = 0;
    /**
     * Creation time of the presenter; sendFlowHeart uses it to drop hearts in the first ten
     * seconds.
     */
    private long startTime = System.currentTimeMillis();
    private boolean isFHHistoryMessage = true;
    /**
     * Age limit in milliseconds for received group messages; older ones are treated as replayed
     * history and ignored.
     */
    private static final long mDefaultHistoryMessageTime = 15000;
    private UserInfo currentUser;
    /**
     * Set by joinChatRoom from its arguments: the live and chat group ids are used as given, and
     * the other two are derived from the live id.
     */
    private String currentFHChatRoomId, currentLiveGroupId, currentChatGroupId, liveStartGroupId;
    private SendUserInfo mSendUserInfo;
    private String mNewsId;
    private boolean canSendMessage = true;
    private NewsDetail mNewsDetail = null;
    /**
     * Held here as well as in the base class so the listeners and callbacks can reach the view
     * directly.
     */
    private LiveRoomContract.LiveRoomView mView;

    /**
     * 聊天室历史消息记录分页
     */
    private int liveRoomPage = 1, chatRoomPage = 1;
    /**
     * Paging cursors for history loads, starting at page 1 and id "0"; a callback moves them
     * forward only after a successful response.
     */
    private String chatRoomLastId = "0", liveRoomLastId = "0";

    @Override
    public void attachView(LiveRoomContract.LiveRoomView mView) {
        // The base presenter is attached first; mView is then set here, because requestData and
        // collectNews read mView, not the base copy.
        super.attachView(mView);
        this.mView = mView;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    private void onRecallListener() {
        // Runs from the connect success callback, after the group joins have been requested. Only
        // recalls in the live group reach the view; recalls for any other target are logged and
        // ignored.
        AppLog.d(TAG, "OnRecallMessageListener");
        RongIMClient.setOnRecallMessageListener((message, recallNotification) -> {
            AppLog.d(TAG, "Recall:" + message.getTargetId());
            AppLog.d(TAG, "Recall message:" + message);
            if (message.getTargetId().equals(currentLiveGroupId)) {
                mView.recallLiveRoomMessage(convertChatRoomData(message));
            }
            return false;
        });
    }

    // 接收消息的监听器
    private RongIMClient.OnReceiveMessageListener onReceiveMessageListener = (message, left) -> {
        // The listener is registered in connect before connecting, so messages that arrive right
        // after the connection are already handled. Each message is routed by target id: live
        // group messages go to the live list, and live-start group messages tell the view the
        // stream began. Either kind must be younger than mDefaultHistoryMessageTime: a message
        // sent 20000 ms ago fails 20000 < 15000 and is dropped. Messages for any other target are
        // only logged.
        AppLog.d(TAG, "receive：" + message.getTargetId());
        AppLog.d(TAG, "receive message：" + message);
        if (message.getTargetId().equals(currentLiveGroupId)) {
            if (System.currentTimeMillis() - message.getSentTime() < mDefaultHistoryMessageTime) {
                addLiveRoomMessage(message);
            }
        } else if (message.getTargetId().equals(liveStartGroupId)) {
            if (System.currentTimeMillis() - message.getSentTime() < mDefaultHistoryMessageTime) {
                AppLog.d(TAG, "直播开启，群组消息，未过期");
                if (mView != null) {
                    mView.liveStarted();
                }
            } else {
                AppLog.d(TAG, "直播开启，群组消息，过期");
            }
        }
        return false;
    };

    @Override
    public void requestData(String newsId) {
        // With no news id or no attached view there is nothing to load or show, so the call is
        // ignored.
        if (TextUtils.isEmpty(newsId) || mView == null) {
            return;
        }
        mNewsId = newsId;
        RetrofitManager.builder().getNewsContent(mNewsId, 0)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(mView.bindRxLifeCycle())
                .subscribe(newsDetailResult -> {
                    // The checks run in order: a null result, then a non-zero code (sent as the
                    // error message), then a missing body. Only code 0 with a body is stored in
                    // mNewsDetail, which the guest path of collectNews needs.
                    if (newsDetailResult == null) {
                        mView.showError(new RuntimeException("Server return null"));
                    } else if (newsDetailResult.getCode() != 0) {
                        mView.showError(new RuntimeException(String.valueOf(newsDetailResult.getCode())));
                    } else if (newsDetailResult.getNewsDetail() == null) {
                        mView.showError(new RuntimeException("NoData"));
                    } else {
                        mNewsDetail = newsDetailResult.getNewsDetail();
                        mView.updateData(mNewsDetail);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    mView.showError(throwable);
                });
    }

    @Override
    public void joinChatRoom(String liveId, String liveGroupId, String chatGroupId) {
        // Group ids must be set before the token request, because connect's success callback and
        // the receive listener read them. For liveId "123" this yields the flow-heart room
        // "FH_123" and the live-start group "123_3".
        currentLiveGroupId = liveGroupId;
        currentChatGroupId = chatGroupId;
        currentFHChatRoomId = "FH_" + liveId;
        liveStartGroupId = liveId + "_3";
        // A logged-in user is identified by account id, nickname and photo; a guest by device id,
        // the localized unknown-user name and no avatar.
        String userId = com.fensatro.en.common.info.UserInfo.getInstance().isLogin() ? com.fensatro.en.common.info.UserInfo.getInstance().getUserId() : AppInfo.getInstance().getDeviceId();
        String userName = com.fensatro.en.common.info.UserInfo.getInstance().isLogin() ? com.fensatro.en.common.info.UserInfo.getInstance().getNickName() : GlobalApplication.getContext().getResources().getString(R.string.chat_room_unknown_username);
        String avatar = com.fensatro.en.common.info.UserInfo.getInstance().isLogin() ? com.fensatro.en.common.info.UserInfo.getInstance().getPhotoUrl() : "";
        // A null photo URL becomes "", so that Uri.parse and Uri.encode below never get null.
        if (avatar == null) {
            avatar = "";
        }
        currentUser = new UserInfo(userId, userName, Uri.parse(avatar));
        mSendUserInfo = new SendUserInfo(userId, userName, avatar);
        // Name and avatar are URL-encoded because they go into a form body; the user id goes in as
        // is.
        RetrofitManager.builder().getRongIMToken(String.format(TOKEN_BODY, userId, Uri.encode(userName), Uri.encode(avatar)))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(rongToken -> {
                    String token = rongToken.getToken();
                    AppLog.d(TAG, "get token ：" + token);
                    connect(token);
                }, Throwable::printStackTrace);
        // History loading starts at once and does not wait for the token or the connection.
        getRoomHistoryData(currentLiveGroupId, liveRoomLastId, liveRoomPage, liveRoomCallback);
    }

    @Override
    public boolean canSendMessage() {
        return canSendMessage;
    }

    @Override
    public void requestChatRoomHistoryMessages() {}

    @Override
    public void requestLiveRoomHistoryMessages() {
        // Continues from the cursor left by the last successful page; after a failure the same
        // page and lastId are requested again.
        getRoomHistoryData(currentLiveGroupId, liveRoomLastId, liveRoomPage, liveRoomCallback);
    }

    // 获取收藏状态
    private String getNewsCollectionId(String newsId) {
        // Returns the server-side collection id stored with the local favourite, or null when the
        // id is null, there is no row, or the lookup throws.
        if (newsId == null) return null;
        String collectionId = null;
        try {
            FavoritesDataBean favoritesDataBean = GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load(newsId);
            if (favoritesDataBean != null) {
                collectionId = favoritesDataBean.getCollectionId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return collectionId;
    }

    // 删除已收藏新闻
    private void removeCollectedNews(String newsId) {
        // Deletes the local favourite row keyed by news id; a storage error is printed and not
        // rethrown.
        if (newsId == null) return;
        try {
            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKeyInTx(newsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void quitChatRoom() {
        // mSendUserInfo is set only in joinChatRoom, so without a prior join this does nothing.
        AppLog.d(TAG, "quitChatRoom:" + mSendUserInfo);
        if (mSendUserInfo != null) {
            // Both group quits are async HTTP calls with one retry each; the listeners are cleared
            // and RongIM logs out without waiting for them.
            quitIMGroup(currentLiveGroupId, mSendUserInfo.getUserId(), true);
            quitIMGroup(liveStartGroupId, mSendUserInfo.getUserId(), true);
            RongIMClient.setOnReceiveMessageListener(null);
            RongIMClient.setOnRecallMessageListener(null);
            logout();
        }
    }

    @Override
    public void sendMessage(String inputText) {
        // Both guards are checked before anything is shown, so a message is never displayed when
        // offline or before joinChatRoom has set currentUser.
        if (!NetworkUtils.isConnected()) {
            ToastManager.showDefault("net error");
            return;
        }
        if (currentUser == null) {
            AppLog.e(TAG, "加入直播间失败，用户信息为空 currentUser=" + currentUser);
            return;
        }
        TextMessage textMessage = TextMessage.obtain(inputText);
        textMessage.setUserInfo(currentUser);
        // The RongIM message is built only to display it in the chat list at once; it is never
        // sent through RongIMClient here.
        Message message = Message.obtain(currentChatGroupId, Conversation.ConversationType.GROUP, textMessage);
        message.setSenderUserId(currentUser.getUserId());
        addChatMessage(message);
        // The message is sent to the backend as type 0, which marks text, with the sender's
        // profile as JSON. The reply is ignored, so a failed post leaves the local copy in place.
        LiveChatMessage.DataBean sendText = new LiveChatMessage.DataBean();
        sendText.setText(inputText);
        sendText.setChatroomId(currentChatGroupId);
        sendText.setNewsId(mNewsId);
        sendText.setDeviceId(AppInfo.getInstance().getDeviceId());
        sendText.setRongcloudUserId(currentUser.getUserId());
        sendText.setType(0);
        Gson gson = new Gson();
        String userInfo = NBSGsonInstrumentation.toJson(gson, mSendUserInfo);
        sendText.setSendUserInfo(userInfo);
        RetrofitManager.builder()
                .sendLiveChatMessage(new LiveChatMessage(sendText))
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(mView.bindRxLifeCycle())
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Shows a picked image in the chat list from its URI only; unlike the other overload it does
     * no upload or backend post.
     */
    public void sendImageMessage(Uri uri) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.showDefault("net error");
            return;
        }
        if (currentUser == null) {
            AppLog.e(TAG, "加入直播间失败，用户信息为空 currentUser=" + currentUser);
            return;
        }
        ImageMessage imageMessage = ImageMessage.obtain(uri, uri, false);
        imageMessage.setUserInfo(currentUser);
        Message message = Message.obtain(currentChatGroupId, Conversation.ConversationType.GROUP, imageMessage);
        message.setSenderUserId(currentUser.getUserId());
        addChatMessage(message);
    }

    public void sendImageMessage(Object bitmap) {
        if (!NetworkUtils.isConnected()) {
            ToastManager.showDefault("net error");
            return;
        }
        if (currentUser == null) {
            AppLog.e(TAG, "加入直播间失败，用户信息为空 currentUser=" + currentUser);
            return;
        }
        Bitmap sendImageBitmap;
        // A File is decoded scaled to the screen width; any other argument is cast to Bitmap, and
        // a non-Bitmap throws ClassCastException.
        if (bitmap instanceof File) {
            Bitmap temp = BitmapUtil.getBitmapFromFile(((File) bitmap).getPath(), AppInfo.getInstance().getScreenWidth());
            sendImageBitmap = temp;
        } else {
            sendImageBitmap = (Bitmap) bitmap;
        }
        // The bytes are computed once here and passed to both the upload call and its
        // FeedbackImage wrapper.
        byte[] data = BitmapUtil.compressBitmapToBytes(sendImageBitmap, AppInfo.getInstance().getScreenWidth(), 1024);
        FeedbackImage.Imagedata imagedata = new FeedbackImage.Imagedata();
        imagedata.setBytes(data);
        FeedbackImage img = new FeedbackImage(imagedata);
        // Upload comes first; its result data becomes the text of a type 1 message posted to the
        // backend. A null upload result becomes an error, so no message is posted. This path does
        // not add the image to the local list.
        Flowable.just(new Object())
                .flatMap(mObject -> RetrofitManager.builder().uploadFile("files", data, img))
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerIOIO())
                .flatMap(result -> {
                    if (result != null) {
                        LiveChatMessage.DataBean imageText = new LiveChatMessage.DataBean();
                        imageText.setText(result.getData());
                        imageText.setChatroomId(currentChatGroupId);
                        imageText.setNewsId(mNewsId);
                        imageText.setDeviceId(AppInfo.getInstance().getDeviceId());
                        imageText.setRongcloudUserId(currentUser.getUserId());
                        imageText.setType(1);
                        Gson gson = new Gson();
                        String userInfo = NBSGsonInstrumentation.toJson(gson, mSendUserInfo);
                        imageText.setSendUserInfo(userInfo);
                        return RetrofitManager.builder().sendLiveChatMessage(new LiveChatMessage(imageText));
                    } else {
                        return Flowable.error(new RuntimeException("otherError"));
                    }
                })
                .compose(RxUtil.rxSchedulerIOIO())
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Handles live-room history pages loaded through LiveRoomLoadBean.loadData, which is why the
     * response is cast to LiveRoomLoadBean.
     */
    private Callback liveRoomCallback = new Callback() {
        @Override
        public void onResponse(Response response) {
            // Success needs status 0 and a data object. A page with null or empty records still
            // advances the page but keeps lastId. For example, 20 records with last messageId
            // "987" make the next request page 2 with lastId "987".
            if (response.status == 0) {
                LiveMessageBean data = ((LiveRoomLoadBean) response).data;
                if (data != null) {
                    List<LiveMessageBean.LiveMessageInfoBean> items = data.records;
                    mView.addLiveRoomHistoryMessages(items, liveRoomPage == 1, 0);
                    liveRoomPage++;
                    if (items != null && items.size() > 0) {
                        liveRoomLastId = items.get(items.size() - 1).messageId;
                    }
                    return;
                }
            }
            // A non-zero status or missing data is reported as a failure; the page does not move,
            // so a retry asks for the same page again.
            mView.loadLiveRoomHistoryFail(liveRoomPage == 1);
        }

        @Override
        public void onFailure(Exception e) {
            mView.loadLiveRoomHistoryFail(liveRoomPage == 1);
        }
    };

    /**
     * Same paging as liveRoomCallback, but it moves the chat-room cursor and reports to the
     * chat-room view methods.
     */
    private Callback chatRoomCallback = new Callback() {
        @Override
        public void onResponse(Response response) {
            if (response.status == 0) {
                LiveMessageBean data = ((LiveRoomLoadBean) response).data;
                if (data != null) {
                    List<LiveMessageBean.LiveMessageInfoBean> items = data.records;
                    mView.addChatRoomHistoryMessages(items, chatRoomPage == 1, 0);
                    chatRoomPage++;
                    if (items != null && items.size() > 0) {
                        chatRoomLastId = items.get(items.size() - 1).messageId;
                    }
                    return;
                }
            }
            mView.loadChatRoomHistoryFail(chatRoomPage == 1);
        }

        @Override
        public void onFailure(Exception e) {
            mView.loadChatRoomHistoryFail(chatRoomPage == 1);
        }
    };

    @Override
    public void sendFlowHeart(boolean userLeaveOrNot) {
        // Hearts are dropped for ten seconds after the presenter is created while
        // isFHHistoryMessage is true; a call 4000 ms in fails 4000 < 10000 and returns. A leave
        // heart is dropped in the same way.
        if (System.currentTimeMillis() - startTime < 10000L && isFHHistoryMessage) {
            return;
        }
        // A leave heart resends the current count without adding to it, and carries USER_JOIN_TAG
        // as its extra.
        if (!userLeaveOrNot) {
            FHCount++;
        }
        TextMessage flowHeartMessage = TextMessage.obtain(String.valueOf(FHCount));
        if (userLeaveOrNot) {
            flowHeartMessage.setExtra(USER_JOIN_TAG);
        }
        // These checks come after the counter update, so a heart dropped here for no network or no
        // user has still been counted.
        if (!NetworkUtils.isConnected()) {
            ToastManager.showDefault("net error");
            return;
        }
        if (currentUser == null) {
            AppLog.e(TAG, "加入直播间失败，用户信息为空 currentUser=" + currentUser);
            return;
        }
        flowHeartMessage.setUserInfo(currentUser);
        // Hearts are the only messages sent through RongIM here, to the FH_ chat room rather than
        // a group; the send and result callbacks ignore all outcomes.
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(currentFHChatRoomId, Conversation.ConversationType.CHATROOM, flowHeartMessage);
        message.setSenderUserId(currentUser.getUserId());
        RongIMClient.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onSuccess(Integer integer) {
            }
        }, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
            @Override
            public void onSuccess(io.rong.imlib.model.Message integer) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void connect(String token) {
        // Registering the listener before connect means the global RongIM listener points at this
        // presenter from the first message on.
        RongIMClient.setOnReceiveMessageListener(onReceiveMessageListener);
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // A rejected token is only logged; no new token is fetched and no group is joined.
                AppLog.e(TAG, "Incorrect token");
            }

            @Override
            public void onSuccess(String s) {
                AppLog.d(TAG, "connect success");
                /**
                 * 调用注册接口
                 */
                joinIMGroup(currentLiveGroupId, mSendUserInfo.getUserId(), true);
                // Both the live group and the live-start group are joined over HTTP, each with one
                // retry. Recall handling is set up only after a successful connection.
                joinIMGroup(liveStartGroupId, mSendUserInfo.getUserId(), true);
                onRecallListener();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                AppLog.e(TAG, "connect error: " + e.getMessage() + "|" + e.getValue());
            }
        });
    }

    private void logout() {
        // Closes the RongIM connection; called from quitChatRoom and from both outcomes of
        // quitFHChatRoom.
        RongIMClient.getInstance().logout();
    }

    /**
     * firstOrNot allows exactly one retry. A reply code other than 200 or an error on the first
     * try calls again with false, and a second failure is only logged.
     */
    private void joinIMGroup(String id, String userId, boolean firstOrNot) {
        String body = String.format(JOIN_GROUP_BODY, userId, id, "");
        RetrofitManager.builder().joinIMGroup(body).compose(RxUtil.rxSchedulerHelper()).subscribe(rongGroupResult -> {
            if (rongGroupResult.code != 200) {
                if (firstOrNot) {
                    joinIMGroup(id, userId, false);
                } else {
                    AppLog.d(TAG, "Join group fail");
                }
            }
        }, throwable -> {
            if (firstOrNot) {
                joinIMGroup(id, userId, false);
            } else {
                throwable.printStackTrace();
                AppLog.e(TAG, "Join group fail");
            }
        });
    }

    /**
     * Mirrors joinIMGroup: one retry on a non-200 code or an error, and the final failure is only
     * logged.
     */
    private void quitIMGroup(String id, String userId, boolean firstOrNot) {
        String body = String.format(QUIT_GROUP_BODY, userId, id);
        AppLog.d(TAG, "quitIMGroup start body=" + body);
        RetrofitManager.builder().quitIMGroup(body).compose(RxUtil.rxSchedulerHelper()).subscribe(rongGroupResult -> {
            AppLog.d(TAG, "quitIMGroup id=" + id + "  userId=" + userId + " code:" + rongGroupResult.code);
            if (rongGroupResult.code != 200) {
                if (firstOrNot) {
                    quitIMGroup(id, userId, false);
                } else {
                    AppLog.d(TAG, "Quit group fail");
                }
            }
        }, throwable -> {
            if (firstOrNot) {
                quitIMGroup(id, userId, false);
            } else {
                throwable.printStackTrace();
                AppLog.e(TAG, "Quit group fail id=" + id + "  userId=" + userId);
            }
        });
    }

    @Override
    public void collectNews(String newsId) {
        // Logged-in users collect on the server, and the returned favourite is cached locally;
        // guests collect only in the local store.
        if (com.fensatro.en.common.info.UserInfo.getInstance().isLogin()) {
            FavoritesRequest.Favorites collect = new FavoritesRequest.Favorites();
            collect.setDeviceId(AppInfo.getInstance().getDeviceId());
            collect.setUserId(com.fensatro.en.common.info.UserInfo.getInstance().getUserId());
            collect.setNewsId(newsId);
            Flowable.just(new Object())
                    .flatMap(mObject -> RetrofitManager.builder().collectNews(new FavoritesRequest(collect)))
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleToken())
                    .compose(mView.bindRxLifeCycle())
                    .subscribe(favoritesResult -> {
                        // Code 0 counts as collected even if no data came back, in which case no
                        // local row is written, so isNewsCollected can still return false.
                        if (favoritesResult.getCode() == 0) {
                            mView.onCollectionNewsResult(true);
                            if (favoritesResult.getData() != null) {
                                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(favoritesResult.getData());
                            }
                            // Both paths log the same feed action code, and only when a collection
                            // is attempted through to a result.
                            mView.logFeedAction(33);
                        } else {
                            mView.onCollectionNewsResult(false);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        mView.onCollectionNewsResult(false);
                    });
        } else {
            // The guest path needs mNewsDetail from a successful requestData; without it nothing
            // is saved and the view gets no result.
            if (mNewsDetail != null) {
                FavoritesDataBean dataBean = BeanUtil.parseToFavoritesDataBean(mNewsDetail);
                if (dataBean != null) {
                    GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(dataBean);
                    mView.onCollectionNewsResult(true);
                } else {
                    mView.onCollectionNewsResult(false);
                }
                mView.logFeedAction(33);
            }
        }
    }

    @Override
    public void cancelCollectNews(String newsId) {
        if (com.fensatro.en.common.info.UserInfo.getInstance().isLogin()) {
            // Cancelling on the server needs the collection id cached when collecting; if there is
            // none, the call returns without telling the view.
            String collectionId = getNewsCollectionId(newsId);
            if (collectionId == null) return;
            FavoritesRequest.Favorites favoritesBean = new FavoritesRequest.Favorites();
            favoritesBean.setUserId(com.fensatro.en.common.info.UserInfo.getInstance().getUserId());
            favoritesBean.setCollectionId(collectionId);
            Flowable.just(new Object())
                    .flatMap(mObject -> RetrofitManager.builder().cancelCollectNews(new FavoritesRequest(favoritesBean)))
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleToken())
                    .compose(mView.bindRxLifeCycle())
                    .subscribe(baseRmrbResponseBean -> {
                        // On success the local row is removed and the view gets false. On a failed
                        // code or error the view gets true, because the news stays collected.
                        if (baseRmrbResponseBean.getCode() == 0) {
                            mView.onCollectionNewsResult(false);
                            removeCollectedNews(newsId);
                            mView.logFeedAction(34);
                        } else {
                            mView.onCollectionNewsResult(true);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        mView.onCollectionNewsResult(true);
                    });
        } else {
            // A guest's favourite exists only locally, so the local delete alone counts as
            // cancelled and is reported without a check.
            removeCollectedNews(newsId);
            mView.onCollectionNewsResult(false);
            mView.logFeedAction(34);
        }
    }

    @Override
    public boolean isNewsCollected(String newsId) {
        // Collected means a local row exists for the id; a null id or a storage error gives false.
        if (newsId == null) return false;
        FavoritesDataBean favoritesDataBean = null;
        try {
            favoritesDataBean = GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load(newsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (favoritesDataBean != null) {
            return true;
        } else {
            return false;
        }
    }

    private void updateOnlineUserCount() {}

    private void addChatMessage(Message message) {
        // Assumes the view is attached; sendMessage and sendImageMessage call this before posting
        // anything to the backend.
        mView.addChatRoomMessage(convertChatRoomData(message));
    }

    private void addLiveRoomMessage(Message message) {
        mView.addLiveRoomMessage(convertLiveRoomData(message));
    }

    /**
     * The message extra is treated as JSON for a SendUserInfo. If it parses, its name, portrait
     * and id replace the item's sender fields. Empty or unparsable extras leave the item
     * unchanged.
     */
    private void convertUserData(LiveMessageBean.LiveMessageInfoBean item, String userInfo) {
        if (TextUtils.isEmpty(userInfo)) return;
        try {
            Gson gson = new Gson();
            SendUserInfo extraUser = NBSGsonInstrumentation.fromJson(gson, userInfo, SendUserInfo.class);
            if (extraUser != null) {
                item.nickName = extraUser.getName();
                item.avatar = extraUser.getPortraitUri();
                item.userId = extraUser.getUserId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps live-group content to type "0" text, "1" image or "2" for a LiveMessage post; other
     * content keeps its id and time but gets no type or text.
     */
    private LiveMessageBean.LiveMessageInfoBean convertLiveRoomData(Message message) {
        LiveMessageBean.LiveMessageInfoBean item = new LiveMessageBean.LiveMessageInfoBean();
        item.messageId = String.valueOf(message.getMessageId());
        item.lngInsertDt =  String.valueOf(message.getSentTime());
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            item.type = "0";
            item.text = textMessage.getContent();
            convertUserData(item, textMessage.getExtra());
        } else if (content instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) content;
            item.type = "1";
            item.text = "";
            // Only the thumbnail URI's path is kept as the single image URL for live images.
            if (imageMessage.getThumUri() != null) {
                List<LiveMessageBean.LiveImageInfoBean> imgList = new ArrayList<>();
                LiveMessageBean.LiveImageInfoBean img = new LiveMessageBean.LiveImageInfoBean();
                img.url = imageMessage.getThumUri().getPath();
                imgList.add(img);
                item.imgList = imgList;
            }
            convertUserData(item, imageMessage.getExtra());
        } else if (content instanceof LiveMessage) {
            LiveMessage liveMessage = (LiveMessage) content;
            item.type = "2";
            item.text = liveMessage.getContent();
            // Live posts carry a sender object, so the JSON extra used for text and images is not
            // read here.
            if (liveMessage.getSenderUserInfo() != null) {
                item.nickName = liveMessage.getSenderUserInfo().getName();
                item.avatar = liveMessage.getSenderUserInfo().getPortraitUri();
            }
            List<LiveImage> itemList = liveMessage.getImgList();
            if (itemList != null) {
                List<LiveMessageBean.LiveImageInfoBean> imgList = new ArrayList<>();
                for (LiveImage image : itemList) {
                    LiveMessageBean.LiveImageInfoBean img = new LiveMessageBean.LiveImageInfoBean();
                    img.url = image.getImageUri();
                    imgList.add(img);
                }
                item.imgList = imgList;
            }
        }
        return item;
    }

    /**
     * Used for chat messages and recalls; unlike the live conversion it handles text and images
     * only and always fills in the sender fields.
     */
    private LiveMessageBean.LiveMessageInfoBean convertChatRoomData(Message message) {
        LiveMessageBean.LiveMessageInfoBean item = new LiveMessageBean.LiveMessageInfoBean();
        item.messageId = String.valueOf(message.getMessageId());
        item.lngInsertDt =  String.valueOf(message.getSentTime());
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            item.type = "0";
            item.text = textMessage.getContent();
            convertUserData(item, textMessage.getExtra());
        } else if (content instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) content;
            item.type = "1";
            item.text = "";
            // The image source is chosen in order: remote URI, then local file, then thumbnail, so
            // a sent image shows its server copy once one exists.
            if (imageMessage.getRemoteUri() != null) {
                item.photoUri = imageMessage.getRemoteUri();
            } else if (imageMessage.getLocalUri() != null) {
                item.photoUri = imageMessage.getLocalUri();
            } else if (imageMessage.getThumUri() != null) {
                item.photoUri = imageMessage.getThumUri();
            }
            convertUserData(item, imageMessage.getExtra());
        }
        // Falls back to the message's sender id and the localized unknown name when the extra
        // carried none.
        if (TextUtils.isEmpty(item.userId)) {
            item.userId = message.getSenderUserId();
        }
        if (TextUtils.isEmpty(item.nickName)) {
            item.nickName = GlobalApplication.getContext().getResources().getString(R.string.chat_room_unknown_username);
        }
        // Reads mSendUserInfo, so this requires joinChatRoom to have run; a match marks the
        // message as the current user's own.
        if (item.userId.equals(mSendUserInfo.getUserId())) {
            item.isFromCurrentUser = true;
        }
        return item;
    }

    private void joinFHChatRoom(boolean first) {
        // Joins the flow-heart chat room with 5 as the default message count. On the first failure
        // it retries once with first set to false, and later errors are only logged.
        RongIMClient.getInstance().joinChatRoom(currentFHChatRoomId, 5, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                AppLog.d(TAG, "join chatRoom success");
                updateOnlineUserCount();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                AppLog.e(TAG, "join chatRoom error:" + e.getValue() + "|" + e.getMessage());
                if (first) {
                    joinFHChatRoom(false);
                }
            }
        });
    }

    private void quitFHChatRoom() {
        // The leave heart is sent before quitting so it reaches the room; RongIM logs out on
        // either quit outcome.
        sendFlowHeart(true);
        AppLog.d(TAG, "quitChatRoom start id=" + currentFHChatRoomId);
        RongIMClient.getInstance().quitChatRoom(currentFHChatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                AppLog.d(TAG, "quitChatRoom success");
                logout();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                AppLog.e(TAG, "quitChatRoom error:" + e.getValue() + "|" + e.getMessage());
                logout();
            }
        });
    }

    private void getRoomHistoryData(String id, String lastId, int page, Callback callback) {
        // Without a callback the result could not be delivered, so no request is made; pages
        // always hold 20 items and are scoped to mNewsId.
        if (callback == null) return;
        AppLog.d(TAG, "getHistory id=" + id + " page=" + page + " lastId=" + lastId);
        LiveRoomLoadBean.loadData(mNewsId, id, lastId, page, 20, callback);
    }
}
