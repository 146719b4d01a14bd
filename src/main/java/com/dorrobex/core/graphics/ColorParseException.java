/*
 * A checked exception whose message names the colour text that failed to parse.
 */
package com.dorrobex.core.graphics;

public class ColorParseException extends Exception {

    public ColorParseException(String color) {
        super("Unknown color: " + color);
    }
}
