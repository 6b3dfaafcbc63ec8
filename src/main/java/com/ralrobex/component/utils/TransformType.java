/*
 * Picks an item type for a content bean: 0 for null, 2 for app style "3" or a missing manuscript
 * image URL, else 1.
 */
package com.ralrobex.component.utils;

import com.ralrobex.entity.custom.content.ContentBean;
import com.calnolor.wheat.ability.tools.StringUtils;

public class TransformType {
    public static int transformNewCompBean(ContentBean compBean) {
        if (compBean == null) {
            return 0;
        }
        // 判断类型
        if ("3".equals(compBean.getAppStyle())) {
            return 2;
        }

        // A null image object is treated like an empty URL, so it also yields 2.
        String url = compBean.getManuscriptImageUrl() != null ? compBean.getManuscriptImageUrl().url : "";

        if (StringUtils.isEmpty(url)) {
            return 2;
        }

        return 1;
    }
}
