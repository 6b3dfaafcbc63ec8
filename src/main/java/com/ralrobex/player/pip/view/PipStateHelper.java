/*
 * Abstract class with no members, holding no state or behavior.
 */
package com.ralrobex.player.pip.view;

public abstract class PipStateHelper {
}
