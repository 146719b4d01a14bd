package com.dorrobex.core.ui;

import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BridgeHelper {

    /**
     * The engine tags a grouped view with its group's name (the view's plain tag).
     */
    public static String getGroupName(View view) {
        Object tag = view.getTag();
        // No tag, or a tag that isn't a String, means no group.
        return tag instanceof String ? (String) tag : null;
    }

    /**
     * A group's name may be written as a selector ("#name"); the view id is the bare name.
     */
    public static String toViewId(String name) {
        // "#tabs" gives "tabs"; a null name throws.
        return name.startsWith("#") ? name.substring(1) : name;
    }

    /**
     * The method names that an element offers to its script object.
     */
    public static List<String> createBridgeObject(String[] methods) {
        // Read-only, but backed by the array, so later writes to it show through.
        return Collections.unmodifiableList(Arrays.asList(methods));
    }
}
