/*
 * Pairs an option id with an int status code as a plain get/set holder; status is 0 when unset,
 * and no meaning for its values is defined here.
 */
package com.ralrobex.entity.custom.vote;

import com.ralrobex.entity.base.BaseBean;

public class VoteStatusBean extends BaseBean {

	private String optionId;
	private int status;

	public String getOptionId() {
		return optionId;
	}

	public int getStatus() {
		return status;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
