package com.fensatro.en.news.channel;

public class ChannelEvent {
}
