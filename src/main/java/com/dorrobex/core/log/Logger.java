/*
 * Writes error messages to Android's log under one fixed tag.
 */
package com.dorrobex.core.log;

import android.util.Log;

public final class Logger {

    private static final String TAG = "deepengine";

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
