/*
 * Empty Serializable base, so subclasses inherit Java serialization support.
 */
package com.ralrobex.entity.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
