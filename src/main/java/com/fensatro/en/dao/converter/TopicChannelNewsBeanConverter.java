/*
 * Converts a list of TopicChannelNewsBean to and from one JSON string, so greenDAO can keep the
 * whole list in a single text column. A null value stays null in both directions, and each call
 * builds a fresh Gson and runs it through NBSGsonInstrumentation.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.news.topic.bean.TopicChannelNewsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TopicChannelNewsBeanConverter implements PropertyConverter<List<TopicChannelNewsBean>, String> {
    @Override
    public List<TopicChannelNewsBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The list starts empty, so malformed JSON, which is caught below, returns an empty list
        // rather than null.
        List<TopicChannelNewsBean> users = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // TopicChannelNewsBean items and not generic maps.
            java.lang.reflect.Type type = new TypeToken<List<TopicChannelNewsBean>>() {}.getType();
            users = (List<TopicChannelNewsBean>) NBSGsonInstrumentation.fromJson(gson, databaseValue, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return users;
    }

    @Override
    public String convertToDatabaseValue(List<TopicChannelNewsBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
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
