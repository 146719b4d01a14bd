package com.dorrobex.core.property;

import com.dorrobex.core.JsonParams;

/**
 * Reads and applies an element's attributes on its view.
 */
public interface PropertyHandler<T> {

    Object get(T view, String key);

    /**
     * Applies whichever keys the model holds.
     */
    void set(T view, JsonParams model);
}
