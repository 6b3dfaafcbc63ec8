/*
 * Response subclass that holds a list of FavoritesDataBean under data, which starts as null.
 */
package com.fensatro.en.me.bean;

import cn.britenor.network.model.Response;

import java.util.List;

public class CollectionListBean extends Response {


    private List<FavoritesDataBean> data;

    public List<FavoritesDataBean> getData() {
        return data;
    }

    public void setData(List<FavoritesDataBean> data) {
        this.data = data;
    }

}
