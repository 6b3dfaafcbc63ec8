/*
 * Shows a live room's chat messages and turns chat-room control messages into app-wide events.
 * Arguments from newInstance give the room and live ids. initView builds the list, joins the room
 * and wires the listeners and the ViewModel. Incoming text messages are checked on the main
 * thread: plain chat text becomes a list item through the presenter, while typed messages post
 * stop, pad-change or offline events to LiveDataBus. History pages come from the ViewModel, and
 * pageNum is moved forward on load-more and moved back when that load fails. onDestroyView removes
 * each listener and leaves the room.
 */
package com.ralrobex.live.chatroom.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.baseim.common.ChatRoomAction;
import com.example.baseim.im.IMManager;
import com.ralrobex.common.base.BaseSplitFragment;
import com.ralrobex.entity.response.LiveBroadcastGasketBean;
import com.ralrobex.entity.response.LiveEndMessage;
import com.ralrobex.live.R;
import com.ralrobex.live.chatroom.LiveRoomPresenterImpl;
import com.ralrobex.live.chatroom.model.LiveMessageBean;
import com.ralrobex.live.chatroom.model.MessageListIndexBean;
import com.ralrobex.live.chatroom.vm.LiveRoomMassageListener;
import com.ralrobex.live.chatroom.vm.LiveRoomMassageViewModel;
import com.ralrobex.live.custom.CustomActivity;
import com.ralrobex.live.custom.UserFragment;
import com.ralrobex.live.custom.previewlibrary.GPreviewBuilder;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.json.GsonUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 直播间消息的Fragment
 */
public class LiveRoomFragment extends BaseSplitFragment {

    /**
     * Turns a received IM Message into a list item in handleReceivedMessage; it is set to null in
     * onDestroyView.
     */
    private LiveRoomPresenterImpl presenter = new LiveRoomPresenterImpl();

    /**
     * 直播房间ID
     */
    private String liveId;

    /**
     * 聊天室ID
     */
    private String chatRoomId;

    /**
     * 直播ID  用于获取聊天室历史消息使用  只用于接口调用
     */
    private long liveIdNumber;

    /**
     * Set in initViewModel; until then loadHistory does nothing, so a lazyLoadData call that comes
     * earlier fetches no history.
     */
    private LiveRoomMassageViewModel viewModel;

    private RecyclerView recyclerView;

    private com.ralrobex.live.chatroom.view.LiveMessageAdapter messageAdapter;

    /**
     * 是否正在加载更多
     */
    private boolean loadingMore;

