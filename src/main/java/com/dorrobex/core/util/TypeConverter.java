package com.dorrobex.core.util;

public final class TypeConverter {

    /**
     * A Boolean, "true"/"false" in any case, or a number (0 is false); null for anything else.
     * The result is always Boolean.TRUE or Boolean.FALSE.
     */
    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return Boolean.valueOf((Boolean) value);
        }
        if (value instanceof Number) {
            // Compared as a double, so 0.5 and NaN are true and -0.0 is false.
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                // The string is trimmed first, so " TRUE " gives TRUE; "yes" or "1" give null.
                return Boolean.valueOf(text);
            }
        }
        return null;
    }
}
