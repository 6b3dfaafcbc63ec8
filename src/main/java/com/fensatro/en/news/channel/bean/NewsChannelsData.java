package com.fensatro.en.news.channel.bean;

public class NewsChannelsData {
}
