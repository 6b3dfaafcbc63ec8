/*
 * Static helpers that show messages through the shared Toaster, choosing long or short duration
 * and skipping null or empty text in most string overloads. Two overloads install a new global
 * Toaster style before showing, so that style stays in effect for every later Toaster call.
 * showTopTips bypasses Toaster and builds a platform Toast from an inflated layout, placed at a
 * given vertical offset from the top.
 */
package com.ralrobex.matisse.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.Toaster;
import com.ralrobex.matisse.CustomBlackToastStyle;
import com.ralrobex.matisse.R;

/**
 * toast封装工具类
 *
 *
 */
public class ToastNightUtil {

    /**
     * toast封装使用此方法
     * duration 0,短时间显示；1，长时间显示
     */
    public static void show(String msg,int duration){
        // A null or empty message shows nothing.
        if(TextUtils.isEmpty(msg)){
            return;
        }
        // Only 1 selects the long duration; 0, negative or any other value shows a short toast.
        if(1 == duration){
            Toaster.showLong(msg);
        }else {
            Toaster.showShort(msg);
        }


    }

    /**
     * 取消toast
     */
    public static void cancel(){
        Toaster.cancel();
    }



    /**
     * 长toast
     *
     * @param msg
     */
    public static void showLong(String msg) {
            // Unlike the other string overloads, this one has no empty check and passes the
            // message straight through.
            Toaster.showLong(msg);
    }

    /**
     * 短toast
     *
     * @param msg
     */
    public static void showShort(String msg) {
        if(TextUtils.isEmpty(msg)) {
            return;
        }
        Toaster.showShort(msg);
    }





    /**
     * 短toast
     *
     * @param msg
     */
    public static void showTopShort(String msg,int y) {
        if(TextUtils.isEmpty(msg)) {
            return;
        }
        // setStyle replaces the shared style for all later Toaster calls, not just this one; with
        // y = 200 the style is built with 0, 150, 0, 0.
        Toaster.setStyle(new CustomBlackToastStyle(Gravity.TOP,0,y-50,0,0));

        Toaster.showShort(msg);
    }
    public static void showTopTips(Context context,String msg,int y) {
        if(TextUtils.isEmpty(msg)) {
            return;
        }
        // 获取布局管理器服务
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // 加载自定义的Toast布局
        View toastLayout = layoutInflater.inflate(R.layout.layout_toast_tips, null);

        // The layout must contain tv_tips; otherwise findViewById returns null and setText throws.
        TextView tvTips = toastLayout.findViewById(R.id.tv_tips);
        tvTips.setText(msg);
        // 创建Toast对象
        Toast toast = new Toast(context);

        // 设置toast显示的view对象
        toast.setView(toastLayout);

        // 设置toast显示的时长
        toast.setDuration(Toast.LENGTH_SHORT);

        // 设置toast显示的位置
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);

        // 显示toast对象出来
        toast.show();

    }




    /**
     * 长toast
     *
     * @param resId
     */
    public static void showLong(int resId) {
        // The resource id goes straight to Toaster with no check.
        Toaster.showLong(resId);
    }

    /**
     * 短toast
     *
     * @param resId
     */
    public static void showShort(int resId) {
        Toaster.showShort(resId);
    }



    /**
     * 短toast
     *
     * @param msg
     */
    public static void showShort(String msg,int gravity,int xOffset,int yOffset) {
        // Installs the player-speed style globally; later Toaster calls keep this style and the
        // gravity set below until something changes them.
        Toaster.setStyle(new CustomPlayerSpeedToastStyle ());

        // 设置吐司的显示位置
        Toaster.setGravity(gravity,xOffset,yOffset);
        // Shown after the style and gravity are set so this message uses both; msg is not checked
        // for empty here.
        Toaster.showShort(msg);
    }


}
