/*
 * Groups the parts of one news detail screen: the detail beans, the topic video block and the list
 * of typed rows.
 */
package com.fensatro.en.news.newsdetail.module;

import com.fensatro.en.news.newsdetail.bean.NewsDetail;
import com.fensatro.en.news.newsdetail.bean.NewsDetailInfo;

import java.util.ArrayList;

public class NewsDetailContent {

	public NewsDetailTopicVideoList newsDetailTopicVideoList;

	public NewsDetailInfo mDetailInfo;

	public NewsDetail newsDetail;

	public ArrayList<NewsDetailItem> mContentList;
}
