/*
 * Keeps a list of PhotoListBean as a JSON string column for greenDAO. Gson decodes the text on
 * load and encodes the list on save.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fensatro.en.common.bean.PhotoListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PhotoListBeanConverter implements PropertyConverter<List<PhotoListBean>, String> {

    @Override
    public List<PhotoListBean> convertToEntityProperty(String databaseValue) {

        if (databaseValue == null) {
            return null;
        }
        // This empty list is the result for malformed JSON, since fromJson throws before
        // overwriting it. A null column returns null instead.
        List<PhotoListBean> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The TypeToken carries the generic element type so Gson creates PhotoListBean
            // entries.
            Type type = new TypeToken<List<PhotoListBean>>() {
            }.getType();
            list = gson.fromJson(databaseValue, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<PhotoListBean> entityProperty) {

        if (entityProperty == null) {
            return null;
        }

        // Any serialization exception is logged and the result falls back to an empty string. A
        // write therefore never fails here, but it can store empty text.
        String result = "";

        try {
            Gson gson = new Gson();
            result = gson.toJson(entityProperty);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }


        return result;

    }
}
