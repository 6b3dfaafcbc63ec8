/*
 * Describes one group of components on a page, with paging data (page number, page size, total
 * count, a has-next string) next to its list of CompBean entries. The getComps/setComps and
 * getCompList/setCompList pairs read and write the same list, and compListSize reports the list's
 * length without failing on null.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class GroupBean extends BaseBean{

	/**
	 * Kept as a String, so no boolean meaning is applied to it in this class.
	 */
	private String hasNext;
	private String id;
	private String pageId;
	private int pageNum;
	private int pageSize;
	private List<CompBean> compList;
	private int refreshCnt;
	private int totalCount;
	private int recommend;

	/**
	 * Explicitly starts at 0. The other int fields also read 0 until they are set.
	 */
	private int sourceInterfaceVal = 0;

	/**
	 * Returns 0 when the list was never set or was set to null, and otherwise its size, for
	 * example 3 for a list of three components.
	 */
	public int compListSize() {
		if (compList == null) {
			return 0;
		}
		return compList.size();
	}

	public String getHasNext() {
		return hasNext;
	}

	public String getId() {
		return id;
	}

	public String getPageId() {
		return pageId;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<CompBean> getComps() {
		return compList;
	}

	public List<CompBean> getCompList() {
		return compList;
	}

	public int getRefreshCnt() {
		return refreshCnt;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getRecommend() {
		return recommend;
	}


	public int getSourceInterfaceVal() {
		return sourceInterfaceVal;
	}

	public void setHasNext(String hasNext) {
		this.hasNext = hasNext;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setComps(List<CompBean> compList) {
		this.compList = compList;
	}

	public void setCompList(List<CompBean> compList){
		this.compList = compList;
	}

	public void setRefreshCnt(int refreshCnt) {
		this.refreshCnt = refreshCnt;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}


	public void setSourceInterfaceVal(int sourceInterfaceVal) {
		this.sourceInterfaceVal = sourceInterfaceVal;
	}
}
