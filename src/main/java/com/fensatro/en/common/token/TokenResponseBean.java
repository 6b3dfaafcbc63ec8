package com.fensatro.en.common.token;

import com.fensatro.en.common.BaseRmrbResponseBean;

public class TokenResponseBean extends BaseRmrbResponseBean {
}
