package com.ralrobex.component.utils;

import com.ralrobex.entity.custom.content.ContentBean;

/**
 * Gives a content item's time-line node type; date nodes use 0.
 */
public interface ConvertTools {

    /**
     * 判断点数
     * @return 点类型
     * @param contentBean
     */
    int getItemType(ContentBean contentBean);

}
