/*
 * Response whose code and message are passed to BaseRmrbResponseBean, plus a list of
 * FavoritesDataBean entries that starts as null until setData assigns it.
 */
package com.fensatro.en.me.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

import java.util.List;

public class FavoritesBean extends BaseRmrbResponseBean {
    public FavoritesBean(int code, String message) {
        super(code, message);
    }

    private List<FavoritesDataBean> data;

    public List<FavoritesDataBean> getData() {
        return data;
    }

    public void setData(List<FavoritesDataBean> data) {
        this.data = data;
    }

}
