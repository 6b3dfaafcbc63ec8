package com.fensatro.en.common.model;

public class AccessTokenModel {
}
