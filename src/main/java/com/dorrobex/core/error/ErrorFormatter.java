package com.dorrobex.core.error;

public final class ErrorFormatter {

    /**
     * The form of an error in the page's console.
     */
    public static String format(String message) {
        // A null message gives "Error: null".
        return "Error: " + message;
    }
}
