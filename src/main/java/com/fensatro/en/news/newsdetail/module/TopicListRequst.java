/*
 * Request body for a paged topic list. RequestData holds the topic id, page number, device id and
 * user id, and the constructor passes it to the BaseRmrbRequestBean superclass.
 */
package com.fensatro.en.news.newsdetail.module;

import com.fensatro.en.common.BaseRmrbRequestBean;

public class TopicListRequst  extends BaseRmrbRequestBean<TopicListRequst.RequestData> {

    public TopicListRequst(RequestData requestData) {
        super(requestData);
    }

    public static class RequestData {

        public RequestData(String topicUniqueId, int pageNo, String deviceId, String userId) {
            this.topicUniqueId = topicUniqueId;
            this.pageNo = pageNo;
            this.deviceId = deviceId;
            this.userId = userId;
        }

        int pageNo;

        String userId;
        String topicUniqueId;
        /**
         * The constructor does not set this and no setter exists, so every request built here asks
         * for Integer.MAX_VALUE (2147483647) items per page.
         */
        int pageSize = Integer.MAX_VALUE;
        String deviceId;


        public String getTopicUniqueId() {
            // A null id reads as an empty string.
            if(topicUniqueId == null){
                return "";
            }
            return topicUniqueId;
        }

        public void setTopicUniqueId(String topicUniqueId) {
            this.topicUniqueId = topicUniqueId;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }
    }
}
