/*
 * Restores the skin flags from preferences into global constants, and refreshes the stored skin
 * type from the network. The init method reads preferences synchronously, while getNet only writes
 * them, so a fetched skin type reaches Constant.isWinterSport on a later init call. setMarginTop
 * pushes views below the status bar.
 */
package com.fensatro.en.build100;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.util.SPUtil;

public class BuildHundredHelper {

    private static final String KEY = "build_hundred_key";

    private static final String SKIN_COMMON_KEY = "skin_common_key";

    public static void init() {

        Constant.isBuildHundred = (boolean) SPUtil.get(KEY, false);
        // Only a stored skin type of "2" sets the winter-sport flag; the default "0" and any other
        // value clear it.
        Constant.isWinterSport = ((String) SPUtil.get(SKIN_COMMON_KEY, "0")).equals("2");

    }

    public static void getNet() {


        RetrofitManager.builder().skinCommon()
                .compose(RxUtil.rxSchedulerIOIO())
                .subscribe(
                        responseBean -> {
                            // Non-zero codes and request failures leave the stored skin type
                            // unchanged.
                            if (responseBean.getCode() != 0) {
                                return;
                            }

                            if (responseBean.data != null) {
                                Log.d("xxoo", "responseBean: " + responseBean.data.getSkintype());
                                SPUtil.put(SKIN_COMMON_KEY, responseBean.data.getSkintype());
                            } else {
                                // A successful response without data resets the type to "0", which
                                // init reads as not winter sport.
                                SPUtil.put(SKIN_COMMON_KEY, "0");
                            }
                        },
                        throwable -> {

                        }
                );

        RetrofitManager.builder().buildHundred()
                .compose(RxUtil.rxSchedulerIOIO())
                .subscribe(
                        responseBean -> {
                            if (responseBean.getCode() != 0) {
                                return;
                            }
                        },
                        throwable -> {

                        }
                );

    }

    /**
     * The parent of each view must be a FrameLayout, because its layout params are cast to
     * FrameLayout.LayoutParams.
     */
    public static void setMarginTop(Activity activity, View... views) {

        for (View view : views) {
            ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin = ImmersionBar.getStatusBarHeight(activity);
        }

    }


}
