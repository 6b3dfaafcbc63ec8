/*
 * An empty abstract class that declares no fields or methods.
 */
package com.ralrobex.player.vodice.floatingview;

public abstract class FloatingViewBase {
}
