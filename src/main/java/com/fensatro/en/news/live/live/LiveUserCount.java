/*
 * Response bean carrying an int count beside the error code and message it passes to its parent.
 * data is 0 until it is set.
 */
package com.fensatro.en.news.live.live;

import com.fensatro.en.common.BaseRmrbResponseBean;

public class LiveUserCount extends BaseRmrbResponseBean {

    private int data;
    public LiveUserCount(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
