package com.dorrobex.core.error;

/**
 * Takes the errors that a page's components find.
 */
public interface ErrorReporter {

    /**
     * A scope's default reporter passes the message to Logger.error.
     */
    void report(String message);
}
