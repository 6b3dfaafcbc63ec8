/*
 * Maps a news bean to the integer view type used for its list node.
 */
package com.fensatro.en.transform.help;

import com.fensatro.en.bri.common.NewsBean;

public interface CovertJudge {
    int getItemType(NewsBean newsBean);
}
