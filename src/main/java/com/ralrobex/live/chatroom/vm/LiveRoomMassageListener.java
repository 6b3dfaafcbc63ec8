package com.ralrobex.live.chatroom.vm;

import com.ralrobex.live.chatroom.model.MessageListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * Callbacks for the chat room history request. Exactly one of the three is expected per request.
 */
public interface LiveRoomMassageListener extends IVMCallback
{
	/**
	 * 获取房间内成功
	 *
	 * @param messageListIndexBean
	 */
	void onChatRoomHistoryDataSuccess(MessageListIndexBean messageListIndexBean);

	/**
	 * 获取房间内失败
	 *
	 * @param respCode
	 * @param msg
	 */
	void onChatRoomHistoryDataFailed(int respCode, String msg);

	/**
	 * 获取房间内失败
	 *
	 * @param message
	 */
	void onChatRoomHistoryDataError(String message);
}
