/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex, or null when any
 * step throws, including a null input.
 */
package com.calnolor.wheat.ability.tools;

import java.security.MessageDigest;

public class EncryptUtils {
	
	public static String getMd5(String pwd){
		MessageDigest mdInst = null;
		try {
		    mdInst = MessageDigest.getInstance("MD5");
		    mdInst.update(pwd.getBytes("utf-8"));
		    byte[] md = mdInst.digest();
		    StringBuilder sb = new StringBuilder();
		    for (byte b : md) {
		        // The %02x format gives two digits per byte, so the 16-byte digest becomes 32
		        // characters.
		        sb.append(String.format("%02x", b));
		    }
		    return sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
