package com.ralrobex.entity.custom.section;

import com.ralrobex.entity.base.BaseBean;

/**
 * Base of the data a layout section is built from.
 */
public class SectionBean extends BaseBean {
}
