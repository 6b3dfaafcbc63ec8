/*
 * Maps a single BriNewsDetailTopicBean to and from a JSON string column for greenDAO using Gson. A
 * null value passes through unchanged in both directions.
 */
package com.fensatro.en.dao.converter;

import com.google.gson.Gson;
import com.fensatro.en.bri.common.BriNewsDetailTopicBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BriNewsDetailTopicConverter implements PropertyConverter<BriNewsDetailTopicBean, String> {


    @Override
    public BriNewsDetailTopicBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        Gson gson = new Gson();
        // There is no try block here, so a JsonSyntaxException from malformed stored text reaches
        // the greenDAO load that made the call.
        return gson.fromJson(databaseValue, BriNewsDetailTopicBean.class);
    }

    @Override
    public String convertToDatabaseValue(BriNewsDetailTopicBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
