/*
 * Service contract, registered through IService, for creating a default fragment, a live channel
 * fragment and a fragment built from a MenuBean.
 */
package com.ralrobex.component.comp;

import androidx.fragment.app.Fragment;

import com.ralrobex.entity.custom.MenuBean;
import com.calnolor.wheat.ability.scheduler.IService;

public interface ICompService extends IService {
    Fragment createDefaultFragment();

    Fragment createLiveChannelFragment(boolean gray, String VOD_DETAIL_LEVEL_PARAM_CHANNEL_ID, String VOD_DETAIL_LEVEL_PARAM_PAGE_ID, String detailsId);

    Fragment createMiFragment(MenuBean menuBean);
}
