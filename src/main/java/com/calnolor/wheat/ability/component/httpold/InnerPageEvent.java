/*
 * Base event that also carries a page number and a page size; both start at 0 and change only
 * through the setters.
 */
package com.calnolor.wheat.ability.component.httpold;

public class InnerPageEvent extends InnerBaseEvent {
	
	private int pageNum;
	
	private int perPageSize;

	public InnerPageEvent(InterfaceEnum ie) {
        this(ie, false);
    }
	
	public InnerPageEvent(InterfaceEnum itemName, boolean isEncrypt) {
		super(itemName, isEncrypt);
	}
	
	public int getmPageNum() {
		return pageNum;
	}

	public int getmPerPageSize() {
		return perPageSize;
	}

	public void setmPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setmPerPageSize(int perPageSize) {
		this.perPageSize = perPageSize;
	}

}
