/*
 * Integer codes 1 through 10 for login sources. The IntDef lists every constant, so lint flags
 * other ints wherever this annotation is applied, and SOURCE retention leaves nothing at runtime.
 */
package com.ralrobex.base_mob.enums;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 登录方式
 */
@IntDef({MobLoginEnum.FACEBOOK, MobLoginEnum.INSTAGRAM, MobLoginEnum.LINKEDIN, MobLoginEnum.SINA
        , MobLoginEnum.TIKTOK, MobLoginEnum.TWITTER, MobLoginEnum.WECHAT, MobLoginEnum.YOUTUBE
        , MobLoginEnum.GOOGLE,MobLoginEnum.MORE})
@Retention(RetentionPolicy.SOURCE)
public @interface MobLoginEnum {

    int FACEBOOK = 1;
    int INSTAGRAM = 2;
    int LINKEDIN = 3;
    int SINA = 4;
    int TIKTOK = 5;
    int TWITTER = 6;
    int WECHAT = 7;
    int YOUTUBE = 8;
    int GOOGLE = 9;
    int MORE= 10;
}
