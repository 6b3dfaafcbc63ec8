package com.fensatro.en.news.channel;

/**
 * Posted when the channel list or the chosen channel changes: eventType names the change
 * ("channeltype_datachange", "channeltype_onlayclick", "channeltype_video_brnn"), eventMsg carries a
 * channel id where one is needed, currentTab the tab to show.
 */
public class ChannelEvent {
    private final String eventType;
    private final String eventMsg;
    private final int currentTab;

    public ChannelEvent(String eventType, String eventMsg, int currentTab) {
        this.eventType = eventType;
        this.eventMsg = eventMsg;
        this.currentTab = currentTab;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventMsg() {
        return eventMsg;
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
