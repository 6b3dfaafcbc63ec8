/*
 * Turns a login response's LoginUserData into a UserEntity by copying fields one by one. Account
 * fields are copied first, then profile fields from the nested user-extend object, and each group
 * has its own null check. A fresh UserEntity is always returned, so callers never get null back.
 */
package com.ralrobex.entity;

import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.room.entity.UserEntity;

public class LoginDataChangeUtils {

    /**
     * A null argument gives an entity with every field at its default value. A non-null argument
     * with no user-extend data gives filled account fields and profile fields left at their
     * defaults.
     */
    public static UserEntity loginDataParse(LoginUserData data) {
        UserEntity userEntity = new UserEntity();
        if (null != data) {
            // The response id becomes the entity's uid, while the other fields keep their names
            // and are assigned directly.
            userEntity.uid = data.getId();
            userEntity.phone = data.getPhone();
            userEntity.status = data.getStatus();
            userEntity.userType = data.getUserType();
            userEntity.certCode = data.getCertCode();
            userEntity.email = data.getEmail();
            userEntity.userName = data.getUserName();
            userEntity.source = data.getSource();
            userEntity.qq_binding = data.getQq_binding();
            userEntity.wechat_binding = data.getWechat_binding();
            userEntity.weibo_binding = data.getWeibo_binding();
            userEntity.facebook_binding = data.getFacebook_binding();
            userEntity.twitter_binding = data.getTwitter_binding();
            userEntity.google_binding = data.getGoogle_binding();
            userEntity.tenancy = data.getTenancy();
        }
        // The data null check is repeated because this block runs even when the first block was
        // skipped. getUserExtend is called again for each field rather than held in a local.
        if (null != data && null != data.getUserExtend()) {
            userEntity.address = data.getUserExtend().getAddress();
            userEntity.birthday = data.getUserExtend().getBirthday();
            userEntity.city = data.getUserExtend().getCity();
            userEntity.county = data.getUserExtend().getCounty();
            userEntity.creatorId = data.getUserExtend().getCreatorId();
            userEntity.deviceId = data.getUserExtend().getDeviceId();
            userEntity.headPhotoUrl = data.getUserExtend().getHeadPhotoUrl();
            userEntity.introduction = data.getUserExtend().getIntroduction();
            userEntity.lastLoginTime = data.getUserExtend().getLastLoginTime();
            userEntity.province = data.getUserExtend().getProvince();
            userEntity.sex = data.getUserExtend().getSex();
            userEntity.sign = data.getUserExtend().getSign();
            userEntity.user_agent = data.getUserExtend().getUser_agent();
            userEntity.os = data.getUserExtend().getOs();
            userEntity.region = data.getUserExtend().getRegion();
        }
        return userEntity;
    }
}
