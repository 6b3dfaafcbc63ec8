package com.fensatro.en.news.topic.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

public class TopicNewsListResult extends BaseRmrbResponseBean {
}
