/*
 * Chooses the row type from the cover: 23 when the cover is null or empty, otherwise 24.
 */
package com.fensatro.en.transform.bean;

import android.text.TextUtils;

import com.fensatro.en.bri.common.NewsBean;

/**
 * 作者页面新闻bean
 */
public class AuthorNewsBean extends NewsBean {
    @Override
    public int getItemType() {
        String cover = getCover();
        if (TextUtils.isEmpty(cover)) {
            return 23;
        } else {
            return 24;
        }
    }
}
