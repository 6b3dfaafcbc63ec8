/*
 * Holds one parent comment's fields as plain strings; each getter returns exactly what its
 * matching setter stored, with no parsing or defaults, so every field reads as null until it is
 * set.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class ParentCommentVoBean extends BaseBean {
	private String commentContent;
	/**
	 * Stored as one raw string, and this class does no splitting or parsing of it.
	 */
	private String commentPics;
	private String commentType;
	private String fromUserName;
	private String id;

	public String getCommentContent() {
		return commentContent;
	}

	public String getCommentPics() {
		return commentPics;
	}

	public String getCommentType() {
		return commentType;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public String getId() {
		return id;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setCommentPics(String commentPics) {
		this.commentPics = commentPics;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public void setId(String id) {
		this.id = id;
	}
}
