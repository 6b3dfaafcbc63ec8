package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

/**
 * A subject (topic) a news item belongs to; the callers read no field of it.
 */
public class SubjectBean extends BaseBean {
}
