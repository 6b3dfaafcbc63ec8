/*
 * Empty abstract base type with no members of its own.
 */
package com.ralrobex.live.living.view;

public abstract class LivingViewBase {
}
