package com.dorrobex.core.ui.event;

import java.util.ArrayList;

/**
 * A handler that passes each event on to several handlers.
 */
public abstract class MultiHandler<T> {

    private final ArrayList<T> handlers = new ArrayList<>();

    /**
     * The live list; handlers are added to it directly.
     */
    public ArrayList<T> getHandlers() {
        return handlers;
    }

    /**
     * Releases every handler and forgets them.
     */
    public void release() {
        for (T handler : handlers) {
            onRelease(handler);
        }
        // Cleared after releasing, so a second release calls nothing.
        handlers.clear();
    }

    protected abstract void onRelease(T handler);
}
