/*
 * Turns an ItemInfoBean into JSON text for a greenDAO column and back with Gson. A null property
 * or a null column stays null.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fensatro.en.common.bean.ItemInfoBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ItemInfoConverter implements PropertyConverter<ItemInfoBean, String> {
    @Override
    public ItemInfoBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // A JsonSyntaxException is logged and swallowed, so unreadable stored text yields null,
        // the same result as a null column. Other exceptions are not caught.
        try {
            Gson gson = new Gson();
            ItemInfoBean itemInfoBean = gson.fromJson(databaseValue, ItemInfoBean.class);
            return itemInfoBean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(ItemInfoBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
