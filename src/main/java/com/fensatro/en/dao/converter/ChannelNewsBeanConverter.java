/*
 * Stores one ChannelNewsBean as JSON text in a greenDAO column via Gson and rebuilds it on load. A
 * null value is kept as null either way.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.fensatro.en.common.bean.ChannelNewsBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ChannelNewsBeanConverter implements PropertyConverter<ChannelNewsBean, String> {
    @Override
    public ChannelNewsBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        Gson gson = new Gson();
        // Parse errors are not caught here; they propagate to whatever code loaded the entity.
        return gson.fromJson(databaseValue, ChannelNewsBean.class);
    }

    @Override
    public String convertToDatabaseValue(ChannelNewsBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
