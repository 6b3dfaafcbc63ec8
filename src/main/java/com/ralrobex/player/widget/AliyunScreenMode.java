package com.ralrobex.player.widget;

/**
 * Player screen presentation mode
 * */
public enum AliyunScreenMode {
    /**
     * @en Small screen mode [that is portrait mode]
     */
    Small,
    /**
     * @en Full screen mode [that is landscape mode]
     */
    Full;

}
