/*
 * Extends ItemBean with container data: a page id, a style string, a list of ContentBean children
 * and three localFiled string values. Each field is a plain reference with no default, check or
 * derived value, so it reads null until its setter runs.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

public class ContainerItemBean extends ItemBean {

    private String pageId;

    private String appStyle;

    /**
     * The list is kept and returned by reference, not copied. setSubList stores the caller's list
     * and getSubList returns that same object, so changes made through either side show up in
     * both.
     */
    private List<ContentBean> subList;

    private String localFiledReadState;

    private String localFiledType;

    private String localFiledIdType;

    public String getAppStyle() {
        return appStyle;
    }

    public String getLocalFiledIdType() {
        return localFiledIdType;
    }

    public String getLocalFiledReadState() {
        return localFiledReadState;
    }

    public String getLocalFiledType() {
        return localFiledType;
    }

    public String getPageId() {
        return pageId;
    }

    public List<ContentBean> getSubList() {
        return subList;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    public void setLocalFiledIdType(String localFiledIdType) {
        this.localFiledIdType = localFiledIdType;
    }

    public void setLocalFiledReadState(String localFiledReadState) {
        this.localFiledReadState = localFiledReadState;
    }

    public void setLocalFiledType(String localFiledType) {
        this.localFiledType = localFiledType;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSubList(List<ContentBean> subList) {
        this.subList = subList;
    }
}
