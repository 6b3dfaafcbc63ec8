package com.fensatro.en.news.live.live;

public class SendUserInfo {
}
