/*
 * Builds the collect and cancel-collect body: the caller fills a Favorites through its setters and
 * passes it to the constructor, which hands it to the generic BaseRmrbRequestBean.
 */
package com.fensatro.en.common.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

/**
 * Signed body of the collect and cancel-collect requests.
 */
public class FavoritesRequest extends BaseRmrbRequestBean<FavoritesRequest.Favorites> {

    public FavoritesRequest(Favorites data) {
        super(data);
    }

    public static class Favorites {
        private String userId;
        private String deviceId;
        private String newsId;
        /**
         * newsId and collectionId are separate fields, and nothing here requires either one, so
         * the caller must set whichever the request needs.
         */
        private String collectionId;
        /**
         * An int that stays 0 if setType is never called; its values are not defined in this code.
         */
        private int type;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public void setCollectionId(String collectionId) {
            this.collectionId = collectionId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
