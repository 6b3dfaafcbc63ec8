/*
 * Holds one static method whose empty body performs no action.
 */
package com.ralrobex.player.pip.view;

public abstract class PipNoOpHelper {

    /**
     * 执行无操作
     */
    public static void doNothing() {
    }
}
