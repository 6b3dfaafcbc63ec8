/*
 * Persists a list of VideoBean as one JSON string column for greenDAO and parses it back, passing
 * null through unchanged.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.bri.common.VideoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class VideoBeanListConverter implements PropertyConverter<List<VideoBean>, String> {
    @Override
    public List<VideoBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // If the stored text is not valid JSON, the catch below leaves this empty list as the
        // result, so readers get an empty list and not null.
        List<VideoBean> users = new ArrayList<>();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<VideoBean>>() {}.getType();
            users = (List<VideoBean>) NBSGsonInstrumentation.fromJson(gson, databaseValue, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return users;
    }

    @Override
    public String convertToDatabaseValue(List<VideoBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            String userStr = "";
            Gson gson = new Gson();
            // Unlike the read path, serialization has no try around it, so any Gson failure
            // propagates to the caller.
            userStr = NBSGsonInstrumentation.toJson(gson, entityProperty);
            return userStr;
        }
    }
}
