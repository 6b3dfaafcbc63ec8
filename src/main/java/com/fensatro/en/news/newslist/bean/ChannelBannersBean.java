package com.fensatro.en.news.newslist.bean;

public class ChannelBannersBean {
}
