/*
 * Response wrapper that adds an AppraisedComment payload to the status and message that
 * BaseRmrbResponseBean carries, with data null until setData is called.
 */
package com.fensatro.en.news.newsdetail.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

public class CommentAppriaseResult extends BaseRmrbResponseBean{

	public CommentAppriaseResult(int status, String message) {
		super(status, message);
	}
	private AppraisedComment data;
	
	public AppraisedComment getData() {
		return data;
	}
	public void setData(AppraisedComment data) {
		this.data = data;
	}
	
	
}
