/*
 * Holds one login option as a mutable triple of an integer type, an integer logo and a text
 * description, each with a plain getter and setter.
 */
package com.ralrobex.entity.auth;

public class MobAuthLoginBean {
    private String describe;
    private int logo;
    private int type;

    /**
     * Arguments come in type, logo, describe order, which is the reverse of the field
     * declarations.
     */
    public MobAuthLoginBean(int type, int logo, String describe) {
        this.type = type;
        this.logo = logo;
        this.describe = describe;
    }

    public String getDescribe() {
        return this.describe;
    }

    public int getLogo() {
        return this.logo;
    }

    public int getType() {
        return this.type;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
