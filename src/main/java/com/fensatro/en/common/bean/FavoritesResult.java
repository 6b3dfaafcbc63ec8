/*
 * Response carrying a FavoritesDataBean payload. BaseRmrbResponseBean handles code and message,
 * and data stays null until setData is called.
 */
package com.fensatro.en.common.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;
import com.fensatro.en.me.bean.FavoritesDataBean;

public class FavoritesResult extends BaseRmrbResponseBean {

    public FavoritesResult (int code, String message) {
        super(code, message);
    }

    /**
     * 具体数据
     */
    private FavoritesDataBean data;

    public FavoritesDataBean getData () {
        return data;
    }

    public void setData (FavoritesDataBean data) {
        this.data = data;
    }
}
