package com.dorrobex.core.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.bridge.BridgeCallback;
import com.dorrobex.core.bridge.JsHolder;
import com.dorrobex.core.property.PropertyHandler;
import com.dorrobex.core.ui.event.EventBridge;

/**
 * One kind of page element: makes its views, hands out its attribute handler, and takes the
 * script's calls and event listeners.
 */
public abstract class Component {

    private final ScopeContext scope;

    public Component(ScopeContext scope) {
        this.scope = scope;
    }

    public ScopeContext getScope() {
        return scope;
    }

    public Context getContext() {
        return scope.getContext();
    }

    public abstract String getType();

    public abstract View createView(JsonParams params);

    /**
     * Takes Object because each component's view type differs.
     */
    public abstract PropertyHandler getProHandler(Object view);

    /**
     * The methods that the element offers to the script; none by default.
     */
    public Object getBridgeObject() {
        return null;
    }

    public Object call(Object view, String command, JsonParams params, BridgeCallback callback) {
        return null;
    }

    public void listen(String callbackId, View view, String event, boolean add) {
        // With no holder registered for the view, EventBridge clears the listener instead, so
        // register before listen.
        EventBridge.dispatch(view, event, add, getJsHolderOfObject(view));
    }

    public void destroy(View view) {
        // Unregistering drops the id and the holder, so no event reaches the script after this; a
        // view with no parent is only unregistered.
        scope.unregister(view);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public View findView(String id) {
        return scope.findView(id);
    }

    public JsHolder getJsHolderOfObject(Object view) {
        return scope.getJsHolder(view);
    }
}
