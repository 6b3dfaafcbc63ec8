// Stand-in for the Tingyun APM agent's shaded copy of Gson (not served by any registry): hands on to Gson.
package com.networkbench.com.google.gson;

public class JsonObject extends JsonElement {
    public JsonObject() {
        this(new com.google.gson.JsonObject());
    }

    JsonObject(com.google.gson.JsonObject o) {
        super(o);
    }

    private com.google.gson.JsonObject o() {
        return (com.google.gson.JsonObject) e;
    }

    public void addProperty(String key, String value) {
        o().addProperty(key, value);
    }

    public void addProperty(String key, Number value) {
        o().addProperty(key, value);
    }

    public boolean has(String key) {
        return o().has(key);
    }

    public JsonElement get(String key) {
        com.google.gson.JsonElement v = o().get(key);
        return v == null ? null : new JsonElement(v);
    }
}
