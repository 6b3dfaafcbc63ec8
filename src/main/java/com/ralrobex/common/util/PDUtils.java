/*
 * Provides a login check based on the stored user token and a background wipe of user data.
 */
package com.ralrobex.common.util;

import android.content.Context;

import com.ralrobex.room.RoomUtils;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * @Function: common Utils
 */
public class PDUtils {
    public static  void clearUserTable(Context context){
        // The Room user table and the local history are cleared together on a pool thread, off the
        // caller's thread.
        ThreadPoolUtils.submit(() -> {
            RoomUtils.getInstance().clearUserTable(context);
            HistoryDataHelper.getInstance().delAllHistory();
        });
    }

    public static boolean isLogin(){
        // A user counts as logged in when the saved token is non-empty.
        return !StringUtils.isEmpty(SpUtils.getUserToken());
    }
}
