package com.ralrobex.network.constant;

public class NetConstant {
    /**
     * Set when the server answers 429; the screen that shows the flow-too-large dialog clears it.
     */
    public static volatile boolean isFlowTooLarge = false;
}
