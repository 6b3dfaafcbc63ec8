package com.ralrobex.entity.custom.banner;

import com.ralrobex.entity.custom.NavigationBeanNews;

/**
 * A banner component: its slides are the sub list.
 */
public class BannerBeanNews extends NavigationBeanNews {
}
