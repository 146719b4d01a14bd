/*
 * Runs one scenario under Robolectric through the hosts and the engine. The app runtime is started
 * on an activity, and a page is opened with a script bridge whose engine is then looked up. A
 * scope built on that engine's API caller drives a frame group, a rich-text view and a compound
 * button in turn. A temporary widget directory holds one 40x20 PNG, so the rich text's img tag
 * names a real file. Each step prints a numbered line, and later steps use what earlier ones made:
 * the scope needs the engine, and the engine needs the loaded page.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.widget.CheckBox;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.FrameFactory;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.bridge.JsHolder;
import com.dorrobex.core.ui.event.EventParams;
import com.dorrobex.core.ui.widget.richtext.NodesPropertySetter;
import com.dorrobex.core.ui.widget.richtext.RichTextView;
import com.dorrobex.deepengine.AppContext;
import com.dorrobex.deepengine.JSReferer;
import com.dorrobex.deepengine.JSRefererFactory;
import com.dorrobex.deepengine.apiadapt.JsMessage;
import com.dorrobex.imageloader.AssetPathResolver;
import com.dorrobex.ui.compoundbutton.CompoundButtonComponent;
import com.dorrobex.ui.container.ContainerLayout;
import com.dorrobex.ui.framegroup.FrameGroupComponent;
import com.uzmap.pkg.uzcore.config.WidgetConfig;
import com.uzmap.pkg.uzcore.frame.FrameContext;
import com.uzmap.pkg.widget.AppBootstrap;
import com.uzmap.pkg.widget.JsWebView;
import com.uzmap.pkg.widget.ScriptBridge;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The hosts' part, played with the stand-ins of stubs/: the app runtime starts the app and opens a
 * page; the engine's JavaScript runtime drives the page's elements through the components.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so it can take content
        // views later.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The app runtime: start, then a page with its script bridge.
        AppBootstrap.init(activity);
        // Printed right after init, to show which fetcher AppContext holds by then.
        System.out.println("1. init: fetcher " + AppContext.get().getFetcher().getClass().getSimpleName());

        File widget = Files.createTempDirectory("widget").toFile();
        new File(widget, "img").mkdirs();
        // Written under the widget root, so the rich text's src "img/a.png", relative to the page
        // url, names an existing file.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(widget, "img/a.png"));
        String pageUrl = "file://" + widget + "/index.html";
        // The frame context's base is the widget directory with a trailing slash, the same
        // directory that holds index.html.
        FrameContext frameContext = new FrameContext(new WidgetConfig(), "file://" + widget + "/");
        JsWebView page = new JsWebView(0, activity, frameContext);
        // Each bridge entry returns a string built from its own arguments, so a printed result
        // shows which entry answered and with what.
        page.attachBridge(new ScriptBridge() {
            @Override
            public Object A(int apiId) {
                return "attr " + apiId;
            }

            @Override
            public Object G(int apiId, String params) {
                return "method " + apiId + " " + params;
            }

            @Override
            public Object E(String module, String method, String params) {
                return module + "." + method;
            }

            @Override
            public Object ES(String module, String attribute) {
                return module + "." + attribute;
            }

            @Override
            public Object require(String url) {
                return "module " + url;
            }

            @Override
            public void onConsoleMessage(ConsoleMessage message) {
                // Console messages are printed indented under the numbered steps.
                System.out.println("   console: " + message.message());
            }
        }, pageUrl);
        page.loadUrl(pageUrl, null);
        // The engine side of the page just loaded; its url and the runtime's page url are printed
        // side by side.
        JSReferer engine = JSRefererFactory.refererOf(page);
        System.out.println("2. page: engine started " + engine.getUrl() + ", runtime told " + page.getPageUrl());
        // Sends {"a":1} as API call 5 and prints whatever the engine's API caller returns for it.
        System.out.println("   api call 5 -> "
                + engine.getApiMethodCaller().onApiMethodCall(5, new JsonParams().put("a", 1)));
        // Reports "page ready" through the engine's console listener, with the page url as its
        // source.
        engine.getConsoleListener().onConsoleMessage(new JsMessage("page ready", pageUrl, 1, 1));

        // The engine: a scope for the page, and its elements through the components.
        ScopeContext scope = new ScopeContext(activity,
                new AssetPathResolver(activity.getAssets(), pageUrl, null, null),
                new FrameFactory(engine.getApiMethodCaller()));

        FrameGroupComponent<View> groups = new FrameGroupComponent<>(scope);
        // Made with empty params; its name arrives later through the attribute handler.
        View group = groups.createView(new JsonParams());
        // Registered under id "g" with a holder that prints each event sent to the script, so any
        // event the group sends shows up in the output.
        scope.register("g", group, new JsHolder() {
            @Override
            public void dispatchEvent(String event, EventParams params) {
                System.out.println("   event to script: " + event + " " + params.stringify());
            }
        });
        // org.json's JSONObject accepts unquoted keys and single-quoted strings, as in {name:'g'}.
        groups.getProHandler(group).set(group, new JsonParams(new JSONObject("{name:'g'}")));
        activity.addContentView(group, new ViewGroup.LayoutParams(100, 100));
        // Runs the main looper's pending tasks, so work posted while the group was attached is
        // done before the frames load.
        shadowOf(Looper.getMainLooper()).idle();
        // Loads two frames, a.html and b.html; null means no script callback.
        groups.call(group, "load", new JsonParams(new JSONObject(
                "{frames:[{name:'a', url:'a.html'}, {name:'b', url:'b.html'}]}")), null);
        // Adds (true) a "change" listener under callback id "cb".
        groups.listen("cb", group, "change", true);
        System.out.println("3. frame-group: two frames loaded, switching to the second");
        // Index 1 is the second frame, b.html.
        groups.call(group, "setIndex", new JsonParams().put("index", 1), null);

        ContainerLayout container = new ContainerLayout(scope);
        RichTextView rich = new RichTextView(scope);
        container.addView(rich);
        // The nodes attribute holds html with bold text and one img whose src is relative to the
        // page.
        new NodesPropertySetter(scope).set(rich, new JsonParams().put("nodes",
                "<p>Hello <b>rich</b> text <img src=\"img/a.png\"></p>"));
        // The cast relies on the nodes setter leaving a Spanned as the view's text.
        Spanned text = (Spanned) rich.getText();
        // The html has exactly one img, so the first image span is the only one.
        ImageSpan image = text.getSpans(0, text.length(), ImageSpan.class)[0];
        // "image arrived" is true when the image span's drawable has non-empty bounds.
        System.out.println("4. rich-text: \"" + text.toString().trim() + "\", image arrived: "
                + !image.getDrawable().getBounds().isEmpty());

        CompoundButtonComponent<CheckBox> buttons = new CompoundButtonComponent<>(scope);
        // createView returns a View; it is cast to the CheckBox that the component is typed for.
        CheckBox box = (CheckBox) buttons.createView(new JsonParams());
        buttons.getProHandler(box).set(box, new JsonParams(new JSONObject("{checked:true, value:'v1'}")));
        // Reads checked back through the same handler that set it.
        System.out.println("5. compound button: checked " + buttons.getProHandler(box).get(box, "checked"));
    }
}
