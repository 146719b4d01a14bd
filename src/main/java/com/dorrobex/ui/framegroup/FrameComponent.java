/*
 * Registers the frame component type. It asks the scope's frame factory to build each frame view
 * and falls back to a placeholder that ignores every setting when the factory returns null.
 * Properties go to one shared FrameAttributes instance, no bridge object is exposed, and call
 * always returns null because invoke handles no command.
 */
package com.dorrobex.ui.framegroup;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.bridge.BridgeCallback;
import com.dorrobex.core.property.PropertyHandler;
import com.dorrobex.core.ui.Component;

public class FrameComponent extends Component {

    private final FrameAttributes<View> attributes;

    public FrameComponent(ScopeContext scope) {
        super(scope);
        this.attributes = new FrameAttributes<>(scope);
    }

    @Override
    public String getType() {
        return "frame";
    }

    public PropertyHandler<View> getHandler(View view) {
        return attributes;
    }

    @Override
    public Object getBridgeObject() {
        return null;
    }

    public Object invoke(View view, String command, JsonParams args, BridgeCallback callback) {
        switch (command) {
        }
        return null;
    }

    @Override
    public Object call(Object view, String command, JsonParams args, BridgeCallback callback) {
        return invoke((View) view, command, args, callback);
    }

    @Override
    public View createView(JsonParams params) {
        FrameView frame = getScope().getFrameFactory().callCreateFrame(params);
        // The cast relies on the factory's FrameView also being an Android View, and the
        // placeholder is one by extending FrameLayout.
        return (View) (frame != null ? frame : new PlaceholderFrameView(getScope().getContext()));
    }

    @Override
    public void destroy(View view) {
        super.destroy(view);
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return getHandler((View)view);
    }

}
