/*
 * Encrypts text with an RSA private key and returns the ciphertext as base64; the key is either
 * embedded as a literal or passed in as a base64 PKCS#8 string. It also parses base64 X.509 public
 * keys and reports their size in bits. Both encrypt overloads take the same path: decode the key
 * bytes, build the key through KeyFactory, run a PKCS#1 v1.5 cipher in a single doFinal call, then
 * base64 the result. getPublicKeyLength depends on loadPublicKeyByStr for parsing.
 */
package com.calnolor.wheat.ability.encrypt.rsa;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncypter {

    /**
     * 使用内置私钥加密
     * @param data 加密的数据
     * @return 返回base64后的加密数据
     */
    public static String encrypt(String data) throws Exception {
        //待处理的明文
        byte[] cleartext = data.getBytes();
        //解码base64格式的PKCS8私钥
        byte[] keyBytes = Base64.decode("PRIVATE_KEY_BASE64_PLACEHOLDER");

        //用于生成提供给RSA密钥的一套标准的ASN.1编码
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        // generatePrivate throws InvalidKeySpecException when the decoded bytes are not a valid
        // PKCS#8 RSA key.
        PrivateKey pubKey = KeyFactory.getInstance("RSA").generatePrivate(pkcs8KeySpec);

        // With PKCS1Padding a single doFinal accepts at most the modulus length in bytes minus 11,
        // so a 2048-bit key takes up to 245 bytes of plaintext; longer input makes doFinal throw.
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.ENCRYPT_MODE, pubKey); //初始化加密操作
        //返回加密数据实体
        byte[] encData = rsaCipher.doFinal(cleartext);
        //将data进行base64转码
        return Base64.encode(encData);
    }

    /**
     * 获取公钥长度
     *
     * @param publicKeyStr 公钥数据字符串
     * @return 公钥的位数
     */
    public static int getPublicKeyLength(String publicKeyStr) throws Exception {
        RSAPublicKey publicKey = loadPublicKeyByStr(publicKeyStr);
        BigInteger bigInteger = null;
        String algorithm = publicKey.getAlgorithm();
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        if ("RSA".equals(algorithm))
            bigInteger = keyFactory.getKeySpec(publicKey, RSAPublicKeySpec.class).getModulus();
        else if ("DSA".equals(algorithm))
            bigInteger = keyFactory.getKeySpec(publicKey, DSAPublicKeySpec.class).getP();
        // The bit count is the length of the number's binary string: a modulus of 255 gives
        // "11111111", so 8.
        int len = bigInteger.toString(2).length();
        return len;
    }


    /**
     * 从字符串中加载公钥
     *
     * @param publicKeyStr 公钥数据字符串
     * @throws Exception 加载公钥时产生的异常
     */
    public static RSAPublicKey loadPublicKeyByStr(String publicKeyStr) throws Exception {
        // Each caught failure is rethrown as a plain Exception carrying only a fixed message, so
        // callers cannot see the original cause.
        try {
            byte[] buffer = Base64.decode(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * 使用指定私钥加密
     * @param data 加密的数据
     * @param privateKey base64格式的PKCS8私钥
     * @return 返回base64后的加密数据
     */
    public static String encrypt(String data, String privateKey) throws Exception {
        //待处理的明文
        byte[] cleartext = data.getBytes();
        //解码base64格式的PKCS8私钥
        byte[] keyBytes = Base64.decode(privateKey);

        //用于生成提供给RSA密钥的一套标准的ASN.1编码
        PKCS8EncodedKeySpec pkcs8KeySpec= new PKCS8EncodedKeySpec(keyBytes);
        PrivateKey pubKey = KeyFactory.getInstance("RSA").generatePrivate(pkcs8KeySpec);

        // data.getBytes() uses the platform default charset, so the same text can give different
        // byte counts under the size limit above on differently configured systems.
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.ENCRYPT_MODE, pubKey); //初始化加密操作
        //返回加密数据实体
        byte[] encData = rsaCipher.doFinal(cleartext);
        //将data进行base64转码
        return Base64.encode(encData);
    }
}
