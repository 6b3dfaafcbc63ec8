package com.fensatro.en.news.newslist.event;

/**
 * Posted when the News tab is tapped again: the shown channel scrolls to its top and refreshes.
 */
public class NewsRefreshToTopEvent {
}
