package com.dorrobex.core.ui;

import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.property.PropertyHandler;

/**
 * Base of an element's attribute handler, bound to the page's scope.
 */
public abstract class ElementAttributes<T> implements PropertyHandler<T> {

    private final ScopeContext scope;

    public ElementAttributes(ScopeContext scope) {
        this.scope = scope;
    }

    /**
     * Subclasses reach the page's services, such as its resolver and image loader, through this.
     */
    public ScopeContext getScope() {
        return scope;
    }

    /**
     * No attribute is common to all elements, so an unhandled key reads as null.
     */
    @Override
    public Object get(T view, String key) {
        return null;
    }
}
