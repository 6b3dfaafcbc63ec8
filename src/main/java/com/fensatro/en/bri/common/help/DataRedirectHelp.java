/*
 * Attaches one ItemTypeRedirect to every NewsBean in a list; an empty list or a null redirect
 * returns early and leaves the beans unchanged.
 */
package com.fensatro.en.bri.common.help;

import com.fensatro.en.bri.common.NewsBean;
import com.zenmero.en.base_module.util.ArrayUtil;
import com.zenmero.en.base_module.util.ObjectUtil;

import java.util.List;

public class DataRedirectHelp {

    public static void injectWithRedirect(List<NewsBean> list, ItemTypeRedirect itemTypeRedirect) {
        if (ArrayUtil.isEmpty(list)) {
            return;
        }
        if (ObjectUtil.isNull(itemTypeRedirect)) {
            return;
        }
        for (NewsBean bean : list) {
            // The same redirect instance is set on each bean, not a copy per bean.
            bean.setItemTypeRedirect(itemTypeRedirect);
        }
    }
}
