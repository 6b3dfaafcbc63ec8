/*
 * Holds like and dislike counts plus the user's own appraisal for an APPRECIATE detail row.
 */
package com.fensatro.en.news.newsdetail.module;

public class NewsDetailAppreciate extends NewsDetailItem {

	public NewsDetailAppreciate() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.APPRECIATE);
    }
	
	public int userAppraise = 0;
	public int like;
	public int dislike;
	
}
