/*
 * Holds an item's raw extra-data JSON string and turns it, only when first asked, into a parsed
 * MasterObjectData map and then a SimpleAction, caching both. getActionData calls
 * getMasterExtraData if no map is cached yet, then reads the map's "action" entry. The setters can
 * inject either cached value directly, so parsing is skipped when a value is already present.
 */
package com.ralrobex.entity.custom.item;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.action.SimpleAction;
import com.ralrobex.entity.response.MasterObjectData;

/**
 * 条目类型扩展信息
 */
public class ItemBean extends BaseBean {
    /**
     * 布局类型扩展
     */
    private String extraData;
    private SimpleAction extraDataBean;

    private MasterObjectData extraDataJson1111;

    /**
     * Returns the cached action if one is set; otherwise converts the "action" entry of the parsed
     * map, and stays null when extraData yields no map or the entry is absent.
     */
    public SimpleAction getActionData() {
        if (extraDataJson1111 == null) {
            getMasterExtraData();
        }

        if (extraDataBean == null && extraDataJson1111 != null) {
            // The cast requires the parsed map to hold the nested action as a fastjson JSONObject;
            // any other type there throws ClassCastException.
            JSONObject jsonObject = (JSONObject) extraDataJson1111.getObject("action");
            if (jsonObject != null) {
                extraDataBean = jsonObject.toJavaObject(SimpleAction.class);
            }
        }
        return extraDataBean;
    }

    public MasterObjectData getMasterExtraData() {
        // Also reparses when the cached map is empty, so an empty map given to setMasterExtraData
        // is replaced by the parse of extraData.
        if (extraDataJson1111 == null || extraDataJson1111.size() <= 0) {
            extraDataJson1111 = MasterObjectData.changeJsonStringToMap(extraData);
        }
        return extraDataJson1111;
    }

    public String getExtraData() {
        return extraData;
    }

    public SimpleAction getExtraDataBean() {
        return extraDataBean;
    }

    public void setActionData(SimpleAction action) {
        this.extraDataBean = action;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setExtraDataBean(SimpleAction extraDataBean) {
        this.extraDataBean = extraDataBean;
    }

    public void setMasterExtraData(MasterObjectData master) {
        this.extraDataJson1111 = master;
    }
}
