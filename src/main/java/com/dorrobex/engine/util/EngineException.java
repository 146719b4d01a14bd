/*
 * An unchecked engine exception that carries only a message, so callers need not declare it.
 */
package com.dorrobex.engine.util;

public class EngineException extends RuntimeException {

    public EngineException(String message) {
        super(message);
    }
}
