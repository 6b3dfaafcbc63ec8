/*
 * Records a subscription status code plus public position and shown fields.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class SubEmailBean extends BaseBean {

    private int status;

    public int emaiPostion;

    public boolean isShowEd = false;

    public int getStatus() {
        return status;
    }

    /**
     * Returns true only when status is exactly 0; any other code returns false.
     */
    public boolean isNoSubEmail() {
        return status == 0;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
