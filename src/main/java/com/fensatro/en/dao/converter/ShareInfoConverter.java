/*
 * Converts a ShareInfoBean to and from a JSON string column for greenDAO with Gson. Null maps to
 * null.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fensatro.en.common.bean.ShareInfoBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ShareInfoConverter implements PropertyConverter<ShareInfoBean, String> {
    @Override
    public ShareInfoBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // A JsonSyntaxException is logged and the method returns null below. Unreadable stored
        // text therefore loads like an empty column instead of throwing.
        try {
            Gson gson = new Gson();
            ShareInfoBean shareInfo = gson.fromJson(databaseValue, ShareInfoBean.class);
            return shareInfo;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(ShareInfoBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
