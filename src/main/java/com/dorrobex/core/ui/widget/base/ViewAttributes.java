/*
 * Splits an attribute handler's get and set into three steps that a view kind supplies: read one
 * attribute, apply a whole model, apply one key. get and set only forward to getAttribute and
 * setAttributes. How setAttributes uses setAttribute is left to the subclass.
 */
package com.dorrobex.core.ui.widget.base;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.ui.ElementAttributes;

/**
 * An attribute handler that applies a model key by key.
 */
public abstract class ViewAttributes<T extends View> extends ElementAttributes<T> {

    public ViewAttributes(ScopeContext scope) {
        super(scope);
    }

    public abstract Object getAttribute(T view, String key);

    public abstract void setAttributes(T view, JsonParams model);

    /**
     * Takes its arguments in a different order from the others: key, model, then view.
     */
    public abstract void setAttribute(String key, JsonParams model, T view);

    @Override
    public Object get(T view, String key) {
        return getAttribute(view, key);
    }

    @Override
    public void set(T view, JsonParams model) {
        setAttributes(view, model);
    }
}
