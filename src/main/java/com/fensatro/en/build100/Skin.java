/*
 * Maps the global skin flags to a mode: WINTER_SPORT when the winter-sport flag is set, otherwise
 * NORMAL.
 */
package com.fensatro.en.build100;

import com.fensatro.en.constants.Constant;

public class Skin {

    // 皮肤模式
    public enum MODE {
        // 普通
        NORMAL,
        // 百年芳华
        BUILD_HUNDRED,
        // 冰雪运动夺冠日
        WINTER_SPORT
    }

    public static MODE getSkinMode() {

        if (Constant.isWinterSport) {
            return MODE.WINTER_SPORT;
        }

        return MODE.NORMAL;
    }


}
