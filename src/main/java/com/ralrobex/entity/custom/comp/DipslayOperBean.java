package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.base.BaseBean;

/**
 * Answer of a generic display operation request; the callers read no field of it.
 */
public class DipslayOperBean extends BaseBean {
}
