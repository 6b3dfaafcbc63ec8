/*
 * Holds a city and a district code as two strings, each null until its setter runs; there is no
 * logic beyond the plain getters and setters.
 */
package com.ralrobex.entity;

import com.ralrobex.entity.base.BaseBean;

/**
 * Where the user is, as the location service answers.
 */
public class LocationBean extends BaseBean {

    private String city;
    private String districtCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }
}
