/*
 * Persists a list of TopNewsVideoListItem as JSON text in one greenDAO column. Gson decodes the
 * text on load and encodes the list on save, and null stays null.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fensatro.en.news.newslist.bean.TopNewsVideoListItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TopNewsVideoListItemConverter implements PropertyConverter<List<TopNewsVideoListItem>, String> {

    @Override
    public List<TopNewsVideoListItem> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // When fromJson throws on malformed text, the assignment is skipped and this empty list is
        // returned.
        List<TopNewsVideoListItem> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass records List<TopNewsVideoListItem> at runtime so
            // each element is built with that type.
            Type type = new TypeToken<List<TopNewsVideoListItem>>() {
            }.getType();
            list = gson.fromJson(databaseValue, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<TopNewsVideoListItem> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
