package cn.britenor.network.util;

/**
 * MD5 hex digests for request signing.
 */
public class MD5 extends cn.britenor.library.core.utils.MD5 {

    public static String getMd5(String text) {
        return encrypt(text);
    }
}
