package com.ralrobex.entity.response;

/**
 * Same base as BaseSearchIndexBean, but with SearchCommonDataBean elements and no extra members.
 */
public class BaseSearchTempIndexBean extends BaseSplitIndexBean<SearchCommonDataBean> {
}
