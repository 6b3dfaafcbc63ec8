/*
 * Stores a single TopicDetail as JSON text in one greenDAO column and rebuilds it on read, mapping
 * null to null both ways.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.common.bean.TopicDetail;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TopicDetailConverter implements PropertyConverter<TopicDetail, String> {
    @Override
    public TopicDetail convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        TopicDetail users = null;
        Gson gson = new Gson();
        // Nothing is caught here, so a malformed stored string lets the Gson exception reach the
        // caller instead of returning a default.
        users = NBSGsonInstrumentation.fromJson(gson, databaseValue, TopicDetail.class);
        return users;
    }

    @Override
    public String convertToDatabaseValue(TopicDetail entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            String userStr = "";
            Gson gson = new Gson();
            userStr = NBSGsonInstrumentation.toJson(gson, entityProperty);
            return userStr;
        }
    }
}
