/*
 * Search-result variant of ChannelNewsBean that picks among three view types instead of the feed's
 * set, and adds two int flags exposed only through getters.
 */
package com.fensatro.en.common.bean;

import android.text.TextUtils;

public class SearchChannelNewsBean extends ChannelNewsBean {
    private int isOneBeltOneRoad;
    private int isVideoTopic;

    public int getIsOneBeltOneRoad () {
        return isOneBeltOneRoad;
    }

    public int getIsVideoTopic () {
        return isVideoTopic;
    }

    @Override
    public int getItemType () {
        if (getTopicType() == 4) {
            return 25;
        }
        // topicType 4 has already returned 25. Past that, only a non-topic entry with no image of
        // any kind, or with showType 0 or below, gets 24; everything else gets 23.
        if ((TextUtils.isEmpty(getAppointCoverImage()) && TextUtils.isEmpty(getFullColumnImgUrl()) && !(getPhotoList() != null && getPhotoList().size() > 0)) || getShowType() <= 0) {
            if (getIsTopic() > 0) {
                return 23;
            } else {
                return 24;

            }
        } else {
            return 23;
        }
    }
}
