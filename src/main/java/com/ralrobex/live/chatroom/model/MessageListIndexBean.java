/*
 * Fixes the generic split-index base to hold live chat message info entries.
 */
package com.ralrobex.live.chatroom.model;

import com.ralrobex.entity.base.BaseSplitIndexBean;

public class MessageListIndexBean extends BaseSplitIndexBean<LiveMessageBean.LiveMessageInfoBean> {
}
