package com.fensatro.en.news.newsdetail.bean;

public class NewsComment {
}
