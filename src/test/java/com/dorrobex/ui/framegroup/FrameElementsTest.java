/*
 * Drives the frame and frame group components the way a page script would. setUp builds a real
 * activity, a frame context whose config turns bounces on, and a page. The scope carries that
 * page's API caller, so the components make the real frame views; with a null caller they make
 * placeholders. Properties set before a view is attached are held until attach. Attaching adds the
 * view to the activity and idles the main looper, after which the frame context holds the page
 * under its name. Later property sets and method calls act on the page at once.
 */
package com.dorrobex.ui.framegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dorrobex.Fixtures;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.bridge.JsHolder;
import com.dorrobex.core.ui.event.EventParams;
import com.dorrobex.deepengine.JSRefererFactory;
import com.uzmap.pkg.uzcore.WebPage;
import com.uzmap.pkg.uzcore.config.WidgetConfig;
import com.uzmap.pkg.uzcore.frame.FrameContainer;
import com.uzmap.pkg.uzcore.frame.FrameContext;
import com.uzmap.pkg.widget.JsWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameElementsTest {

    /**
     * Base against which relative urls like "sub/page.html" are resolved.
     */
    private static final String BASE = "file:///android_asset/widget/";

    private Activity activity;
    private FrameContext frameContext;
    private ScopeContext scope;
    /**
     * Group events as "name json", filled by the JsHolder registered in the group test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetConfig config = new WidgetConfig();
        // Default for frames that give no bounces value; the data test relies on it.
        config.bounces = true;
        frameContext = new FrameContext(config, BASE);
        JsWebView page = new JsWebView(0, activity, frameContext);
        // The caller comes from the engine runtime created for this page, which makes the
        // components build real frames rather than placeholders.
        scope = Fixtures.scope(activity, BASE + "index.html",
                JSRefererFactory.refererOf(page).getApiMethodCaller());
    }

    /**
     * org.json accepts unquoted keys and single-quoted strings, so the tests can write params
     * tersely.
     */
    private static JsonParams json(String text) throws Exception {
        return new JsonParams(new JSONObject(text));
    }

    private void attach(View view) {
        activity.addContentView(view, new android.view.ViewGroup.LayoutParams(100, 100));
        // Runs the work queued on the main looper so that what attaching a view triggers is done
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void frameLoadsItsPageOnAttachAndActsOnItAfter() throws Exception {
        FrameComponent component = new FrameComponent(scope);
        View view = component.createView(new JsonParams());
        assertTrue(view instanceof com.uzmap.pkg.widget.FrameView);
        component.getProHandler(view).set(view, json("{name:'f1', url:'sub/page.html', headers:{'X-A':'1'},"
                + " bounces:false, pageParam:{a:1}, progress:{}}"));
        // Nothing is loaded before this attach; the name "f1" is found in the frame context only
        // after it.
        attach(view);

        FrameContainer container = (FrameContainer) frameContext.getFrame("f1");
        WebPage page = (WebPage) container.getChildAt(0);
        assertEquals(BASE + "sub/page.html", page.url);
        assertEquals("1", page.headers.get("X-A"));
        // The explicit bounces false overrides the config's true.
        assertFalse(container.bounces);
        // An empty progress object is enough to create a progress indicator.
        assertNotNull(container.progress);

        // The frame is attached, so these values are applied straight to the page: the url is
        // resolved against BASE, and reload:true reloads once.
        component.getProHandler(view).set(view, json("{url:'other.html', reload:true, scaleEnabled:true,"
                + " allowEdit:true}"));
        assertEquals(BASE + "other.html", page.url);
        assertEquals(1, page.reloads);
        assertTrue(page.scaleEnabled);
        assertTrue(page.allowEdit);
        FrameView frame = (FrameView) view;
        frame.setReload(false);
        frame.setData("<p>hi</p>");
        frame.setData("");
        frame.setUrl("");
        // setReload(false) does not reload, and the empty data and empty url are ignored. An empty
        // url that reached loadUrl would have cleared data, so the later data check also shows the
        // empty url changed nothing.
        assertEquals(1, page.reloads);
        assertEquals("<p>hi</p>", page.data);
    }

    @Test
    public void frameWithDataLoadsItAndBouncesComeFromConfig() throws Exception {
        FrameComponent component = new FrameComponent(scope);
        View view = component.createView(new JsonParams());
        component.getProHandler(view).set(view, json("{name:'f2', data:'<p>x</p>'}"));
        attach(view);
        FrameContainer container = (FrameContainer) frameContext.getFrame("f2");
        assertEquals("<p>x</p>", ((WebPage) container.getChildAt(0)).data);
        // No bounces in the params, so the value comes from the config's true.
        assertTrue(container.bounces);
    }

    @Test
    public void withoutHandlerTheElementsArePlaceholders() {
        // A null API caller makes both components return placeholder views.
        ScopeContext bare = Fixtures.scope(activity, BASE + "index.html", null);
        assertTrue(new FrameComponent(bare).createView(new JsonParams()) instanceof PlaceholderFrameView);
        assertTrue(new FrameGroupComponent<View>(bare).createView(new JsonParams())
                instanceof PlaceholderFrameGroupView);
    }

    @Test
    public void frameGroupLoadsFramesAndSendsChange() throws Exception {
        FrameGroupComponent<View> component = new FrameGroupComponent<>(scope);
        View view = component.createView(new JsonParams());
        com.uzmap.pkg.widget.FrameGroupView group = (com.uzmap.pkg.widget.FrameGroupView) view;
        // Registers the group under "g" so the component can send its events through this holder.
        scope.register("g", view, new JsHolder() {
            @Override
            public void dispatchEvent(String event, EventParams params) {
                events.add(event + " " + params.stringify());
            }
        });
        component.getProHandler(view).set(view, json("{name:'g', index:1, scrollEnabled:false, preload:2}"));
        attach(view);
        // The frame context holds the group view itself under its name, not a wrapping container.
        assertSame(view, frameContext.getFrame("g"));
        assertEquals("g", group.name);
        assertFalse(group.scrollEnabled);
        assertEquals(1, group.groupParams.index);
        assertEquals(2, group.groupParams.preload);
        assertTrue(group.initialized);

        // Each frame's url is resolved against BASE when loaded.
        component.call(view, "load", json("{frames:[{name:'a', url:'a.html'}, {name:'b', url:'b.html'}]}"), null);
        assertEquals(BASE + "b.html", group.getFrameAt(1).url);
        component.listen("cb", view, "change", true);
        component.call(view, "setIndex", json("{index:1}"), null);
        // The change event carries the new index and that frame's name.
        assertEquals(Arrays.asList("change {\"index\":1,\"name\":\"b\"}"), events);

        // Stops listening, so the following setIndex sends no event.
        component.listen("cb", view, "change", false);
        component.call(view, "setIndex", json("{index:0}"), null);
        component.call(view, "load", json("{frames:[]}"), null);
        assertEquals(1, events.size());
        // Loading an empty frames list leaves the two frames already loaded in place.
        assertEquals(2, group.frames.size());
        // The bridge object lists the script-callable methods by name.
        assertEquals(Arrays.asList("load", "setIndex"), component.getBridgeObject());
    }

    @Test
    public void unnamedGroupGetsANumberedName() {
        FrameGroupComponent<View> component = new FrameGroupComponent<>(scope);
        View view = component.createView(new JsonParams());
        attach(view);
        String name = ((com.uzmap.pkg.widget.FrameGroupView) view).name;
        // A group without a name gets "frameGroup_" plus digits and is registered in the frame
        // context under that name.
        assertTrue(name.matches("frameGroup_\\d+"));
        assertSame(view, frameContext.getFrame(name));
    }
}
