/*
 * One comment row in a news detail list, tagged COMMENTS, with author, text, like count and flags
 * asking for a section header or footer.
 */
package com.fensatro.en.news.newsdetail.module;

public class NewsDetailComment extends NewsDetailItem {

	public boolean needHeader = false;
	public boolean needFooter = false;
	
	public String userName;
	public String commentId;
	public String comment;
	
	public String userAvatarUrl;//用户头像
	public String publishTime;//评论时间
	
	public boolean isUserLiked = false;
	
	public int like;
	
	public NewsDetailComment() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.COMMENTS);
    }
	
}
