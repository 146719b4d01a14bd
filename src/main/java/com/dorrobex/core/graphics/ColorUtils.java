/*
 * Parses colour text to an ARGB int, widening the short "#rgb" form before handing it to Android's
 * Color.parseColor.
 */
package com.dorrobex.core.graphics;

import android.graphics.Color;

public final class ColorUtils {

    /**
     * "#rgb", "#rrggbb", "#aarrggbb" or a colour name.
     */
    public static int parseColor(String color) throws ColorParseException {
        if (color == null) {
            // A null colour gives the message "Unknown color: null".
            throw new ColorParseException(null);
        }
        String text = color.trim();
        // Each digit is doubled, so "#f80" becomes "#ff8800".
        if (text.length() == 4 && text.charAt(0) == '#') {
            text = new StringBuilder("#").append(text.charAt(1)).append(text.charAt(1))
                    .append(text.charAt(2)).append(text.charAt(2))
                    .append(text.charAt(3)).append(text.charAt(3)).toString();
        }
        try {
            return Color.parseColor(text);
        } catch (RuntimeException e) {
            // Color.parseColor throws IllegalArgumentException for text it doesn't know; that
            // becomes the checked exception, carrying the original untrimmed text.
            throw new ColorParseException(color);
        }
    }
}
