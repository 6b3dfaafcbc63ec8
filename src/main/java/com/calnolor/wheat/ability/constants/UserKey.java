/*
 * Holds fixed string keys for storing and reading user information, such as login state, id,
 * token, name and profile fields. The class is final with only constants, and it is marked
 * @Deprecated.
 */
package com.calnolor.wheat.ability.constants;

/**
 * <p>
 * <p>
 * 用户信息相关的KEY
 * </p>
 *
 */
@SuppressWarnings("all")
@Deprecated
public final class UserKey {

    /**
     * Holds the same text, "user_info", as KEY_USER_INFO, so the file name and that key cannot be
     * told apart by value.
     */
    public final static String USER_INFO_FILE_NAME = "user_info";
    public final static String KEY_IS_LOGIN = "is_login";

    //全部
    public final static String KEY_USER_INFO = "user_info";

    public final static String KEY_USER_ID = "user_id";
    public final static String KEY_USER_NUM = "user_num";
    public final static String KEY_USER_TOKEN = "user_token";
    public final static String KEY_USER_NAME = "user_name";
    public final static String KEY_USER_S_NAME = "user_sname";
    public final static String KEY_USER_MOBILE = "user_mobile";
    public final static String KEY_IS_VIP = "is_vip";
    public final static String KEY_USER_PICTURE = "user_picture";
    public final static String KEY_USER_CITY = "user_city";
    public final static String KEY_USER_AREA = "user_area";
    public final static String KEY_USER_SIGN = "user_sign";
}