    /**
     * 创建fragment
     *
     * @param liveId    直播间ID
     * @param roomId    直播聊天室ID
     * @param liveIdNum 直播数据ID
     * @return Fragment
     */
    public static LiveRoomFragment newInstance(String liveId, String roomId, long liveIdNum) {
        // These argument keys must match the ones joinChatRoom2 reads, or the fragment runs with
        // null ids and a live number of 0.
        LiveRoomFragment fragment = new LiveRoomFragment();
        Bundle args = new Bundle();
        args.putString("live_id", liveId);
        args.putString("roomId", roomId);
        args.putLong("mLiveId", liveIdNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_room;
    }

    @Override
    protected String getLogTag() {
        return "直播间==LiveRoomFragment";
    }

    /**
     * 注册接收聊天室消息
     */
    public void initReceiveMessagesIM() {
        // Called from perCreate, before initView has read chatRoomId; until then the target-id
        // check in receiveListener turns away any message whose target is not null.
        RongCoreClient.addOnReceiveMessageListener(receiveListener);
    }

    /**
     * 移除接收聊天室消息
     */
    public void removeReceiveMessagesIM() {
        // Pairs with initReceiveMessagesIM; onDestroyView calls it so the global SDK listener
        // stops feeding a view that no longer exists.
        RongCoreClient.removeOnReceiveMessageListener(receiveListener);
    }

    public void initRecyclerView(View baseView) {
        recyclerView = (RecyclerView) ViewUtils.findViewById(baseView, R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ArrayList<LiveMessageBean.LiveMessageInfoBean> dynamicList = new ArrayList<>();
        // The adapter starts with an empty list; live messages and history pages are added to it
        // later.
        messageAdapter = new com.ralrobex.live.chatroom.view.LiveMessageAdapter(dynamicList);
        /*防止动态刷新*/
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);
        // RecyclerView only lets this be changed while the adapter has no observers, so it must
        // come before setAdapter.
        messageAdapter.setHasStableIds(true);
        recyclerView.setAdapter(messageAdapter);
        initSwipeRefreshLayoutAndAdapter(messageAdapter, false);
    }

    @Override
    protected void initView(View baseView) {
        // The order matters: setupListeners and initViewModel both use messageAdapter, and
        // joinChatRoom2 sets chatRoomId and the ids that loadHistory and the receive filter read.
        initRecyclerView(baseView);
        joinChatRoom2();
        setupListeners();
        initViewModel();
    }

    private void joinChatRoom2() {
        Bundle data = getArguments();
        // With no arguments the ids stay unset and the room is never joined.
        if (data == null) {
            return;
        }
        liveId = data.getString("live_id");
        chatRoomId = data.getString("roomId");
        liveIdNumber = data.getLong("mLiveId");

        // A count of -1 asks the SDK to pull no earlier messages on joining; history comes through
        // loadHistory instead.
        RongIMClient.getInstance().joinChatRoom(chatRoomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
            }
        });
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        messageAdapter.setImageClickListener(new LiveMessageAdapter.ImageClickListener() {
            @Override
            public void onChatImageClicked(ArrayList bannerList, int clickedImagePosition) {
            }

            @Override
            public void onLiveImageClicked(List bannerList, int clickedImagePosition) {
                // A tap on an empty image list opens nothing; otherwise the preview opens at the
                // tapped index with a numeric page indicator.
                if (CommonUtil.isNotEmpty(bannerList)) {
                    GPreviewBuilder.from(getActivity())
                            .to(CustomActivity.class)
                            .setData(bannerList)
                            .setUserFragment(UserFragment.class)
                            .setCurrentIndex(clickedImagePosition)
                            .setSingleFling(true)
                            .isDisableDrag(true)
                            .setSingleShowType(false)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            }
        });
        // The member listener is set globally on the SDK and is cleared again in onDestroyView.
        RongChatRoomClient.setChatRoomMemberListener(memberListener);
    }

    /**
     * 聊天室成员变更监听
     */
    RongChatRoomClient.ChatRoomMemberActionListener memberListener = (members, changeInfo) -> onMemberChanged(members, changeInfo);

    /**
     * 聊天室内成员发生变更
     *
     * @param members
     * @param changeInfo
     */
    private void onMemberChanged(List members, String changeInfo) {
    }

