/*
 * Event that carries one flag, fixed at construction, read back through isShown().
 */
package com.fensatro.en.common.floating;

import com.fensatro.en.common.BaseEvent;

public class FloatingEvent extends BaseEvent {
    private boolean isShown;


    public FloatingEvent(boolean isShown) {
        this.isShown = isShown;
    }

    public boolean isShown() {
        return isShown;
    }
}
