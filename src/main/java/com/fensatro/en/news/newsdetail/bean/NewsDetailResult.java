package com.fensatro.en.news.newsdetail.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

public class NewsDetailResult extends BaseRmrbResponseBean {
}
