/*
 * A component whose views are buttons. getProHandler casts every view to Button, so any other kind
 * of view throws ClassCastException there. listen sends button views through listenButton, which a
 * subclass can override, and any other view straight to the base listen.
 */
package com.dorrobex.core.ui.widget.base;

import android.view.View;
import android.widget.Button;

import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.property.PropertyHandler;
import com.dorrobex.core.ui.Component;

/**
 * A component of button elements: listeners on a button go through listenButton.
 */
public abstract class ViewComponent extends Component {

    public ViewComponent(ScopeContext scope) {
        super(scope);
    }

    public abstract ViewAttributes getHandler(Button view);

    @Override
    public PropertyHandler getProHandler(Object view) {
        // Throws ClassCastException for a view that is not a Button.
        return getHandler((Button) view);
    }

    public void listenButton(String callbackId, Button view, String eventType, boolean enabled) {
        // Calls the base listen directly, so the override below is not entered again and the call
        // cannot loop.
        super.listen(callbackId, view, eventType, enabled);
    }

    @Override
    public void listen(String callbackId, View view, String event, boolean add) {
        if (view instanceof Button) {
            listenButton(callbackId, (Button) view, event, add);
        } else {
            super.listen(callbackId, view, event, add);
        }
    }
}
