/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.ralrobex.player.widget;

public abstract class AbstractWidgetBase {
}
