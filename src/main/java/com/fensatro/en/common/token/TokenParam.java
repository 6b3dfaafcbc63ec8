/*
 * Holds the RMRB app id and secret as interface constants, which are implicitly public, static and
 * final.
 */
package com.fensatro.en.common.token;

public interface TokenParam {

    String rmrbAppId = "YOUR_RMRB_APP_ID";
    String rmrbSecret = "YOUR_RMRB_SECRET";

}
