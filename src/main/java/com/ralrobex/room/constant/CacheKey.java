/*
 * Holds string keys for cached mail header data (live bookings and messages: data, unread counts,
 * read flags), a history key prefix and a separator.
 */
package com.ralrobex.room.constant;

/**
 * mail头部消息缓存
 */
public interface CacheKey {
    String MAIL_LIVE_DATA = "mail_live_data";
    String MAIL_LIVE_UNREADNUMS = "mail_live_unreadnums";
    String MAIL_LIVE_READ = "mail_live_read";
    String MAIL_MSG_DATA = "mail_msg_data";
    String MAIL_MSG_UNREADNUMS = "mail_msg_unreadnums";
    String MAIL_MSG_NUMS = "MAIL_MSG_NUMS";
    String MAIL_MSG_READ = "mail_msg_read";

    String HISTORY = "history_";

    String SPLIT = ",,,";
}
