/*
 * Extends ItemBean with separately stored Action and Actions objects plus page id and position
 * strings, all plain get/set fields. These fields are independent of the inherited extra-data
 * parsing, and getActionData does not read action.
 */
package com.ralrobex.entity.custom.item;

import com.ralrobex.entity.custom.action.Action;
import com.ralrobex.entity.custom.action.Actions;

public class ItemBeanOld extends ItemBean{

    private Action action;

    private Actions actions;

    /**
     * Protected, unlike the other fields, so subclasses can read and write pageId directly.
     */
    protected String pageId;
    private String position;

    public Action getAction() {
        return action;
    }

    public Actions getActions() {
        return actions;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPosition() {
        return position;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
