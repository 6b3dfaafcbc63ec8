/*
 * Describes one voting option: its id, summary text, position index, vote count and percentage.
 * Values are stored exactly as given; percentValue is not computed from totalVotes here, so
 * whoever fills the bean keeps the two consistent.
 */
package com.ralrobex.entity.custom.vote;

import java.io.Serializable;

public class OptionBean implements Serializable{
	/**
	 * Fixed serial version, so serialized instances stay readable while the field layout does not
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	private String optionId;
	private String summary;
	private int index;
	private int totalVotes;
	/**
	 * A double with no stated scale; nothing here fixes whether it runs 0 to 1 or 0 to 100.
	 */
	private double percentValue;

	public int getIndex() {
		return index;
	}
	public String getOptionId() {
		return optionId;
	}
	public double getPercentValue() {
		return percentValue;
	}
	public String getSummary() {
		return summary;
	}
	public int getTotalVotes() {
		return totalVotes;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
	public void setPercentValue(double percentValue) {
		this.percentValue = percentValue;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTotalVotes(int totalVotes) {
		this.totalVotes = totalVotes;
	}
}
