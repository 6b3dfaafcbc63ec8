/*
 * Response body that adds a boolean data flag to the base code and message.
 */
package com.fensatro.en.build100;

import com.fensatro.en.common.BaseRmrbResponseBean;

public class BuildHundredBean extends BaseRmrbResponseBean {

    public boolean data;

    public BuildHundredBean(int code, String msg) {
        super(code, msg);
    }
}
