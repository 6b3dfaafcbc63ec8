package com.fensatro.en.common.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

public class FavoritesRequest extends BaseRmrbRequestBean<FavoritesRequest.Favorites> {
    public FavoritesRequest(Favorites data) { super(data); }
    public static class Favorites {}
}
