/*
 * Holds a list of NewsBean in one greenDAO string column as JSON. Gson uses a TypeToken to restore
 * the element type on load.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fensatro.en.bri.common.NewsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class NewsBeanListConverter implements PropertyConverter<List<NewsBean>, String> {

    @Override
    public List<NewsBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // If the stored text is malformed, fromJson throws before this variable is replaced, so
        // the caller receives this empty list. A null column still returns null above.
        List<NewsBean> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<NewsBean>>() {
            }.getType();
            list = gson.fromJson(databaseValue, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<NewsBean> entityProperty) {
        if (entityProperty == null) {
            // Returning null keeps the column null, which convertToEntityProperty maps back to a
            // null list.
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
