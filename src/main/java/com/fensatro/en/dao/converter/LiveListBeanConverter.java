/*
 * Stores a list of LiveBean objects as JSON in a single greenDAO column. Gson decodes the text on
 * load and encodes the list on save, and null stays null.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fensatro.en.bri.common.LiveBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LiveListBeanConverter implements PropertyConverter<List<LiveBean>, String> {

    @Override
    public List<LiveBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // This is the default result: when fromJson throws on bad text, this empty list is what
        // gets returned.
        List<LiveBean> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The TypeToken keeps List<LiveBean> available at runtime so each element is built as
            // a LiveBean.
            Type type = new TypeToken<List<LiveBean>>() {
            }.getType();
            list = gson.fromJson(databaseValue, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<LiveBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
