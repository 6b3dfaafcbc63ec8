/*
 * Asks the PackageManager, through PDNetWork's context, for this app's package info with
 * signatures and hashes the first signature's character form with MD5; any exception is printed
 * and the empty string returned, so before PDNetWork is initialized the result is empty.
 */
package cn.britenor.network.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.britenor.network.PDNetWork;

/**
 * The app's signing certificate, as the MD5 of its bytes; "" when it cannot be read.
 */
public class SignUtil {

    public static String getAppSignature() {
        try {
            PackageInfo info = PDNetWork.getContext().getPackageManager()
                    .getPackageInfo(PDNetWork.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                return MD5.getMd5(signatures[0].toCharsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
