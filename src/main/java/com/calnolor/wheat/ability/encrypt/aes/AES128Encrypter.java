/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and turns the result into uppercase
 * hex, and decrypts such hex back to strings. encrypt turns the text into bytes and passes them to
 * encodeAnddecode, which fits the key into a 16-byte buffer. encryptBytes then puts a fresh random
 * 16-byte IV in front of the ciphertext, and bytesToHex renders the combined bytes as hex. decrypt
 * reverses this with hexToBytes and decryptBytes, which reads the IV back from the first 16 bytes.
 * The public string methods return their input unchanged when it is null, empty or has no key, and
 * return null on any other failure.
 */
package com.calnolor.wheat.ability.encrypt.aes;

import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.CharsetUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES128加解密工具类
 *
 *
 */
public final class AES128Encrypter {
    /**
     * init data
     */
    public static void init(byte[] bt) {
        // setIv requires exactly 16 bytes and throws IllegalArgumentException otherwise.
        AesIvManager.setIv(bt);
    }

    /**
     * HEX串转换成byte数组
     *
     * @param stData HEX字符串
     * @return <b>byte[]</b>转换的byte数组
     */
    private static byte[] hexToBytes(String stData) {
        // An empty array tells the caller the conversion failed; decrypt treats that as failure.
        if (stData == null) {
            Logger.w("AES128Encrypter", "decode error,stData is null.");
            return new byte[0];
        }

        // "87B5" 长度为4

        int iLen = stData.length();

        // Each byte needs two hex characters, so an odd length such as "87B" cannot be paired.
        if (iLen % 2 != 0) {
            Logger.w("AES128Encrypter", "decode error,stData.length % 2 != 0.");
            return new byte[0];
        }

        // The check below only admits 0-9 and A-F, so the text must be in that form after this
        // call.
        stData = StringUtils.str2UpperCase(stData);

        // Every character is checked before any byte is built, so no partly converted array is
        // returned.
        for (int i = 0; i < iLen; i++) {
            char charTemp = stData.charAt(i);
            if (!(('0' <= charTemp && charTemp <= '9') || ('A' <= charTemp && charTemp <= 'F'))) {
                Logger.w("AES128Encrypter", "decode error,stData is not HEX number.");
                return new byte[0];
            }
        }

        byte[] btData = new byte[iLen / 2];
        byte[] btTemp = new byte[2];
        // j moves two characters for each output byte.
        for (int i = 0, j = 0; i < btData.length; i++) {
            btTemp[0] = (byte) stData.charAt(j++);
            btTemp[1] = (byte) stData.charAt(j++);

            for (int k = 0; k < 2; k++) {
                // 65 to 70 are 'A' to 'F', and subtracting 55 gives 10 to 15; digits minus 48
                // ('0') give 0 to 9. For "87B5", '8' and '7' become 8 and 7, and 'B' (66) and '5'
                // become 11 and 5.
                if ((65 <= btTemp[k]) && (btTemp[k] <= 70)) {
                    btTemp[k] -= 55;
                } else {
                    btTemp[k] -= 48;
                }
            }
            // The first character becomes the high nibble: 8<<4|7 = 0x87 = 135, stored as the
            // signed byte -121; "B5" gives 0xB5.
            btData[i] = (byte) ((btTemp[0] << 4) | btTemp[1]);
        }
        return btData;
    }

