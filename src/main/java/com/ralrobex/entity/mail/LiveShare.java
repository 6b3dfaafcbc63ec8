/*
 * Public String fields for share content, set and read directly, with no methods.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.entity.base.BaseBean;

public class LiveShare extends BaseBean {
    public String shareTitle;
    public String shareDescription;
    public String shareImageUrl;
    public String shareUrl;
}
