/*
 * Turns a string list into JSON array text with Gson and parses such text back into a list.
 */
package com.server.auditor.ssh.client.room;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

@Keep
public final class Converters {

    @Keep
    public final String fromArrayList(List<String> list) {
        return new Gson().toJson(list);
    }

    @Keep
    public final List<String> fromString(String value) {
        // The anonymous TypeToken keeps the generic element type, so Gson parses each element as a
        // String.
        Type listType = new TypeToken<List<? extends String>>() {}.getType();
        Object parsed = new Gson().fromJson(value, listType);
        return (List<String>) parsed;
    }
}
