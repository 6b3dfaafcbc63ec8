/*
 * Fixes the element type of BaseSplitIndexBean to ContainerItemBean and adds nothing else.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseSplitIndexBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class BaseSearchIndexBean extends BaseSplitIndexBean<ContainerItemBean> {
}
