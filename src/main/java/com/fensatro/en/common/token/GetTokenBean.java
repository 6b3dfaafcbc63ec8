package com.fensatro.en.common.token;

public class GetTokenBean {
}
