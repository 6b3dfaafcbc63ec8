/*
 * Declares an empty abstract type that can be extended but never instantiated.
 */
package com.ralrobex.module.player;

public abstract class PlayerBase {
}
