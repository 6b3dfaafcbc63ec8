/*
 * Response body for the skin request, whose nested data carries the skin type string that gets
 * saved to preferences.
 */
package com.fensatro.en.build100;

import com.fensatro.en.common.BaseRmrbResponseBean;

public class SkinCommonBean extends BaseRmrbResponseBean{
    public SkinCommonBean(int code, String msg) {
        super(code, msg);
    }
    /**
     * May be null, and the helper then stores "0".
     */
    public DataBean data;

    public class DataBean {
        private String skintype;
        public String getSkintype() {
            return skintype;
        }

        public void setSkintype(String skintype) {
            this.skintype = skintype;
        }
    }
}
