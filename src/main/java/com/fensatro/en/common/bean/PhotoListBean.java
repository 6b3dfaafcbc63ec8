package com.fensatro.en.common.bean;

public class PhotoListBean {
}
