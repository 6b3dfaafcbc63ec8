/*
 * Converts a CoverInfoBean to a JSON string for a greenDAO column and back with Gson. Null maps to
 * null in each direction.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fensatro.en.common.bean.CoverInfoBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CoverInfoConverter implements PropertyConverter<CoverInfoBean, String> {
    @Override
    public CoverInfoBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Malformed JSON is caught and logged, and the method falls through to return null. A
        // corrupt column therefore loads the same way as an absent one, with no exception.
        try {
            Gson gson = new Gson();
            CoverInfoBean coverInfo = gson.fromJson(databaseValue, CoverInfoBean.class);
            return coverInfo;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(CoverInfoBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
