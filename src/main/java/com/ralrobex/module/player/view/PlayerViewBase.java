/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.ralrobex.module.player.view;

public abstract class PlayerViewBase {
}
