/*
 * Stores a list of AppAuthor entries as JSON text in one greenDAO string column and rebuilds the
 * list with Gson when the entity is loaded. A null value is written as a null column, and a null
 * column is read back as a null list.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fensatro.en.news.newsdetail.bean.AppAuthor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AppAuthorConverter implements PropertyConverter<List<AppAuthor>, String> {

    @Override
    public List<AppAuthor> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // This empty list is the fallback result. If fromJson throws on malformed text, the
        // assignment below never runs, so the caller gets an empty list rather than an exception.
        List<AppAuthor> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // drop, so Gson builds AppAuthor objects.
            Type type = new TypeToken<List<AppAuthor>>() {
            }.getType();
            list = gson.fromJson(databaseValue, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<AppAuthor> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
