/*
 * Converts a NewsLoadMoreBean to and from a JSON string column for greenDAO with Gson, keeping
 * null as null.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fensatro.en.bri.common.NewsLoadMoreBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LoadMoreDataBeanConverter implements PropertyConverter<NewsLoadMoreBean, String> {
    @Override
    public NewsLoadMoreBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Parsing is guarded here. A JsonSyntaxException is logged and the method returns null
        // below, so a damaged column loads as no value instead of throwing.
        try {
            Gson gson = new Gson();
            NewsLoadMoreBean loadMore = gson.fromJson(databaseValue, NewsLoadMoreBean.class);
            return loadMore;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(NewsLoadMoreBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
