package com.dorrobex.core.ui;

import android.view.View;

import com.dorrobex.core.ScopeContext;

/**
 * An attribute handler for any view.
 */
public abstract class ViewPropertySetter extends ElementAttributes<View> {

    /**
     * Fixes the view type to View, so it takes any element's view.
     */
    public ViewPropertySetter(ScopeContext scope) {
        super(scope);
    }
}
