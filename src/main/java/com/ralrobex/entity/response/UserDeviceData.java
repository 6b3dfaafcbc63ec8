package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

/**
 * Answer of the device report; the callers read no field of it.
 */
public class UserDeviceData extends BaseBean {
}
