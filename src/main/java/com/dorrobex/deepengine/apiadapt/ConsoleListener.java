package com.dorrobex.deepengine.apiadapt;

/**
 * Receives the console messages of a page's script.
 */
public abstract class ConsoleListener {

    /**
     * Each message comes with its source, line and level.
     */
    public abstract void onConsoleMessage(JsMessage message);
}
