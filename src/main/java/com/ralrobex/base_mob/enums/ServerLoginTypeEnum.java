/*
 * String codes "0" to "6" for the login types used by the server API. They do not match
 * MobLoginEnum's ints: Facebook is 1 there but "2" here, so the two are not interchangeable.
 */
package com.ralrobex.base_mob.enums;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 接口的登录类型
 */
@StringDef({ServerLoginTypeEnum.EMAIL, ServerLoginTypeEnum.WECHAT, ServerLoginTypeEnum.FACEBOOK
        , ServerLoginTypeEnum.TWITTER, ServerLoginTypeEnum.APPLE_ID, ServerLoginTypeEnum.GOOGLE_ID, ServerLoginTypeEnum.SINA})
@Retention(RetentionPolicy.SOURCE)
public @interface ServerLoginTypeEnum {

    String EMAIL = "0";

    String WECHAT = "1";

    String FACEBOOK = "2";

    String TWITTER = "3";

    String APPLE_ID = "4";

    String GOOGLE_ID = "5";

    String SINA = "6";
}
