/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.ralrobex.common;

public abstract class CommonAbstractBase {

}
