/*
 * Gathers device and app details: brand and model, OS release, the package's version name, a code
 * built from the app signature plus version, and random 20-character strings. The version lookup
 * goes through PDNetWork's context and package name.
 */
package cn.britenor.network.util;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.britenor.network.PDNetWork;

import java.security.SecureRandom;
import java.util.Random;

public class Utility {
	private static String deviceSerial;
	
	public static String getDeviceName() {
		String deviceName = android.os.Build.BRAND + " "
				+ android.os.Build.MODEL;
		if (TextUtils.isEmpty(deviceName)) {
			deviceName = "unknown";
		}
		return deviceName == null ? "" : deviceName;
	}
	
	public static String getAppVersion() {
		String appVersion = "";
		
		// Any lookup failure is logged and leaves the empty string, which becomes "unknown" below,
		// as a null versionName does.
		try {
			PackageInfo packageInfo = PDNetWork.getContext().getPackageManager().getPackageInfo(
					PDNetWork.getPackageName(), 0);
			appVersion = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("getAppVersion", e.getMessage(), e);
		}
		if (TextUtils.isEmpty(appVersion)) {
			appVersion = "unknown";
		}
		
		return appVersion;
	}


	public static String getAppSign() {
		// The signature and version text are concatenated with no separator before MD5.encrypt.
		return MD5.encrypt(SignUtil.getAppSignature() + getAppVersion());
	}
	
	public static String getDeviceSerial() {
		return deviceSerial;

	}
	
	
	/**
	 * 获取操作系统版本
	 */
	public static String getDeviceVersion() {
		return "android" + android.os.Build.VERSION.RELEASE;
	}
	
	public static String getRandomString() {
		// 62个字符
		String string = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// 生成随机数
		Random random = new SecureRandom();

		// 循环20次，生成20个字符
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 20; ++i) {
			// nextInt(62) gives an index from 0 to 61, so each character can be any of the set.
			sb.append(string.charAt(random.nextInt(string.length())));
		}
		Log.i("getRandomString", sb.toString());
		return sb.toString();
	}
}
