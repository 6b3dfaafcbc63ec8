/*
 * Gson adapter for Integer that reads null, an empty string, the text "null" or an unparseable
 * number as 0. Any other failure, such as an object in place of a number, becomes a
 * JsonParseException. Serialization writes the value as a plain JSON number.
 */
package com.ralrobex.network.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads an empty string, "null" or a non-numeric value as 0 instead of failing the response.
 */
public class IntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString throws on objects and arrays, so this check is guarded and such input falls
        // through to the parse below.
        try {
            if (json == null || json.isJsonNull() || "".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                return 0;
            }
        } catch (Exception ignore) {
        }
        try {
            // Example: "42" gives 42, while the string "1.5" fails Integer.parseInt with
            // NumberFormatException and gives 0.
            return json.getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
