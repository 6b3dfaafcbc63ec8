/*
 * Empty abstract class that declares no fields or methods at all.
 */
package com.ralrobex.common.permissions;

public abstract class PermissionsBase {
}
