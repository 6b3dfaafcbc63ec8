/*
 * Hashes a string with MD5 into lower-case hex.
 */
package com.calnolor.wheat.ability.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null input or failure gives "".
     */
    public static String digest(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The mask reads the byte as 0 to 255 and %02x pads it to two digits, so -1 gives
                // ff and 10 gives 0a, and the result is 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Callers can't tell a failure from null input, since both give "".
            return "";
        }
    }
}
