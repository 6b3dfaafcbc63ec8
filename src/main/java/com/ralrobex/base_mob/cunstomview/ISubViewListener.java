/*
 * Callback that receives the speed option the user picked.
 */
package com.ralrobex.base_mob.cunstomview;

import com.ralrobex.base_mob.bean.SpeedOptionBean;

public interface ISubViewListener {

    void onItemClick(SpeedOptionBean speedOptionBean);
}
