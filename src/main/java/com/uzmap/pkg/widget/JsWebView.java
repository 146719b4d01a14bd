/*
 * A BaseWebView whose page is run by a deep-engine JSReferer. The constructor creates the referer,
 * then installs an API call handler, a console forwarder and options carrying the edge-effect
 * colour from WidgetConfig. Engine API and module calls go to the attached ScriptBridge, and
 * return null while none is attached. Frame and frame-group requests create a FrameView or
 * FrameGroupView sharing this view's FrameContext. Lifecycle calls reach the referer until destroy
 * clears it.
 */
package com.uzmap.pkg.widget;

import android.content.Context;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.dorrobex.deepengine.JSReferer;
import com.dorrobex.deepengine.JSRefererFactory;
import com.dorrobex.deepengine.Options;
import com.dorrobex.deepengine.apiadapt.APICallHandler;
import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.deepengine.apiadapt.ConsoleListener;
import com.dorrobex.deepengine.apiadapt.Frame;
import com.dorrobex.deepengine.apiadapt.FrameGroup;
import com.dorrobex.deepengine.apiadapt.JsMessage;
import com.uzmap.pkg.common.util.ConsoleLevels;
import com.uzmap.pkg.common.util.RequestHeaders;
import com.uzmap.pkg.uzcore.JsBridge;
import com.dorrobex.core.ui.UrlUtil;
import com.uzmap.pkg.uzcore.config.WidgetConfig;
import com.uzmap.pkg.uzcore.frame.FrameContext;

public class JsWebView extends BaseWebView {

    /**
     * Created in the constructor and set to null by destroy. Most methods check for null, but
     * startPage and findView use it directly, so they must not be called after destroy.
     */
    private JSReferer referer;
    /**
     * Set only when attachBridge receives a ScriptBridge; detachBridge clears it.
     */
    private ScriptBridge bridge;
    private FrameContext frameContext;

    public JsWebView(int contextType, Context context, FrameContext frameContext) {
        super(contextType, context, frameContext);
        this.frameContext = frameContext;
        this.referer = JSRefererFactory.newReferer(this);
        // Runs after referer is assigned, because these setters do nothing while referer is null.
        setApiCallHandler(new ApiCallDispatcher());
        setConsoleListener(new ConsoleForwarder());

        Options options = new Options();
        WidgetConfig config = frameContext.getConfig();
        options.setColorEdgeEffect(config.edgeEffectColor);
        setOptions(options);
    }

    public final void setOptions(Options options) {
        if (referer != null) referer.setOptions(options);
    }

    public final void setApiCallHandler(APICallHandler handler) {
        if (referer != null) referer.setApiMethodCaller(handler);
    }

    public final void setConsoleListener(ConsoleListener listener) {
        if (referer != null) referer.setConsoleListener(listener);
    }


    @Override
    public void attachBridge(JsBridge bridge, String url) {
        // A bridge of any other type leaves the current bridge unchanged.
        if (bridge instanceof ScriptBridge) {
            this.bridge = (ScriptBridge) bridge;
        }
    }

    @Override
    public void evaluateScript(String script, ValueCallback callback) {
        // The script goes to the referer's executeScriptSafe; the callback is not invoked here.
        if (referer != null) referer.executeScriptSafe(script);
    }

    @Override
    public void loadUrl(String url, RequestHeaders headers) {
        // Only the url reaches the referer; the headers are not passed on.
        startPage(url);
    }

    @Override
    public void loadData(String url, String data) {
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public void onVisibility(int visibility) {
        if (referer != null) {
            referer.onVisibilityChanged(visibility);
        }
    }

    @Override
    public void destroy() {
        if (referer != null) {
            referer.destroy();
            referer = null;
        }
    }

    @Override
    public void onAppResume() {
        if (referer != null) {
            referer.onAppResume();
        }
    }

    @Override
    public void onAppPause() {
        if (referer != null) {
            referer.onAppPause();
        }
    }

    @Override
    public void detachBridge(String url) {
        bridge = null;
    }


    public final void startPage(String url) {
        referer.start(url);
        // Page-start listeners receive the normalized url, while the referer starts with the url
        // exactly as given.
        notifyPageStart(UrlUtil.normalize(url));
    }

    @Override
    protected final View findView(String name) {
        // The object found by that id is cast to View, so a non-View object with that name throws
        // ClassCastException.
        return (View)referer.findObjectById(name);
    }

    @Override
    public boolean isDeepEngine() {
        return true;
    }

    @Override
    public String getPageUrl() {
        return super.getPageUrl();
    }

    private class ApiCallDispatcher
            extends APICallHandler {

        @Override
        public Object onApiAttrCall(int apiID) {
            if (bridge != null) {
                return bridge.A(apiID);
            }
            return null;
        }

        @Override
        public Object onApiMethodCall(int apiID, APIParams params) {
            if (bridge != null) {
                // The parameters reach the bridge as a string from stringify, and its result goes
                // back to the engine unchanged.
                return bridge.G(apiID, params.stringify());
            }
            return null;
        }

        @Override
        public Frame onCreateFrame(APIParams params) {
            // The params are not read here. The new frame is set up later through its Frame
            // setters and builds its page on first attach.
            return new FrameView(getContext(), frameContext);
        }

        @Override
        public FrameGroup onCreateFrameGroup(APIParams params) {
            return new FrameGroupView(getContext(), frameContext);
        }

        @Override
        public Object onModuleAttrCall(String modulePath, String attributeName) {
            if (bridge != null) {
                return bridge.ES(modulePath, attributeName);
            }
            return null;
        }

        @Override
        public void onModuleError(String modulePath, String errorMessage) {
            // ignore
        }

        @Override
        public Object onModuleMethodCall(String modulePath, String methodName, APIParams params) {
            if (bridge != null) {
                return bridge.E(modulePath, methodName, params.stringify());
            }
            return null;
        }

        @Override
        public Object requireModule(String url) {
            if (bridge != null) {
                return bridge.require(url);
            } else {
                // Without a bridge, the error hook is called, which ignores it, and null is
                // returned.
                onModuleError(url, "");
            }
            return null;
        }

        @Override
        public void destroy() {
            // ignore
        }

    }

    private class ConsoleForwarder
            extends ConsoleListener {

        private ConsoleMessage.MessageLevel toMessageLevel(int level) {
            return ConsoleLevels.toMessageLevel(level);
        }

        @Override
        public void onConsoleMessage(JsMessage message) {
             if (bridge != null) {
                // Converted into an Android ConsoleMessage, with the level mapped by
                // ConsoleLevels. Messages are dropped while no bridge is attached.
                bridge.onConsoleMessage(new ConsoleMessage(message.message(), message.sourceId(),
                        message.lineNumber(), toMessageLevel(message.messageLevel())));
             }
        }

    }
}
