/*
 * Holds one int, relatRecAreaShow, which reads 0 until set; the class has no other state or logic.
 */
package com.ralrobex.entity.launch;

import com.ralrobex.entity.base.BaseBean;

public class CommonsBean extends BaseBean {

    private int relatRecAreaShow;

    public int getRelatRecAreaShow() {
        return relatRecAreaShow;
    }

    public void setRelatRecAreaShow(int relatRecAreaShow) {
        this.relatRecAreaShow = relatRecAreaShow;
    }
}
