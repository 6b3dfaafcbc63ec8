/*
 * Base for detail list entries; the public TYPE field holds the entry's type code.
 */
package com.fensatro.en.news.newsdetail.adapter.bean;

import com.fensatro.en.news.newsdetail.module.NewsDetailType;

public abstract class BaseDetailItem {
    public NewsDetailType TYPE;
}
