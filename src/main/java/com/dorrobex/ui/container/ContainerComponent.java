/*
 * Defines the composite component type, which creates a ContainerLayout for each instance and
 * answers every property request with the single ContainerHandler built at construction, whatever
 * view is passed.
 */
package com.dorrobex.ui.container;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.property.PropertyHandler;
import com.dorrobex.core.ui.Component;

public class ContainerComponent extends Component {

    private final PropertyHandler handler;

    public ContainerComponent(ScopeContext scope) {
        super(scope);
        this.handler = new ContainerHandler<>(scope);
    }

    @Override
    public String getType() {
        return "composite";
    }

    @Override
    public View createView(JsonParams style) {
        return new ContainerLayout(getScope());
    }

    public PropertyHandler<View> getHandler(View view) {
        return handler;
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return getHandler((View)view);
    }

}
