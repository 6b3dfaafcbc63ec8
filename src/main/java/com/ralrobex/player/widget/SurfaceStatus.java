package com.ralrobex.player.widget;

/**
 * getValue returns 0, 1, 2 from an explicit field, so reordering the constants leaves those values
 * unchanged.
 */
public  enum SurfaceStatus{
    /**
     * @en  surface create
     */
    onSurfaceCreate(0),
    /**
     * @en  surface change
     */
    surfaceChanged(1),
    /**
     * @en  surface destroy
     */
    surfaceDestroyed(2);


    public int getValue() {
        return value;
    }

    SurfaceStatus(int value) {
        this.value = value;
    }

    private int value;
}
