/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.ralrobex.live.player_bottom.view;

public abstract class PlayerBottomPlaceholder {
}
