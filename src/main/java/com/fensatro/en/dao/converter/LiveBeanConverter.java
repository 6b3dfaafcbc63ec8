/*
 * Serializes one LiveBean to a JSON string for greenDAO and parses it back with Gson. Null passes
 * through in both directions.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.fensatro.en.bri.common.LiveBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LiveBeanConverter implements PropertyConverter<LiveBean, String> {
    @Override
    public LiveBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        Gson gson = new Gson();
        // Malformed JSON is not caught; the exception surfaces in the load that triggered this
        // conversion.
        return gson.fromJson(databaseValue, LiveBean.class);
    }

    @Override
    public String convertToDatabaseValue(LiveBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
