/*
 * Binds BaseSplitIndexBean to SearchCommonDataBean items and adds no members of its own.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseSplitIndexBean;

public class BaseSearchTempIndexBean extends BaseSplitIndexBean<SearchCommonDataBean> {
}
