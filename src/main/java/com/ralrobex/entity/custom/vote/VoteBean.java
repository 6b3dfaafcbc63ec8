/*
 * A vote item: identifiers, title, end time, display style, a target type and id, and the list of
 * options. Extending ItemBean, the same object also carries the extra-data string and the lazily
 * parsed action. The nested Style class lists the style codes.
 */
package com.ralrobex.entity.custom.vote;

import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

public class VoteBean extends ItemBean {
	/**
	 * id and voteId are separate fields; neither is derived from the other here.
	 */
	private String id;
	private String title;
	private String voteId;
	/**
	 * Kept as an unparsed string; no date format is applied here.
	 */
	private String endTime;
	/**
	 * Expected to hold Style.STYLE_PK (1) or Style.STYLE_MULTI_CHOICE (2); it is an unchecked int
	 * that defaults to 0 when unset, which matches neither code.
	 */
	private int style;
	private int targetType;
	private String targetId;
	/**
	 * The list reference is stored and returned as is, so changes through either side are seen by
	 * both; it is null until set.
	 */
	private List<OptionBean> options;

	public String getEndTime() {
		return endTime;
	}

	public String getId() {
		return id;
	}

	public List<OptionBean> getOptions() {
		return options;
	}

	public int getStyle() {
		return style;
	}

	public String getTargetId() {
		return targetId;
	}

	public int getTargetType() {
		return targetType;
	}

	public String getTitle() {
		return title;
	}

	public String getVoteId() {
		return voteId;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOptions(List<OptionBean> options) {
		this.options = options;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	/**
	 * 投票样式
	 */
	public class Style{
		/**
		 * 单选pk
		 */
		public final static int STYLE_PK = 1;

		/**
		 * 多选
		 */
		public final static int STYLE_MULTI_CHOICE = 2;
	}
}