    /**
     * AES解密
     *
     * @param contentBytes 被解密字节数组
     * @param keyBytes     解密key字节数组
     * @return 解密后的字节数组
     * @throws Exception 异常
     */
    private static byte[] decryptBytes(byte[] contentBytes, byte[] keyBytes) throws Exception {

        if (contentBytes == null || contentBytes.length == 0 || keyBytes == null || keyBytes.length == 0) {
            throw new Exception("Illegal Argument Exception");
        }

        // The input must hold the 16-byte IV plus at least one byte of ciphertext; anything 16
        // bytes or shorter is rejected.
        if (contentBytes.length <= AesIvManager.AES_IV_LEN) {
            throw new Exception("Encrypt bytes must contains random IV!");
        }

        // The layout is IV (first 16 bytes) followed by ciphertext, the same layout that
        // encryptBytes produces.
        byte[] iv = new byte[AesIvManager.AES_IV_LEN];
        byte[] cipherText = new byte[contentBytes.length - AesIvManager.AES_IV_LEN];
        System.arraycopy(contentBytes, 0, iv, 0, AesIvManager.AES_IV_LEN);
        System.arraycopy(contentBytes, AesIvManager.AES_IV_LEN, cipherText, 0, cipherText.length);

        try {
            Cipher cp = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Only the first 16 bytes of the key are used; encodeAnddecode always passes exactly
            // 16.
            cp.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, 0, 16, "AES"),
                    new IvParameterSpec(iv));
            // doFinal strips the PKCS5 padding; a wrong key or altered data can make it throw
            // BadPaddingException.
            byte[] decryptedData = cp.doFinal(cipherText);
            return decryptedData;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(e);
        } catch (NoSuchPaddingException e) {
            throw new Exception(e);
        } catch (InvalidKeyException e) {
            throw new Exception(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new Exception(e);
        } catch (IllegalBlockSizeException e) {
            throw new Exception(e);
        } catch (BadPaddingException e) {
            throw new Exception(e);
        }
    }

    /**
     * byte数组转换成HEX串
     *
     * @param btData 待转换byte数组
     * @param iLen   byte数组有效位长度，=0转换整个字节数组
     * @return <b>String</b> 转换后的HEX串
     */
    private static String bytesToHex(byte[] btData, int iLen) {
        StringBuffer sbData = new StringBuffer("");
        // A null array gives a null string, which encrypt then returns.
        if (btData == null) {
            Logger.w("AES128Encrypter", "encrypt error,btData is null.");
            return null;
        }
        String stTemp;
        // A length of 0 or less, or one past the end, means the whole array is converted; encrypt
        // passes 0.
        if ((iLen <= 0) || (iLen > btData.length)) {
            iLen = btData.length;
        }

        for (int i = 0; i < iLen; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255, so -121 gives "87" instead of
            // "ffffff87".
            stTemp = Integer.toHexString(btData[i] & 0xFF);
            // Single digits are padded so every byte takes two characters: 0x0A gives "a", then
            // "0a", then "0A".
            if (stTemp.length() == 1) {
                stTemp = "0" + stTemp;
            }
            sbData.append(StringUtils.str2UpperCase(stTemp));
        }
        return sbData.toString();
    }

    /**
     * AES加密
     *
     * @param contentBytes 被加密数据对应byte数组
     * @param keyBytes     加密key对应byte数组
     * @return 加密后的byte数组（随机IV + 密文）
     * @throws Exception 异常
     */
    private static byte[] encryptBytes(byte[] contentBytes, byte[] keyBytes) throws Exception {

        if (contentBytes == null || contentBytes.length == 0 || keyBytes == null || keyBytes.length == 0) {
            throw new Exception("Illegal Argument Exception");
        }

        try {
            Cipher cp = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec k = new SecretKeySpec(keyBytes, 0, 16, "AES");

            // A new random IV is made on every call, so the same text and key give different hex
            // each time; decrypt reads the IV back from the front.
            byte[] iv = AesIvManager.randomBytes(AesIvManager.AES_IV_LEN);
            cp.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(iv));
            // PKCS5 padding rounds up to the next multiple of 16: 5 bytes give 16 bytes of
            // ciphertext, and exactly 16 bytes give 32.
            byte[] cipherBytes = cp.doFinal(contentBytes);

            // With the IV in front, 5 bytes of text become 32 bytes in total, or 64 hex
            // characters.
            byte[] encryptedData = new byte[iv.length + cipherBytes.length];
            System.arraycopy(iv, 0, encryptedData, 0, iv.length);
            System.arraycopy(cipherBytes, 0, encryptedData, iv.length, cipherBytes.length);
            return encryptedData;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(e);
        } catch (NoSuchPaddingException e) {
            throw new Exception(e);
        } catch (InvalidKeyException e) {
            throw new Exception(e);
        } catch (IllegalBlockSizeException e) {
            throw new Exception(e);
        } catch (BadPaddingException e) {
            throw new Exception(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new Exception(e);
        }

    }

    /**
     * AES解密
     *
     * @param content 被解密内容
     * @param key     解密密钥
     * @return 解密后的内容
     */
    public static String decrypt(String content, byte[] key) {
        // Empty content or a null key is returned unchanged instead of being decrypted.
        if (StringUtils.isEmpty(content) || null == key) {
            Logger.d("AES128Encrypter", "Decrypt content or key is empty.");
            return content;
        }

        byte[] btValue = hexToBytes(content);
        // Text that is not valid hex gives null, unlike the pass-through case above.
        if (ArrayUtils.isEmpty(btValue)) {
            return null;
        }

        try {
            // codLen 0 means the whole key is used; type 1 selects decryption.
            byte[] decryptedBytes = encodeAnddecode(btValue, key,
                    0,
                    1);
            return CharsetUtils.bytesAsString(decryptedBytes);
        } catch (Exception e) {
            Logger.e("AES128Encrypter", "Failed to decrypt [{0}].", e);
        }

        return null;
    }

    /**
     * AES加密
     *
     * @param content 待加密内容
     * @param key     加密密钥
     * @return 加密后的内容
     */
    public static String encrypt(String content, byte[] key) {
        // Null, empty or whitespace-only content and a null key are returned as they are, without
        // encryption.
        if ((content == null) || (key == null) || (TextUtils.isEmpty(content.trim()))) {
            Logger.d("AES128Encrypter", "Encrypt data or key is null or content is ' '..");
            return content;
        }

        byte[] btValue = CharsetUtils.stringAsBytes(content);

        if (ArrayUtils.isEmpty(btValue)) {
            Logger.w("AES128Encrypter", "Encrypt data is empty.");
            return null;
        }

        try {
            // type 0 selects encryption, and codLen 0 uses the whole key, up to 16 bytes.
            byte[] encryptedBytes = encodeAnddecode(btValue, key, 0,
                    0);
            return bytesToHex(encryptedBytes, 0);
        } catch (Exception e) {
            Logger.e("AES128Encrypter", "Failed to encode content [{0}].", e);
        }
        return null;
    }

    /**
     * AES解密/加密
     *
     * @param btValue  被加解密byte数组
     * @param orgcoded 加解密的Key值
     * @param codLen   加解密的Key值长度
     * @param type     操作类型(0:加密;其他:解密)
     * @return <b>byte[]</b> 加解密处理后的byte数组
     * @throws Exception 异常
     */
    public static byte[] encodeAnddecode(byte[] btValue, byte[] orgcoded, int codLen, int type)
            throws Exception {
        // orgcoded must not be null; encrypt and decrypt check this before calling. A codLen of 0
        // or less, or one longer than the key, becomes the full key length.
        if ((codLen <= 0) || (codLen > orgcoded.length)) {
            codLen = orgcoded.length;
        }

        // Keys longer than 16 bytes are cut to their first 16.
        if (codLen > 16) {
            codLen = 16;
        }

        byte[] securityKey = new byte[16];

        // 初始化密码长度为128位(16字节)
        for (int i = 0; i < 16; i++) {
            securityKey[i] = 0;
        }

        // A shorter key fills only the start of the buffer: a 10-byte key leaves bytes 10 to 15 at
        // zero.
        for (int i = 0; i < codLen; i++) {
            securityKey[i] = orgcoded[i];
        }

        // 加密操作
        if (type == 0) {

            return encryptBytes(btValue, securityKey);
        }
        // 解密操作
        else {
            // Any type other than 0 decrypts.
            return decryptBytes(btValue, securityKey);
        }
    }

    /**
     * A private constructor keeps the class from being created, so only its static methods are
     * used.
     */
    private AES128Encrypter() {

    }
}
