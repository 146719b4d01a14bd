package com.dorrobex.ui.container;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.ui.ElementAttributes;

/**
 * Attributes of a "composite": "disabled" switches the container, and so the children added to
 * it later, off.
 */
public class ContainerHandler<T extends View> extends ElementAttributes<T> {

    public ContainerHandler(ScopeContext scope) {
        super(scope);
    }

    @Override
    public Object get(T view, String key) {
        if ("disabled".equals(key)) {
            // Read from the view, so it also reflects setEnabled calls made elsewhere.
            return !view.isEnabled();
        }
        return super.get(view, key);
    }

    @Override
    public void set(T view, JsonParams model) {
        Boolean disabled = model.getBoolean("disabled");
        // Null leaves the view's enabled state as it is.
        if (disabled != null) {
            view.setEnabled(!disabled);
        }
    }
}
