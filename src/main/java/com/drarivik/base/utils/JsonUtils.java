package com.drarivik.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/** JSON objects from text and files. */
public class JsonUtils {
    /** The object the text holds, or null when it is empty or not a JSON object. */
    public static JSONObject parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject readFromFile(File file) throws IOException, JSONException {
        return new JSONObject(StreamUtils.readFile(file));
    }
}
