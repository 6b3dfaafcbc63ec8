/*
 * Refresh payload split into named groups, each holding its own news list plus separate in-region
 * and no-region publish times.
 */
package com.fensatro.en.bri.brinews.model;

import com.fensatro.en.bri.common.NewsBean;

import java.io.Serializable;
import java.util.List;

public class BriNewsRefreshData implements Serializable {
    public class ResponseData {
        public List<NewsBean> data;
        public String name;
        public long inRegionPublishTime;
        public long noRegionPublishTime;
    }

    public List<ResponseData> data;
    public String updatedMessage;
    public long refreshTime;
}
