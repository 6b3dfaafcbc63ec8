/*
 * Chooses the numeric adapter view type for a news bean in three list contexts, returning 0 for a
 * null bean.
 */
package com.fensatro.en.transform.help;

import android.text.TextUtils;

import com.fensatro.en.bri.common.NewsBean;

public class TransformItemTypeMirror {

    public static int mirrorAuthor(NewsBean newsBean) {
        if (newsBean == null) return 0;
        // appStyle 0 always gives type 24; any other style gives 23 only when the thumbnail URL is
        // non-empty, and 24 otherwise.
        if (newsBean.getAppStyle() == 0) {
            return 24;
        } else {
            if (!TextUtils.isEmpty(newsBean.getImageThumb())) {
                return 23;
            }
            return 24;
        }
    }

    public static int mirrorScrollNews(NewsBean newsBean) {
        if (newsBean == null) return 0;
        if (newsBean.getAppStyle() == 0) {
            return 27;
        } else {
            if (!TextUtils.isEmpty(newsBean.getImageThumb())) {
                return 26;
            }
            return 27;
        }
    }

    public static int mirrorScrollNewsServer(NewsBean newsBean) {
        if (newsBean == null) return 0;
        // Server item types 6 and 7 map to 30 before style or thumbnail are checked; other items
        // follow the same pattern as above, with 29 and 28.
        if (newsBean.getItemType() == 7 || newsBean.getItemType() == 6) {
            return 30;
        } else {
            if (newsBean.getAppStyle() == 0) {
                return 29;
            } else {
                if (!TextUtils.isEmpty(newsBean.getImageThumb())) {
                    return 28;
                }
                return 29;
            }
        }
    }

}
