/*
 * Exposes one page of ContentBean items through public fields, with the paging values all kept as
 * Strings.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

public class InteractBean extends BaseBean {
    public String hasNext;
    public List<ContentBean> list;
    public String pageNum;
    public String pageSize;
    public String totalCount;
}
