/*
 * Share dialog with a speed entry. The entry's icon comes from the speed given at construction.
 * Choosing the entry opens a speed dialog that reports the picked option to the inherited sub-view
 * listener.
 */
package com.ralrobex.base_mob.cunstomview;

import android.content.Context;

import com.ralrobex.base_mob.R;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.base_mob.utils.SpeedDialog;

public class LongPressShareView extends ShareDialogTools {

    private Context context3;
    private float speed;
    private SpeedDialog speedDialog;

    public LongPressShareView(Context context, float speed) {
        super(context);
        this.context3 = context;
        this.speed = speed;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void selectSpeed() {
        super.selectSpeed();
        // A new dialog is built on each call, carrying the current speed and the listener that
        // receives the chosen option.
        speedDialog = new SpeedDialog(context3, subViewListener, speed);
        speedDialog.show();
    }

    @Override
    public int getSpeedIcon() {
        // Exact float comparison: any speed other than 0.5, 1.5 or 2.0, such as 0.75, falls
        // through to the 1x icon.
        if (speed == 0.5f) {
            return R.mipmap.ic_share_speed_0_5;
        } else if (speed == 1.5f) {
            return R.mipmap.ic_share_speed_1_5;
        } else if (speed == 2.0f) {
            return R.mipmap.ic_share_speed_2;
        }else {
            return R.mipmap.ic_share_speed_1;
        }
    }
}
