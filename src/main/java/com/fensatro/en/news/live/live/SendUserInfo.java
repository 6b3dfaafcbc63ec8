package com.fensatro.en.news.live.live;

/**
 * Sender of a live-room chat message, sent as JSON in the message extra and read back from it.
 */
public class SendUserInfo {
    public SendUserInfo(String userId, String name, String portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    private String userId;
    private String name;
    private String portraitUri;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
