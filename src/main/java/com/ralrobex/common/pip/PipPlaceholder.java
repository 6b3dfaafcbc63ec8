/*
 * Empty abstract class; it declares no fields or methods at all.
 */
package com.ralrobex.common.pip;

public abstract class PipPlaceholder {
}
