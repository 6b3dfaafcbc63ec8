/*
 * The same structure as Action but without a name: a typed action with a Parameter payload and an
 * uptime timestamp. It can be cloned with its own Parameter or filled from a map.
 */
package com.ralrobex.entity.custom.action;

import android.os.SystemClock;

import com.ralrobex.entity.custom.datasource.Parameter;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.io.Serializable;
import java.util.Map;

public class Actions implements Serializable, Cloneable {

    private Parameter params;
    private String type;
    private long timeStamp;

    public Actions() {
        params = new Parameter();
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

    public void setParams(Parameter params) {
        this.params = params;
    }

    /**
     * Stamps with milliseconds since boot, so values are not wall-clock times.
     */
    public void setTimeStamp() {
        this.timeStamp = SystemClock.uptimeMillis();
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Actions clone() {
        Actions o = null;
        try {
            o = (Actions) super.clone();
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
     * Only "type" and "params" are read, and the params value is rebuilt as a Parameter via a JSON
     * round trip through JsonUtils.
     */
    public Actions(Map<String, Object> map) {
        type = (String) map.get("type");
        Object params_ = map.get("params");
        String string = JsonUtils.convertObjectToJson(params_);
        Parameter params1 = JsonUtils.convertJsonToObject(string, Parameter.class);
        params = params1;
    }
}
