package com.fensatro.en.news.live;

import com.fensatro.en.news.live.live.LiveMessageBean;
import com.fensatro.en.news.newsdetail.bean.NewsDetail;
import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.List;

/**
 * Groups the view and presenter interfaces of the live room screen, so the two sides share one
 * contract.
 */
public class LiveRoomContract {
    /**
     * Screen side of the live room. The chat room and the live room each have separate callbacks
     * for history, new messages, recalls and load failures. The history callbacks and their
     * failure callbacks carry the same isLoadMore flag, so the view can tell which request an
     * outcome belongs to. The history callbacks also receive lastTs with each batch.
     */
    public interface LiveRoomView extends BaseContract.BaseView {
        /**
         * 更新视图信息
         *
         * @param newsDetail
         */
        void updateData(final NewsDetail newsDetail);

        /**
         * 转发
         *
         * @param url
         */
        void logFeedAction(int url);

        /**
         * 添加聊天室在线消息
         *
         * @param messageInfoList message list
         */
        void addChatRoomHistoryMessages(List<LiveMessageBean.LiveMessageInfoBean> messageInfoList, boolean isLoadMore, int lastTs);

        /**
         * 添加聊天室消息
         *
         * @param message message
         */
        void addChatRoomMessage(LiveMessageBean.LiveMessageInfoBean message);

        /**
         * loadChatRoomHistoryFail
         */
        void loadChatRoomHistoryFail(boolean isLoadMore);

        /**
         * 更新在线人数
         *
         * @param onlineUserCount the number of current online users
         */
        void updateOnlineUserCount(int onlineUserCount);

        /**
         * 直播启动了
         */
        void liveStarted();

        /**
         * 添加直播间在线消息
         *
         * @param messageInfoList message list
         */
        void addLiveRoomHistoryMessages(List<LiveMessageBean.LiveMessageInfoBean> messageInfoList, boolean isLoadMore, int lastTs);

        /**
         * 添加直播间消息
         *
         * @param message message
         */
        void addLiveRoomMessage(LiveMessageBean.LiveMessageInfoBean message);

        /**
         * loadLiveRoomHistoryFail
         */
        void loadLiveRoomHistoryFail(boolean isLoadMore);

        /**
         * 发送心形动画
         *
         * @param flowCount
         * @param isFromSelf
         */
        void flowHeart(int flowCount,
                       boolean isFromSelf);

        /**
         * 从直播间撤回消息
         *
         * @param message message
         */
        void recallLiveRoomMessage(LiveMessageBean.LiveMessageInfoBean message);

        /**
         * 从聊天室撤回消息
         *
         * @param message message
         */
        void recallChatRoomMessage(LiveMessageBean.LiveMessageInfoBean message);

        /**
         * 新闻收藏结果回调
         *
         * @param isCollected true:已收藏，false：未收藏
         */
        void onCollectionNewsResult(boolean isCollected);
    }

    /**
     * Logic side of the live room. Chat room and live room history are requested by separate
     * methods. The results come back through the matching view callbacks. Collection state is
     * queried and changed per news id.
     */
    public interface LiveRoomPresenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 请求直播间详情
         */
        void requestData(final String newsId);

        /**
         * 判断当前用户是否可以发言
         *
         * @return true:可以，false：不可以
         */
        boolean canSendMessage();

        /**
         * 发送文本聊天消息
         *
         * @param message the message to send
         */
        void sendMessage(String message);

        /**
         * 启动心跳动画
         *
         * @param withAnimation
         */
        void sendFlowHeart(boolean withAnimation);

        /**
         * 查询是否收藏了该新闻
         *
         * @param newsId the news id
         */
        boolean isNewsCollected(String newsId);

        /**
         * 收藏当前新闻
         *
         * @param newsId the news id
         */
        void collectNews(String newsId);

        /**
         * 取消收藏
         */
        void cancelCollectNews(String newsId);

        /**
         * 加入聊天室
         *
         * @param ak
         * @param sdk_type
         * @param chatRoomId 聊天室id
         */
        void joinChatRoom(final String ak,
                          final String sdk_type,
                          final String chatRoomId);

        /**
         * 退出聊天室
         */
        void quitChatRoom();

        /**
         * 请求聊天室历史消息
         */
        void requestChatRoomHistoryMessages();

        /**
         * 请求直播间历史消息
         */
        void requestLiveRoomHistoryMessages();
    }
}
