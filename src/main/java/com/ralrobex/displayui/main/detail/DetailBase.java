/*
 * Declares DetailBase, an abstract class with no fields or methods.
 */
package com.ralrobex.displayui.main.detail;

public abstract class DetailBase {
}
