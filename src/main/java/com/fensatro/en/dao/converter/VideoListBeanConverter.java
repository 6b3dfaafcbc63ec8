/*
 * Persists a list of ChannelNewsBean as JSON text for greenDAO and parses it back; null passes
 * through unchanged in both directions.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.common.bean.ChannelNewsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class VideoListBeanConverter implements PropertyConverter<List<ChannelNewsBean>, String> {
    @Override
    public List<ChannelNewsBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Malformed JSON is caught below and leaves this empty list as the result.
        List<ChannelNewsBean> users = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The TypeToken captures List<ChannelNewsBean>, so Gson creates the element class
            // rather than generic maps.
            java.lang.reflect.Type type = new TypeToken<List<ChannelNewsBean>>() {}.getType();
            users = (List<ChannelNewsBean>) NBSGsonInstrumentation.fromJson(gson, databaseValue, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return users;
    }

    @Override
    public String convertToDatabaseValue(List<ChannelNewsBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            // If serialization throws, the exception is printed and this empty string is stored,
            // not null.
            String users = "";
            try {
                Gson gson = new Gson();
                users = NBSGsonInstrumentation.toJson(gson, entityProperty);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return users;
        }
    }
}
