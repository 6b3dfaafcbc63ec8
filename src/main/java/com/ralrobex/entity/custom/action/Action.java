/*
 * Holds a named, typed action with a Parameter payload and a timestamp. It can be copied or built
 * from a raw map. clone gives the copy its own Parameter, so editing one copy's params leaves the
 * other unchanged.
 */
package com.ralrobex.entity.custom.action;

import android.os.SystemClock;

import com.ralrobex.entity.custom.datasource.Parameter;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.io.Serializable;
import java.util.Map;

public class Action implements Serializable, Cloneable {

    private String name;
    private Parameter params;
    private String type;
    private long timeStamp;

    /**
     * Starts with an empty Parameter, so getParams is non-null until setParams replaces it.
     */
    public Action() {
        params = new Parameter();
    }

    public String getName() {
        return name;
    }

    public Parameter getParams() {
        return params;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(Parameter params) {
        this.params = params;
    }

    /**
     * Uses SystemClock.uptimeMillis, milliseconds since boot without deep sleep, so stamps compare
     * only within one boot and not with wall-clock time.
     */
    public void setTimeStamp() {
        this.timeStamp = SystemClock.uptimeMillis();
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Action clone() {
        Action o = null;
        try {
            o = (Action) super.clone();
            o.params = (Parameter) this.params.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Reads only "type" and "params", so name stays null and timeStamp stays 0. The raw params
     * value goes through JsonUtils to JSON text and is parsed back as a Parameter.
     */
    public Action(Map<String, Object> map) {
        type = (String) map.get("type");
        Object params_ = map.get("params");
        String string = JsonUtils.convertObjectToJson(params_);
        Parameter params1 = JsonUtils.convertJsonToObject(string, Parameter.class);
        params = params1;
    }
}
