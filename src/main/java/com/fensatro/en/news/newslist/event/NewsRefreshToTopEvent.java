package com.fensatro.en.news.newslist.event;

public class NewsRefreshToTopEvent {
}
