/*
 * Registers the frame-group type, building each group through the scope's frame factory with a
 * placeholder fallback. It exposes two bridge methods to script: load, which hands a list of frame
 * parameters to the group, and setIndex, which moves to a page. Properties go to a shared
 * FrameGroupAttributes instance. A change listener is bound by installing one
 * FrameGroupPageListener on the group and switching it on or off; other events go to the base
 * component.
 */
package com.dorrobex.ui.framegroup;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.bridge.BridgeCallback;
import com.dorrobex.core.bridge.JsHolder;
import com.dorrobex.core.property.PropertyHandler;
import com.dorrobex.core.ui.BridgeHelper;
import com.dorrobex.core.ui.Component;
import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.deepengine.apiadapt.PageListener;

import java.util.List;

public class FrameGroupComponent<T extends View> extends Component {

    /**
     * Names offered on the bridge object, each of which needs a matching case in invoke.
     */
    private static String[] BRIDGE_METHODS = {"load", "setIndex"};

    private final FrameGroupAttributes<View> attributes;

    public FrameGroupComponent(ScopeContext scope) {
        super(scope);
        attributes = new FrameGroupAttributes<>(scope);
    }

    @Override
    public String getType() {
        return "frame-group";
    }

    public PropertyHandler<View> getHandler(View view) {
        return attributes;
    }

    @Override
    public View createView(JsonParams model) {
        FrameGroupView group = getScope().getFrameFactory().callCreateFrameGroup(model);
        return (View) (group != null ? group : new PlaceholderFrameGroupView(getContext()));
    }

    private void loadFrames(FrameGroupView view, JsonParams params) {
        // A missing frames list is ignored and the group keeps its current frames.
        List<APIParams> frames = params.getList("frames", APIParams.class);
        if (frames != null) {
            view.loadFrames(frames);
        }
    }

    /**
     * The first call installs a listener tied to the group's JavaScript holder and the event name,
     * and later calls reuse it and only flip whether it dispatches. Example: listening with add
     * true and then false keeps the listener in place but silences it. An existing listener of
     * another PageListener type makes the cast throw ClassCastException. On the placeholder group,
     * getPageListener always returns null and the hook is dropped, so nothing is dispatched.
     */
    private void bindPageListener(String callbackId, FrameGroupView view, String event, boolean add) {
        PageListener listener = view.getPageListener();
        FrameGroupPageListener hook;
        if (listener == null) {
            JsHolder bridge = getJsHolderOfObject(view);
            hook = new FrameGroupPageListener(bridge, event);
            view.setPageListener(hook);
        } else {
            hook = (FrameGroupPageListener) listener;
        }
        hook.setChecked(add);
    }

    private void applyIndex(FrameGroupView view, JsonParams params) {
        Integer index = params.getInteger("index");
        if (index == null) {
            return;
        }
        // scroll and reload both default to false, so a bare index jumps without animation and
        // without reloading. A missing index makes the command do nothing.
        boolean animation = params.getBoolean("scroll", false);
        boolean reload = params.getBoolean("reload", false);
        view.setIndex(index, animation, reload);
    }

    @Override
    public void destroy(View view) {
        super.destroy(view);
    }

    @Override
    public Object getBridgeObject() {
        return BridgeHelper.createBridgeObject(BRIDGE_METHODS);
    }

    public Object invoke(View view, String command, JsonParams params, BridgeCallback callback) {
        // Unknown commands do nothing and every command returns null. Both known commands need the
        // view to implement FrameGroupView.
        switch (command) {
            case "load": loadFrames((FrameGroupView)view, params); break;
            case "setIndex": applyIndex((FrameGroupView)view, params); break;
        }
        return null;
    }

    @Override
    public Object call(Object view, String command, JsonParams params, BridgeCallback callback) {
        return invoke((View) view, command, params, callback);
    }

    @Override
    public void listen(String callbackId, View view, String event, boolean add) {
        if ("change".equals(event)) {
            bindPageListener(callbackId, (FrameGroupView)view, event, add);
            return;
        }
        super.listen(callbackId, view, event, add);
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return getHandler((View)view);
    }

}
