/*
 * Stores a list of PictureBean as JSON in a single greenDAO string column and decodes it with Gson
 * when loaded. Null is preserved both ways.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fensatro.en.bri.common.PictureBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PictureBeanListConverter implements PropertyConverter<List<PictureBean>, String> {

    @Override
    public List<PictureBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // This empty list is returned when the text is malformed, because the exception prevents
        // the assignment below.
        List<PictureBean> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the PictureBean element type that erasure would otherwise
            // remove.
            Type type = new TypeToken<List<PictureBean>>() {
            }.getType();
            list = gson.fromJson(databaseValue, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<PictureBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
