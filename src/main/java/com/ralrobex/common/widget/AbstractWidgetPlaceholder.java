/*
 * Empty abstract class with no members, so extending it adds no state or behavior.
 */
package com.ralrobex.common.widget;

public abstract class AbstractWidgetPlaceholder {

}
