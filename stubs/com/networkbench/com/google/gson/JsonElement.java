// Stand-in for the Tingyun APM agent's shaded copy of Gson (not served by any registry): hands on to Gson.
package com.networkbench.com.google.gson;

/** Wraps a Gson element. */
public class JsonElement {
    final com.google.gson.JsonElement e;

    JsonElement(com.google.gson.JsonElement e) {
        this.e = e;
    }

    public String getAsString() {
        return e.getAsString();
    }

    public int getAsInt() {
        return e.getAsInt();
    }

    public long getAsLong() {
        return e.getAsLong();
    }

    public JsonObject getAsJsonObject() {
        return new JsonObject(e.getAsJsonObject());
    }

    public JsonArray getAsJsonArray() {
        return new JsonArray(e.getAsJsonArray());
    }

    @Override
    public String toString() {
        return e.toString();
    }
}
