/*
 * Carries a title with a link type and link target, as public fields without accessors.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class PushOldToNewBean extends BaseBean {
    public String title;
    public String linkType;
    public String linkUri;
}
