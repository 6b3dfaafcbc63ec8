/*
 * Holds one operation block tied to a component id: its own id, a name, a background image and a
 * list of ContentBean entries. getName/setName and getOperateName/setOperateName share the single
 * operateName field.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.ArrayList;
import java.util.List;

public class OperateBean extends BaseBean {

	private String id;
	private String compId;
	private List<ContentBean> dataList;
	private String backgroundImage;
	private String operateName;

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public String getCompId() {
		return compId;
	}

	public List<ContentBean> getDataList() {
		return dataList;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return operateName;
	}

	public String getOperateName() {
		return operateName;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public void setCompId(String compId) {
		this.compId = compId;
	}

	/**
	 * A null argument is replaced by a new empty ArrayList, so getDataList is non-null after any
	 * call to this setter. Before the first call it still returns null, because the field has no
	 * initializer.
	 */
	public void setDataList(List<ContentBean> dataList) {
		if (null == dataList){
			this.dataList = new ArrayList<>();
		}else {
			this.dataList = dataList;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String operateName) {
		this.operateName = operateName;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}
}
