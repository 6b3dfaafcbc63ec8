/*
 * Sets up the FloatWindow builder with the application instance, the given activity classes as its
 * filter and the voice broadcast float layout, then builds it.
 */
package com.ralrobex.player.vodice;

import android.app.Activity;

import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.player.R;
import com.ralrobex.player.vodice.floatingview.FloatWindow;

public class PlayerManagerUtils {

    public static void init( Class<? extends Activity>[] activityClass){
        FloatWindow.with(BaseApplication.getInstance())
                .setFilter(activityClass)
                .setLayoutId(R.layout.layout_voice_broadcast_float)
                .build();
    }
}
