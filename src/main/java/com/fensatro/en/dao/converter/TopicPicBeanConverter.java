/*
 * Stores a single TopicPicBean as JSON text in one greenDAO column and rebuilds it on read; a null
 * value stays null in either direction.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.video.topicvideo.bean.TopicPicBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TopicPicBeanConverter implements PropertyConverter<TopicPicBean, String> {
    @Override
    public TopicPicBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        TopicPicBean users = null;
        Gson gson = new Gson();
        // A class literal is enough because the target is not generic, and malformed text throws
        // out of this method.
        users = NBSGsonInstrumentation.fromJson(gson, databaseValue, TopicPicBean.class);
        return users;
    }

    @Override
    public String convertToDatabaseValue(TopicPicBean entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            String userStr = "";
            Gson gson = new Gson();
            userStr = NBSGsonInstrumentation.toJson(gson, entityProperty);
            return userStr;
        }
    }
}
