/*
 * Registers compound buttons under the type name compoundButton, builds each one as a check box
 * and hands property work to one shared CompoundButtonAttributes instance. Change listeners go
 * through listenChange, which may deliver the event on behalf of a grouped button; other event
 * types go to the base component. The Button-typed overrides cast to the generic T and delegate.
 */
package com.dorrobex.ui.compoundbutton;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.property.PropertyHandler;
import com.dorrobex.core.ui.BridgeHelper;
import com.dorrobex.core.ui.event.EventBridge;
import com.dorrobex.core.ui.graphics.drawable.StateDrawable;
import com.dorrobex.core.ui.graphics.drawable.StateDrawableHolder;
import com.dorrobex.core.ui.widget.base.ViewAttributes;
import com.dorrobex.core.ui.widget.base.ViewComponent;
import com.dorrobex.core.view.ViewInitializer;

public class CompoundButtonComponent<T extends CompoundButton> extends ViewComponent {

    /**
     * One attribute handler serves every view this component creates, so per-view values live in
     * view tags and backgrounds rather than in the handler.
     */
    private final CompoundButtonAttributes<T> attributes;

    public CompoundButtonComponent(ScopeContext scope) {
        super(scope);
        attributes = new CompoundButtonAttributes<>(scope);
    }

    @Override
    public String getType() {
        return "compoundButton";
    }

    /**
     * A check box whose background holds the checked state's drawable, which "color" recolours.
     */
    @Override
    public View createView(JsonParams params) {
        CheckBox box = new CheckBox(getContext());
        // The holder must be in place before attributes are applied, since the colour and icon
        // handlers read it back from the background.
        box.setBackground(new StateDrawableHolder()
                .withState(android.R.attr.state_checked, new StateDrawable()));
        ViewInitializer.initialize(box);
        return box;
    }

    @Override
    public ViewAttributes getHandler(Button view) {
        // The cast erases to CompoundButton, so a plain Button that is not a compound button
        // throws ClassCastException here.
        return getHandler((T)view);
    }

    public ViewAttributes<T> getHandler(T view) {
        return attributes;
    }

    @Override
    public void listenButton(String callbackId, Button view, String eventType, boolean enabled) {
        listenButton(callbackId, (T) view, eventType, enabled);
    }

    public void listenButton(String callbackId, T button, String eventType, boolean enabled) {
        if ("change".equals(eventType)) {
            listenChange(callbackId, button, eventType, enabled);
        } else {
            super.listenButton(callbackId, button, eventType, enabled);
        }
    }

    /**
     * When the button has a group name and a view with the id derived from that name is found, the
     * event is delivered to that view's JavaScript holder while its source stays the button
     * itself. Otherwise the button's own holder receives it.
     */
    protected void listenChange(String callbackId, T button, String eventType, boolean enabled) {
        CompoundButton target = button;

        String name = BridgeHelper.getGroupName(button);
        if (name != null) {
            View view = findView(BridgeHelper.toViewId(name));
            if (view != null) {
                target = (CompoundButton)view;
            }
        }

        EventBridge.dispatch(button, eventType, enabled, getJsHolderOfObject(target));
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return getHandler((T)view);
    }

}
