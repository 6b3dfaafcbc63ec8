/*
 * Holds one chat line with its sender, text, time and images. Two messages are equal, and hash
 * alike, only when their messageId matches; every other field is ignored.
 */
package com.fensatro.en.news.live.live;

import android.net.Uri;

import java.util.Objects;

public class ChatMessage {

    public int messageId;
    public String userName;
    public String userId;
    public String message;

    public long timeStamp;
    public Uri avatarUri;
    public Uri photoUri = null;

    public boolean isFromCurrentUser = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChatMessage message = (ChatMessage) o;
        return messageId == message.messageId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageId);
    }
}
