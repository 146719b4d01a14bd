package com.dorrobex.core.bridge;

import com.dorrobex.core.ui.event.EventParams;

/**
 * The page's script object of one view; the engine that runs the page hands it in.
 */
public interface JsHolder {

    /**
     * event is the name given to listen, such as "change" or "click".
     */
    void dispatchEvent(String event, EventParams params);
}
