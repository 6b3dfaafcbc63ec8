/*
 * Serializable holder for the profile fields a login provider reports. Each provider fills a
 * different subset and leaves the rest null.
 */
package com.zenmero.en.base_module.manager.social.login;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserEntity implements Serializable {
    public String id;
    public String name;
    public String avatarUrl;
    public String city;
    public String country;
    public String province;
    public String gender;

    @Override
    public String toString() {
        // Unset fields print as the text null, e.g. name='null'.
        return "UserEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", gender='" + gender + '\'' +
                '}';
    }
}
