package com.ralrobex.entity.livedate;

/**
 * Network change posted on the bus: type "1" Wi-Fi, "0" mobile data, "2" no network.
 */
public class NetStateMessage {
    public String type;

    public NetStateMessage(String type) {
        this.type = type;
    }
}
