/*
 * Checks the app start-up and how a page drives its engine runtime. AppBootstrap.init and
 * ApiSetup.setup read static host switches (platform support, app debug, fetcher config, runtime
 * debug) and set up AppContext. A JsWebView gets one runtime from JSRefererFactory; the tests take
 * that runtime and inspect what the page passed to it. Engine calls and console messages go to the
 * page's API caller and reach a ScriptBridge only while one is attached; otherwise they give null
 * or are dropped. The host switches are static and outlive a test, so each test's changes are
 * undone after it.
 */
package com.uzmap.pkg.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.webkit.ConsoleMessage;

import com.dorrobex.core.JsonParams;
import com.dorrobex.deepengine.AppContext;
import com.dorrobex.deepengine.JSReferer;
import com.dorrobex.deepengine.JSRefererFactory;
import com.dorrobex.deepengine.apiadapt.APICallHandler;
import com.dorrobex.deepengine.apiadapt.JsMessage;
import com.uzmap.pkg.common.util.Platform;
import com.uzmap.pkg.uzapp.AppConfig;
import com.uzmap.pkg.uzcore.JsBridge;
import com.uzmap.pkg.uzcore.RuntimeConfig;
import com.uzmap.pkg.uzcore.config.WidgetConfig;
import com.uzmap.pkg.uzcore.frame.FrameContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsWebViewTest {

    private Application app;
    private JsWebView page;
    private JSReferer engine;
    private final List<String> calls = new ArrayList<>();
    private final List<ConsoleMessage> console = new ArrayList<>();

    /**
     * Each method returns a string tagged with its name and arguments, so a test can see which
     * bridge method an engine call reached. require also records its url, and console messages are
     * kept.
     */
    private class Bridge extends ScriptBridge {
        @Override
        public Object A(int apiId) {
            return "A " + apiId;
        }

        @Override
        public Object G(int apiId, String params) {
            return "G " + apiId + " " + params;
        }

        @Override
        public Object E(String module, String method, String params) {
            return "E " + module + "." + method + " " + params;
        }

        @Override
        public Object ES(String module, String attribute) {
            return "ES " + module + "." + attribute;
        }

        @Override
        public Object require(String url) {
            calls.add(url);
            return "require " + url;
        }

        @Override
        public void onConsoleMessage(ConsoleMessage message) {
            console.add(message);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WidgetConfig config = new WidgetConfig();
        // Opaque green, so the test can see that the config colour reaches the engine options.
        config.edgeEffectColor = 0xff00ff00;
        page = new JsWebView(0, app, new FrameContext(config, "file:///android_asset/widget/"));
        // The runtime the page made for itself, looked up by view.
        engine = JSRefererFactory.refererOf(page);
    }

    /**
     * Puts back the static host switches that the tests change, so no value carries over into the
     * next test.
     */
    @After
    public void restoreHost() {
        Platform.setSupported(true);
        AppConfig.setDebug(false);
        AppConfig.setFetcherConfig(null);
        RuntimeConfig.getInstance().setDebuggable(false);
    }

    @Test
    public void appStartSetsUpTheEngineOnceWhereSupported() throws Exception {
        // Clears the bootstrap's private static once-only flag by reflection, so that init runs
        // again in this test.
        Field initialized = AppBootstrap.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        AppContext.setDebuggable(false);
        JSONObject fetcherConfig = new JSONObject("{\"cache\":true}");
        AppConfig.setFetcherConfig(fetcherConfig);
        RuntimeConfig.getInstance().setDebuggable(true);

        Platform.setSupported(false);
        AppContext before = AppContext.get();
        AppBootstrap.init(app);
        // On an unsupported platform init sets nothing up, so AppContext is still the same object
        // as before.
        assertSame(before, AppContext.get());

        Platform.setSupported(true);
        AppBootstrap.init(app);
        ResourceFetcher fetcher = (ResourceFetcher) AppContext.get().getFetcher();
        assertSame(fetcherConfig, fetcher.getFetcherConfig());
        assertSame(app, AppContext.getContext());
        // The runtime config's debug switch, set true above, turns debugging on even though
        // AppContext was set false.
        assertTrue(AppContext.isDebuggable());

        AppConfig.setFetcherConfig(null);
        AppBootstrap.init(app);
        // The fetcher and its config were kept from the earlier init; with the fetcher config now
        // null, the same fetcher shows this init did not set up a new one.
        assertSame(fetcher, AppContext.get().getFetcher());
    }

    @Test
    public void debugAppGetsNoFetcherConfigAndDebugIsNeverSwitchedOff() throws Exception {
        AppConfig.setDebug(true);
        AppConfig.setFetcherConfig(new JSONObject());
        AppContext.setDebuggable(false);
        ApiSetup.setup(app);
        // A debug app gets no fetcher config even though AppConfig holds one.
        assertNull(((ResourceFetcher) AppContext.get().getFetcher()).getFetcherConfig());
        assertTrue(AppContext.isDebuggable());

        AppConfig.setDebug(false);
        ApiSetup.setup(app);
        // Setting up again with debug off does not turn debugging back off.
        assertTrue(AppContext.isDebuggable());
    }

    @Test
    public void pageRunsInTheEngine() {
        // The page copies the config's edge colour into the engine options.
        assertEquals(0xff00ff00, engine.getOptions().getColorEdgeEffect());
        String url = "file:///android_asset/widget/html/../index.html#top";
        page.loadUrl(url, null);
        assertEquals(url, engine.getUrl());
        // The engine starts from the url as given, while getPageUrl resolves ".." and drops the
        // fragment.
        assertEquals("file:///android_asset/widget/index.html", page.getPageUrl());

        page.evaluateScript("api.x()", null);
        page.onVisibility(View.GONE);
        page.onAppPause();
        assertTrue(engine.isPaused());
        page.onAppResume();
        assertFalse(engine.isPaused());
        assertEquals(View.GONE, engine.getVisibility());
        View element = new View(app);
        engine.putObject("v1", element);
        // findView looks up the page's objects in the engine runtime by id.
        assertSame(element, page.findView("v1"));

        page.destroy();
        assertTrue(engine.isDestroyed());
        page.evaluateScript("later()", null);
        page.onAppPause();
        // After destroy, the script and the pause no longer reach the engine, so only the earlier
        // script is recorded and the runtime stays unpaused.
        assertEquals(Arrays.asList("api.x()"), engine.getScripts());
        assertFalse(engine.isPaused());
    }

    @Test
    public void engineCallsReachTheBridge() {
        page.attachBridge(new Bridge(), "file:///android_asset/widget/index.html");
        APICallHandler handler = engine.getApiMethodCaller();
        JsonParams params = new JsonParams().put("k", 1);

        assertEquals("A 7", handler.onApiAttrCall(7));
        // Params reach the bridge as their JSON text.
        assertEquals("G 7 {\"k\":1}", handler.onApiMethodCall(7, params));
        assertEquals("ES m.n", handler.onModuleAttrCall("m", "n"));
        assertEquals("E m.f {\"k\":1}", handler.onModuleMethodCall("m", "f", params));
        assertEquals("require lib.js", handler.requireModule("lib.js"));
        // Frame creation answers with the real frame views once a bridge is attached.
        assertTrue(handler.onCreateFrame(params) instanceof FrameView);
        assertTrue(handler.onCreateFrameGroup(params) instanceof FrameGroupView);

        engine.getConsoleListener().onConsoleMessage(new JsMessage("hi", "a.js", 3, 3));
        ConsoleMessage message = console.get(0);
        assertEquals("hi", message.message());
        assertEquals("a.js", message.sourceId());
        assertEquals(3, message.lineNumber());
        // Engine console level 3 maps to ERROR.
        assertEquals(ConsoleMessage.MessageLevel.ERROR, message.messageLevel());
    }

    @Test
    public void withoutBridgeCallsGiveNullAndConsoleIsDropped() {
        // The caller is taken before any bridge is attached; later attach and detach calls change
        // where this same caller sends calls.
        APICallHandler handler = engine.getApiMethodCaller();
        // A bridge that is a JsBridge but not a ScriptBridge does not receive calls, so the call
        // gives null.
        page.attachBridge(new JsBridge() { }, null);
        assertNull(handler.onApiAttrCall(1));

        page.attachBridge(new Bridge(), null);
        // After detach, each engine call gives null, require records nothing, and console messages
        // are dropped.
        page.detachBridge(null);
        JsonParams params = new JsonParams();
        assertNull(handler.onApiAttrCall(1));
        assertNull(handler.onApiMethodCall(1, params));
        assertNull(handler.onModuleAttrCall("m", "n"));
        assertNull(handler.onModuleMethodCall("m", "f", params));
        assertNull(handler.requireModule("lib.js"));
        engine.getConsoleListener().onConsoleMessage(new JsMessage("hi", "a.js", 1, 1));
        assertTrue(calls.isEmpty());
        assertTrue(console.isEmpty());
    }
}
