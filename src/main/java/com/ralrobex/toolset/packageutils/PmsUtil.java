package com.ralrobex.toolset.packageutils;

import android.content.Context;

/**
 * 包管理服务帮助类
 */
public class PmsUtil {

    /**
     * 获取应用包名
     *
     * @param context 上下文
     * @return 应用程序包名
     */
    public static String getPackageName(Context context){
        // Reads through the application context, so any context of the app gives the same name.
        return context.getApplicationContext().getPackageName();
    }




}
