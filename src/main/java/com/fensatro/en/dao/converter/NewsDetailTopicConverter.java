/*
 * Maps one NewsDetailTopicBean to a JSON string column for greenDAO and back with Gson. Null
 * passes through unchanged.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.fensatro.en.news.newsdetail.bean.NewsDetailTopicBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class NewsDetailTopicConverter implements PropertyConverter<NewsDetailTopicBean, String> {


    @Override
    public NewsDetailTopicBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        Gson gson = new Gson();
        // This call is not wrapped in a try block, so bad JSON raises JsonSyntaxException to the
        // caller rather than returning null.
        return gson.fromJson(databaseValue, NewsDetailTopicBean.class);
    }

    @Override
    public String convertToDatabaseValue(NewsDetailTopicBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
