/*
 * Holds the request fields for one page of topic news, with 20 items as the default page size and
 * app version, device id and user id read from the singletons when the object is created.
 */
package com.fensatro.en.news.topic.bean;

import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;

public class RequestParams{

    public int pageNo;
    public String topicId;
    public int pageSize = 20;
    public String appVersion = String.valueOf(AppInfo.getInstance().getInterfaceCode());
    public String deviceId = AppInfo.getInstance().getDeviceId();
    public String userId = UserInfo.getInstance().getCurrentId();


}
