/*
 * Turns a RongCloud Message into a LiveMessageInfoBean for the live chat list. Every result
 * carries the message id. Type, text, sender name and avatar, insert time and image list are
 * filled only for RC:TxtMsg messages whose text parses as LiveDataMessage JSON with a sender.
 */
package com.ralrobex.live.chatroom;

import com.ralrobex.entity.response.LiveDataMessage;
import com.ralrobex.live.chatroom.model.LiveMessageBean;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.json.GsonUtils;
import com.ralrobex.toolset.time.TimeUtil;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomPresenterImpl {

    public LiveMessageBean.LiveMessageInfoBean convertLiveRoomData(Message message) {
        LiveMessageBean.LiveMessageInfoBean roomDataBean = new LiveMessageBean.LiveMessageInfoBean();
        roomDataBean.messageId = String.valueOf(message.getMessageId());
        MessageContent messageContent = message.getContent();
        if ("RC:TxtMsg".equals(message.getObjectName())) {
            MessageContent liveDataMessage = messageContent;
            // The cast relies on RC:TxtMsg content being a TextMessage.
            String text = ((TextMessage) liveDataMessage).getContent();
            LiveDataMessage dataMessage;
            try {
                dataMessage = GsonUtils.fromJson(text, LiveDataMessage.class);
            } catch (RuntimeException e) {
                // Unparsable text yields a bean holding just the message id, so one bad message
                // does not stop the conversion.
                return roomDataBean;
            }
            if (dataMessage == null || dataMessage.getSender() == null) {
                return roomDataBean;
            }
            roomDataBean.type = dataMessage.getDataType();
            roomDataBean.text = dataMessage.getText();
            roomDataBean.nickName = dataMessage.getSender().getName();
            roomDataBean.avatar = dataMessage.getSender().getSenderAvatarUrl();
            // The date is turned into a string before TimeUtil parses it.
            roomDataBean.lngInsertDt = TimeUtil.getTimeForParseRuleFull(dataMessage.getDate() + "");
            if (CommonUtil.isNotEmpty(dataMessage.getPictureUrls())) {
                List<LiveMessageBean.LiveImageInfoBean> imgList = new ArrayList<>();
                int size = dataMessage.getPictureUrls().size();
                for (int i = 0; i < size; i++) {
                    LiveMessageBean.LiveImageInfoBean imageInfoBean = new LiveMessageBean.LiveImageInfoBean(dataMessage.getPictureUrls().get(i));
                    imgList.add(imageInfoBean);
                    // imgList is assigned only on the last iteration, so an empty URL list leaves
                    // it unset; e.g. three URLs produce three beans and then one assignment.
                    if (i == size - 1) {
                        roomDataBean.imgList = imgList;
                    }
                }
            }
        }
        return roomDataBean;
    }
}