    /**
     * IM聊天室消息监听
     */
    OnReceiveMessageWrapperListener receiveListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile profile) {
            // The SDK calls back off the UI thread, so all checks and adapter updates run on the
            // main thread.
            ThreadPoolUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only chat-room messages aimed at this fragment's room go on; private and
                        // other-room messages are dropped.
                        if (message.getConversationType() != Conversation.ConversationType.CHATROOM
                                || !TextUtils.equals(message.getTargetId(), chatRoomId)) {
                            return;
                        }
                        MessageContent content = message.getContent();
                        if (content != null) {
                            String objectName = message.getObjectName();
                            if (StringUtils.isBlank(objectName)) {
                                return;
                            }
                            switch (objectName) {
                                case "RC:TxtMsg":
                                    // The cast relies on the object name having matched the SDK's
                                    // text-message type.
                                    TextMessage singleText = (TextMessage) content;
                                    String singleTextContent = singleText.getContent();
                                    if (StringUtils.isBlank(singleTextContent)) {
                                        return;
                                    }
                                    // The text itself must be a JSON object; anything else throws
                                    // here, and the outer catch drops the message quietly.
                                    JSONObject jsonObject = (JSONObject) JSON.parse(singleTextContent);
                                    // Messages without the type key count as ordinary chat and go
                                    // to the list.
                                    if (!jsonObject.containsKey("imMessageTypeEnum")) {
                                        /*普通的聊天消息  显示在列表中*/
                                        handleReceivedMessage(message);
                                        return;
                                    }
                                    String type = jsonObject.getString("imMessageTypeEnum");
                                    if ("STOP_LIVE".equals(type)) {
                                        /*停止直播*/
                                        LiveEndMessage liveEndMessage = GsonUtils.fromJson(singleTextContent, LiveEndMessage.class);
                                        String messageType = liveEndMessage.getImMessageTypeEnum();
                                        if (StringUtils.isBlank(messageType)) {
                                            return;
                                        }
                                        if ("STOP_LIVE".equals(messageType)) {
                                            // STOP_LIVE posts the general finish event plus a
                                            // video-end event, while OFFLINE_LIVE posts the finish
                                            // event plus an offline event.
                                            LiveDataBus.getInstance().with("received_live_finish_event", Boolean.class).postValue(true);
                                            LiveDataBus.getInstance().with("video_end_pybk", Boolean.class).postValue(true);
                                        }
                                    } else if ("CHANGE_PAD".equals(type)) {
                                        /*更换垫片*/
                                        LiveEndMessage liveDataMessage = GsonUtils.fromJson(singleTextContent, LiveEndMessage.class);
                                        String dataType = liveDataMessage.getImMessageTypeEnum();
                                        if (StringUtils.isBlank(dataType)) {
                                            return;
                                        }
                                        // The payload sits in the message's data field and is
                                        // parsed a second time; if that parse gives null, nothing
                                        // is posted.
                                        LiveBroadcastGasketBean bean = GsonUtils.fromJson(liveDataMessage.getData(), LiveBroadcastGasketBean.class);
                                        if (bean != null) {
                                            LiveDataBus.getInstance().with("received_live_shim_event", LiveBroadcastGasketBean.class).postValue(bean);
                                        }
                                    } else if ("OFFLINE_LIVE".equals(type)) {
                                        /*直播下线*/
                                        LiveEndMessage offlineLiveMessage = GsonUtils.fromJson(singleTextContent, LiveEndMessage.class);
                                        String offlineMessageType = offlineLiveMessage.getImMessageTypeEnum();
                                        if (StringUtils.isBlank(offlineMessageType)) {
                                            return;
                                        }
                                        if ("OFFLINE_LIVE".equals(offlineMessageType)) {
                                            LiveDataBus.getInstance().with("received_live_finish_event", Boolean.class).postValue(true);
                                            LiveDataBus.getInstance().with("offline_live_finish_event", Boolean.class).postValue(true);
                                        }
                                    }
                                    // Type values other than the three above are ignored.
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        /*消息解析失败时忽略*/
                    }

                }
            });
        }
    };

    /**
     * 加载历史消息
     */
    private void loadHistory() {
        if (viewModel == null) {
            return;
        }
        // The live number is sent as text, for example 0 becomes "0"; pageNum and pageSize come
        // from the base class and change with load-more.
        viewModel.getChatRoomHistoryData("" + liveIdNumber, liveId, String.valueOf(pageNum), String.valueOf(pageSize));
    }

    /**
     * 处理收到消息
     *
     * @param message 接收到的消息
     */
    private void handleReceivedMessage(Message message) {
        // A message with no text and no images, for example an empty text and a null or empty
        // imgList, is not shown.
        LiveMessageBean.LiveMessageInfoBean messageInfoBean = presenter.convertLiveRoomData(message);
        if (TextUtils.isEmpty(messageInfoBean.text) && !CommonUtil.isNotEmpty(messageInfoBean.imgList)) {
            /*空数据不显示*/
            return;
        }
        /*添加数据*/
        addMessageItem(messageInfoBean);
    }

    /**
     * 添加消息
     *
     * @param data MessageInfo
     */
    private void addMessageItem(LiveMessageBean.LiveMessageInfoBean data) {
        if (messageAdapter == null || recyclerView == null) {
            return;
        }
        // The whole list is redrawn after each add, and the view then jumps to position 0.
        messageAdapter.addLiveMessage(data);
        messageAdapter.notifyDataSetChanged();
        /*滚动到最上面了*/
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
    }

    @Override
    protected void lazyLoadData() {
        // Loads the first page using the current pageNum, with loadingMore still false.
        loadHistory();
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        viewModel = getViewModelThis(LiveRoomMassageViewModel.class);
        // Bound to this fragment's lifecycle and also removed by hand in onDestroyView.
        IMManager.getInstance().getChatRoomAction().observe(this, new Observer<ChatRoomAction>() {
            @Override
            public void onChanged(ChatRoomAction action) {
                onActionChanged(action);
            }

            /**
             * 聊天室状态
             * @param action
             */
            private void onActionChanged(ChatRoomAction action) {
                // Only the ERROR status is checked here.
                if (action.status == ChatRoomAction.Status.ERROR) {
                    IRongCoreEnum.CoreErrorCode errorCode = IRongCoreEnum.CoreErrorCode.SUCCESS;
                }
            }
        });

        viewModel.observeLiveDetaListener(this, new LiveRoomMassageListener() {
            @Override
            public void onChatRoomHistoryDataSuccess(@NotNull MessageListIndexBean dataListResponse) {
                // Reset before the page goes to the base class, so a later error does not roll
                // back a page that has already loaded.
                loadingMore = false;
                handleSplitListData(messageAdapter, dataListResponse, pageSize, 0, 0, -1);
            }

            @Override
            public void onChatRoomHistoryDataError(String errorCode) {
                // A failed load-more moves the page back, so the next try asks for the same page
                // again.
                restorePageNum();
            }

            @Override
            public void onChatRoomHistoryDataFailed(int errorCode, String message) {
                restorePageNum();
            }
        });
    }

    /**
     * Pull-to-refresh does nothing here; history is only paged forward.
     */
    @Override
    protected void onRefreshData() {

    }

    @Override
    protected void onLoadMoreData() {
        // The page moves forward before the request; for example pageNum 2 becomes 3, and if the
        // load fails restorePageNum sets it back to 2.
        pageNum++;
        loadingMore = true;
        loadHistory();
    }

    private void restorePageNum() {
        // Only a failed load-more moves the page back; a failed first load, where loadingMore is
        // false, leaves pageNum as it is.
        if (loadingMore) {
            pageNum--;
            loadingMore = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /*移除IM聊天室消息监听*/
        IMManager.getInstance().getChatRoomAction().removeObservers(this);
        removeReceiveMessagesIM();
        // Only this fragment's observers of the finish event are removed; other pages that watch
        // the event keep theirs.
        LiveDataBus.getInstance().with("received_live_finish_event", Boolean.class).removeObservers(this);

        // The SDK member listener is global, so it is cleared here so that no later callback
        // reaches this fragment.
        if (memberListener != null) {
            memberListener = null;
            RongChatRoomClient.setChatRoomMemberListener(null);
        }
        if (presenter != null) {
            presenter = null;
        }
        // Leaves the room joined in joinChatRoom2, using the same chatRoomId; the result is not
        // used.
        RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
            }
        });
    }

    @Override
    protected void perCreate() {
        super.perCreate();
        // Registers the receive listener early in creation, before the view exists, so it covers
        // the whole life of the view; onDestroyView removes it.
        initReceiveMessagesIM();
    }
}
