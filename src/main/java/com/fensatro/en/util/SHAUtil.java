/*
 * Hashes a string with a named MessageDigest algorithm and returns the digest as lowercase hex.
 */
package com.fensatro.en.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHAUtil {
    public static final String SHA_1 = "SHA-1";
    public static final String SHA_512 = "SHA-512";
    public static final String SHA_384 = "SHA-384";

    public static String shaEncrypt(String inputText, final String shaType) {
        // getBytes() uses the platform default charset.
        byte[] inputByteArray = inputText.getBytes();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(shaType);
            messageDigest.update(inputByteArray);
            byte[] resultByteArray = messageDigest.digest();
            return bytes2Hex(resultByteArray);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name yields null rather than an exception.
            return null;
        }
    }

    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF stops sign extension, and single digits get a leading 0. Byte -1
            // gives ff and byte 10 gives 0a, so SHA-1's 20 bytes become 40 characters.
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }
}
