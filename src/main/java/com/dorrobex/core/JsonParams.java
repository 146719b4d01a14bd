/*
 * Wraps a JSONObject as the params of an element, a call or an event. Its readers turn JSON null,
 * absent keys and wrong types into null instead of exceptions. Every typed reader goes through
 * getValue, so a JSON null and a missing key look alike. put chains and writes into the same
 * object that toJson and asJSONObject return, so changes made through either side are shared.
 */
package com.dorrobex.core;

import com.dorrobex.core.util.TypeConverter;
import com.dorrobex.deepengine.apiadapt.APIParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of an element or a call: a JSON object with typed reads that give null, not an
 * exception, for an absent or mistyped key.
 */
public class JsonParams implements APIParams {

    private final JSONObject json;

    public JsonParams() {
        this(new JSONObject());
    }

    public JsonParams(JSONObject json) {
        // A null object becomes an empty one, so json is never null.
        this.json = json != null ? json : new JSONObject();
    }

    /**
     * JSON null reads as null.
     */
    public Object getValue(String key) {
        Object value = json.opt(key);
        // JSONObject.NULL is org.json's marker for a JSON null; mapping it to null leaves callers
        // one case to test.
        return value == JSONObject.NULL ? null : value;
    }

    public String optString(String key) {
        Object value = getValue(key);
        // Any non-null value is turned into text, so the number 5 reads as "5".
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * A snapshot, so a handler may put while it iterates.
     */
    public List<String> keys() {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        return keys;
    }

    public Boolean getBoolean(String key) {
        // TypeConverter decides which values count as booleans; null means the value is absent or
        // is not one.
        return TypeConverter.toBoolean(getValue(key));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = getBoolean(key);
        return value != null ? value : defaultValue;
    }

    public Integer getInteger(String key) {
        Object value = getValue(key);
        if (value instanceof Number) {
            // A double such as 2.7 is cut to 2 by intValue.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Surrounding spaces are allowed, so " 12 " reads as 12, while "1.5" fails and
                // gives null.
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public JsonParams getParams(String key) {
        Object value = getValue(key);
        // The result wraps the same nested object, so a put on it also changes this one.
        return value instanceof JSONObject ? new JsonParams((JSONObject) value) : null;
    }

    public boolean isEmpty() {
        return json.length() == 0;
    }

    /**
     * The objects of a JSON array, each as JsonParams; other items are skipped. Null when the key
     * holds no array.
     */
    public <T> List<T> getList(String key, Class<T> type) {
        Object value = getValue(key);
        // Null, not an empty list, when the key is missing or holds no array; an array without
        // objects gives an empty list.
        if (!(value instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) value;
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                // Each object is wrapped as JsonParams and cast to type, so type must be
                // JsonParams or a supertype, or the cast throws ClassCastException.
                list.add(type.cast(new JsonParams(item)));
            }
        }
        return list;
    }

    public JsonParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // org.json throws JSONException for values such as NaN or an infinite number; it is
            // rethrown unchecked so that put can still chain.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public JSONObject asJSONObject() {
        return json;
    }

    @Override
    public String stringify() {
        return json.toString();
    }
}
