package com.fensatro.en.common.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

public class IMTokenResult extends BaseRmrbResponseBean {
}
