/*
 * Share and action targets as int constants, with @IntDef limiting annotated ints to these
 * seventeen values, numbered 1 to 17.
 */
package com.ralrobex.base_mob.enums;

import androidx.annotation.IntDef;

/**
 * A new constant must also be added to this set, or lint flags it wherever the annotation is
 * applied.
 */
@IntDef({MobShareEnum.FACEBOOK, MobShareEnum.INSTAGRAM, MobShareEnum.LINKEDIN, MobShareEnum.SINA, MobShareEnum.TIKTOK,
        MobShareEnum.TWITTER, MobShareEnum.WECHAT, MobShareEnum.YOUTUBE, MobShareEnum.GOOGLE, MobShareEnum.COPY_LINK,
        MobShareEnum.MORE, MobShareEnum.MOMENTS, MobShareEnum.COLLECTION, MobShareEnum.LIKE, MobShareEnum.LOOP, MobShareEnum.FLOATING_WINDOW,
MobShareEnum.SPEED })
public @interface MobShareEnum {
    int FACEBOOK = 1;
    int INSTAGRAM = 2;
    int LINKEDIN = 3;
    int SINA = 4;
    int TIKTOK = 5;
    int TWITTER = 6;
    int WECHAT = 7;
    int YOUTUBE = 8;
    int GOOGLE = 9;
    int COPY_LINK = 10;
    int MORE = 11;
    int MOMENTS = 12;
    int COLLECTION = 13;
    int LIKE = 14;
    int LOOP = 15;
    int FLOATING_WINDOW = 16;
    int SPEED = 17;

}
