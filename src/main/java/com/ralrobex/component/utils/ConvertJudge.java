package com.ralrobex.component.utils;

import com.ralrobex.entity.mail.SlideShows;

/**
 * @des 滑动断点组件判断接口
 */
public interface ConvertJudge {

    /**
     * 判断点数
     * @return 点类型
     * @param data
     */
    int getItemType(SlideShows data);

}
