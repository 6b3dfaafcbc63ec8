/*
 * Saves a list of NewsImage as JSON text in one greenDAO column and rebuilds it with Gson on load.
 * Null values stay null both ways.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fensatro.en.news.newsdetail.bean.NewsImage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class NewsImageConverter implements PropertyConverter<List<NewsImage>, String> {

    @Override
    public List<NewsImage> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // If parsing throws, this empty list is returned, because the failed assignment below
        // leaves it in place.
        List<NewsImage> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures List<NewsImage> despite erasure, so the
            // elements are NewsImage objects.
            Type type = new TypeToken<List<NewsImage>>() {
            }.getType();
            list = gson.fromJson(databaseValue, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<NewsImage> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
