/*
 * An immutable value for one console message: its text, source id, line number and level, each
 * read through an accessor of the same name.
 */
package com.dorrobex.deepengine.apiadapt;

/**
 * One console message of a page's script.
 */
public class JsMessage {

    private final String message;
    private final String sourceId;
    private final int lineNumber;
    /**
     * Stored unchanged; its scale is whatever the creator uses.
     */
    private final int messageLevel;

    public JsMessage(String message, String sourceId, int lineNumber, int messageLevel) {
        this.message = message;
        this.sourceId = sourceId;
        this.lineNumber = lineNumber;
        this.messageLevel = messageLevel;
    }

    public String message() {
        return message;
    }

    public String sourceId() {
        return sourceId;
    }

    public int lineNumber() {
        return lineNumber;
    }

    public int messageLevel() {
        return messageLevel;
    }
}
