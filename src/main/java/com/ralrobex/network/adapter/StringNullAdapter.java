/*
 * Gson TypeAdapter for String that reads JSON null as "", a boolean as its text and other values
 * through nextString, and writes a null string as "".
 */
package com.ralrobex.network.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null string as "" and writes a null string as "".
 */
public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return "";
        }
        // nextString rejects boolean tokens, so a boolean is turned into "true" or "false" here.
        if (reader.peek() == JsonToken.BOOLEAN) {
            return Boolean.toString(reader.nextBoolean());
        }
        // Numbers come back as their text; an object or an array makes nextString throw.
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            // The output never holds a JSON null for a string field.
            writer.value("");
            return;
        }
        writer.value(value);
    }
}
