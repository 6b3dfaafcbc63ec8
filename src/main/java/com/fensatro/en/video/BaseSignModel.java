/*
 * Request model base that stamps each instance with the current user id and device id, taken from
 * the app-wide singletons; both are Serializable fields.
 */
package com.fensatro.en.video;

import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.network.request.BaseModel;

import java.io.Serializable;

public class BaseSignModel extends BaseModel implements Serializable {
    /**
     * Field initializers run at construction, so each model keeps the ids current at that moment
     * and does not track later changes.
     */
    String userId = UserInfo.getInstance().getUserId();
    String deviceId = AppInfo.getInstance().getDeviceId();


}
