/*
 * TAG detail row holding the article's tags as a list of strings.
 */
package com.fensatro.en.news.newsdetail.module;

import java.util.ArrayList;

public class NewsDetailTag extends NewsDetailItem {

	public NewsDetailTag() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.TAG);
    }
	
	public ArrayList<String> tags;
	
}
