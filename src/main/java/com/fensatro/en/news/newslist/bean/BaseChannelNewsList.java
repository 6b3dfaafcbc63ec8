package com.fensatro.en.news.newslist.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

public class BaseChannelNewsList extends BaseRmrbResponseBean {
}
