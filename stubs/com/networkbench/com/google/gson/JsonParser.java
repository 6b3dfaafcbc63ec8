// Stand-in for the Tingyun APM agent's shaded copy of Gson (not served by any registry): hands on to Gson.
package com.networkbench.com.google.gson;

public class JsonParser {
    public JsonElement parse(String json) {
        return new JsonElement(com.google.gson.JsonParser.parseString(json));
    }
}
