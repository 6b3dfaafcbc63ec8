// Stand-in for the Tingyun APM agent's shaded copy of Gson (not served by any registry): hands on to Gson.
package com.networkbench.com.google.gson;

public class JsonArray extends JsonElement {
    public JsonArray() {
        this(new com.google.gson.JsonArray());
    }

    JsonArray(com.google.gson.JsonArray a) {
        super(a);
    }
}
