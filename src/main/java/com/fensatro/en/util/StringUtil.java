/*
 * Small string helpers for null-or-empty checks, formatting counts for display, and building a
 * SHA-1 signature from a secret, a nonce and a timestamp.
 */
package com.fensatro.en.util;

import com.fensatro.en.constants.Constant;

import java.text.DecimalFormat;
import java.util.Random;

public class StringUtil {
    public static boolean isStringNullOrEmpty(String str){
        return str == null || str.equals("");
    }

    public static String formatNumbers(int value) {
        // Groups thousands with the default locale's separator; for example, 1234567 becomes
        // 1,234,567 in an English locale.
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(value);
    }

    public static String getRongIMSignature(String nonce, String timestamp) {
        // Concatenates secret, nonce and timestamp in that order before hashing; returns null only
        // if SHA-1 is unavailable.
        String rongIMSignature = Constant.RongCloudSecret + nonce + timestamp;
        String sha1 = SHAUtil.shaEncrypt(rongIMSignature, SHAUtil.SHA_1);
        return sha1;
    }

    public static String getNonce() {
        Random r = new Random();
        // A non-negative value below Integer.MAX_VALUE, as a decimal string.
        int i1 = r.nextInt(Integer.MAX_VALUE);
        return String.valueOf(i1);
    }

    public static String getFHFormatCount(int value) {
        DecimalFormat format = new DecimalFormat( "###.#" );
        String countString;
        // Values under 10000 stay exact. 12345 gives 12.3K and 1234567 gives 1.2M, with at most
        // one decimal place.
        if( value < 10000 ){
            countString = String.valueOf(value);
        }else if( value < (1000*1000) ){
            float K = value / 1000.f;
            countString = format.format( K ) + "K";
        }else{
            float M = value / (1000.f * 1000.f);
            countString = format.format( M ) + "M";
        }
        return countString;
    }

    public static String getFormatCount(int value) {
        DecimalFormat format = new DecimalFormat( "###.#" );
        String countString = String.valueOf(value);
        // Abbreviates from 1000 upward: 1500 gives 1.5K and 2500000 gives 2.5M. Smaller and
        // negative values stay as they are.
        if(value >= 1000) {
            float fvalue = value/1000.f;

            if(fvalue >= 1000){
                countString = format.format(fvalue / 1000) + "M";
            }else{
                countString = format.format(fvalue) + "K";
            }
        }
        return countString;
    }

    public static String getFormatCommentsCount(int value) {
        String countString = "";
        // Zero shows as an empty string and anything above 9999 as 9999+.
        if(value > 9999){
            countString = "9999+";
        }else if(value == 0){
            countString = "";
        }else{
            countString = String.valueOf(value);
        }
        return countString;
    }

}
