/*
 * Integer codes for each kind of news detail row. Each item stores one of these codes in its own
 * NewsDetailType, and a multi-type adapter reads it back through getItemType.
 */
package com.fensatro.en.news.newsdetail.module;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NewsDetailType {

	public static final int BASE = 1;
	
	public static final int TITLE = 2;
	
	public static final int BODY = 3;
	
	public static final int TAG = 4;
	
	public static final int APPRECIATE = 5;

	public static final int RELATED = 6;

	public static final int COMMENTS = 7;

	public static final int VIDEO = 8;

	public static final int TOPIC_VIDEO = 9;

	//作者卡片
	public static final int AUTHOR_CARD = 10;
	
	/**
	 * Source-retained and empty, so it carries no values and is dropped by the compiler.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface type {

	}
	
	public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int type = BASE;

}
