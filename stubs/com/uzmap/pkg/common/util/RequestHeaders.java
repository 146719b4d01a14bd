package com.uzmap.pkg.common.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Stand-in for the app runtime's request headers (a host program, not part of this library): the
 * name and value pairs of a JSON object.
 */
public class RequestHeaders extends HashMap<String, String> {

    public RequestHeaders(JSONObject json) {
        if (json != null) {
            Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String name = names.next();
                put(name, json.optString(name));
            }
        }
    }
}
