/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.ralrobex.player.tipsview;

public abstract class TipsViewBase {}
