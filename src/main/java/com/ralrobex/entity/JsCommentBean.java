/*
 * Declares no members of its own; everything comes from BaseBean.
 */
package com.ralrobex.entity;

import com.ralrobex.entity.base.BaseBean;

public class JsCommentBean extends BaseBean {
}
