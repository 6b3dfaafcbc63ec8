/*
 * Request parameters for a group page. Paging defaults to page 1 with size 20, and three
 * load-strategy names are defined.
 */
package com.ralrobex.component.ui.time_line.vm;

import com.ralrobex.entity.base.BaseBean;

public class CompParameterBean extends BaseBean {
    public static final String PULL_DOWN = "pull_down";
    public static final String FIRST_LOAD = "first_load";
    public static final String PUSH_UP = "push_up";

    public String groupId;
    public String topicId;
    public String channelId;
    public String channelStrategy;
    public int pageNum = 1;
    public int pageSize = 20;
    public String pageId;
    public String loadStrategy;
    public long refreshTime;


    /**
     * A zero input becomes the current time, and the field changes only on page 1 under first_load
     * or pull_down. For example, pageNum 1 with pull_down and 0 stores the current time, while
     * pageNum 2 or push_up leaves the previous value.
     */
    public void setRefreshTime(long refreshTime) {
        if (refreshTime == 0L) {
            refreshTime = System.currentTimeMillis();
        }
        // 只对首页做refreshTime的赋值
        if (pageNum == 1 && (FIRST_LOAD.equals(loadStrategy) || PULL_DOWN.equals(loadStrategy))) {
            this.refreshTime = refreshTime;
        }
    }

}
