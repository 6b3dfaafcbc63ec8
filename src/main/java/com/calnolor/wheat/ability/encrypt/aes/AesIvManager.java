package com.calnolor.wheat.ability.encrypt.aes;

import java.security.SecureRandom;

class AesIvManager {
    /**
     * AES去随机生成的byte[iv]，这里为了解析方便，16长度
     * <p>
     * 此处为AES加密初始化向量，每次加密都使用新的iv，128位(16字节)
     * 提示：加密与解密方的iv都需要一致
     */
    public static final int AES_IV_LEN = 16;

    private static byte[] iv;

    /**
     * 生成随机字节数组
     */
    public static byte[] randomBytes(int length) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    public static void setIv(byte[] bt) {
        if (bt == null) {
            throw new IllegalArgumentException("AES initIV can not be null!");
        }
        // Only an array of exactly AES_IV_LEN (16) bytes is accepted. The reference is stored
        // without copying, so later changes by the caller show through.
        if (bt.length != AES_IV_LEN) {
            throw new IllegalArgumentException("AES initIV length is not " + AES_IV_LEN + "!");
        }
        iv = bt;
    }

}
