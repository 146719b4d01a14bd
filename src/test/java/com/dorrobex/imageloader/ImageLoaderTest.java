/*
 * Exercises the image loader taken from a scope whose page is html/index.html inside a temporary
 * folder. Local, asset, widget and file-URL images load through the LoadCallback held in Result,
 * and the tests check cache reuse, the GIF fallback, failures and size scaling. Remote images come
 * from a JDK HTTP server on the loopback address and are awaited by polling the main looper.
 * Further tests cover view targets, saving to file, reading code, URL joining and the runtime's
 * static loader, including that repeated loads don't pile up open file descriptors.
 */
package com.dorrobex.imageloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.dorrobex.Fixtures;
import com.dorrobex.core.metrics.DimensionUtil;
import com.dorrobex.deepengine.AppContext;
import com.dorrobex.deepengine.apiadapt.FetcherIntercept;
import com.dorrobex.engine.util.EngineException;
import com.dorrobex.engine.view.graphics.drawable.BitmapImageDrawable;
import com.dorrobex.media.StreamUtils;
import com.sun.management.UnixOperatingSystemMXBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.widget.AppBootstrap;
import com.uzmap.pkg.widget.ImageHolder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * An asset URL that the tests expect to resolve to a readable, non-empty PNG.
     */
    private static final String ASSET = "file:///android_asset/images/android-logo-mask.png";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private File root;
    private ImageLoader loader;

    /**
     * Keeps the callback outcome, ignoring the drawable passed to onFailure; width throws
     * ClassCastException unless a BitmapImageDrawable was delivered.
     */
    private static class Result implements ImageLoader.LoadCallback {
        Drawable loaded;
        boolean failed;

        @Override
        public void onSuccess(Drawable drawable) {
            loaded = drawable;
        }

        @Override
        public void onFailure(Drawable drawable) {
            failed = true;
        }

        int width() {
            return ((BitmapImageDrawable) loaded).getBitmap().getWidth();
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(app);
        // Makes Robolectric refuse bytes that are not a real image, so the junk-file cases
        // actually fail to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        root = folder.getRoot();
        // With the page in html/, a relative path such as ../img/a.png reaches root/img/a.png.
        loader = Fixtures.scope(app, "file://" + root + "/html/index.html", null).getImageLoader();
    }

    private Result load(ImageLoader.RequestOptions options) {
        Result result = new Result();
        loader.load(options, result);
        return result;
    }

    private Result load(String url) {
        return load(ImageLoader.of(url));
    }

    private Result loadRemote(String url) throws InterruptedException {
        Result result = load(url);
        // Waits up to 500 rounds of 10 ms, about five seconds, for either callback, and idling the
        // main looper runs anything the loader posted there. The result comes back even if neither
        // callback fired.
        for (int i = 0; i < 500 && result.loaded == null && !result.failed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void localImagesLoadAtTheirSizeAndComeFromTheCacheAgain() throws Exception {
        File relative = Fixtures.write(new File(root, "img/a.png"), Fixtures.image("png", 30, 20));
        Result first = load("../img/a.png");
        assertEquals(30, first.width());
        assertEquals("file://" + relative, ((BitmapImageDrawable) first.loaded).getUrl());
        // Deleting the file before loading again shows that the second result, still 30 wide,
        // comes from memory rather than from disk.
        relative.delete();
        assertEquals(30, load("../img/a.png").width());

        // A plain path with no scheme, inside the widget directory of the app data folder.
        File widget = new File(app.getApplicationInfo().dataDir, "widget/w.png");
        Fixtures.write(widget, Fixtures.image("png", 12, 8));
        assertEquals(12, load(widget.getPath()).width());
        File other = Fixtures.write(new File(root, "b.png"), Fixtures.image("png", 5, 5));
        assertEquals(5, load("file://" + other).width());
        // The asset's real size is not known here, so any positive width passes.
        assertTrue(load(ASSET).width() > 0);
    }

    @Test
    public void gifFallsBackToABitmapWhereItCanNotAnimate() throws Exception {
        // A one-frame GIF reached by its name relative to the page is expected back as a bitmap of
        // the source size, 7 by 3.
        Fixtures.write(new File(root, "html/anim.gif"), Fixtures.image("gif", 7, 3));
        Result result = load("anim.gif");
        assertEquals(7, result.width());
        assertEquals(3, result.loaded.getIntrinsicHeight());

        // Text saved as .gif must reach onFailure, with nothing delivered to onSuccess.
        Fixtures.write(new File(root, "html/bad.gif"), "no image".getBytes(StandardCharsets.UTF_8));
        Result bad = load("bad.gif");
        assertTrue(bad.failed);
        assertNull(bad.loaded);
    }

    @Test
    public void missingFileFailsEmptyUrlThrowsAndSizesScale() {
        assertTrue(load("nothing.png").failed);
        try {
            // An empty URL throws at once rather than reaching the failure callback.
            load("");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        ImageLoader.RequestOptions options = ImageLoader.of("nothing.png");
        // Sizes are rewritten in place even though this load fails: width 10 becomes its pixel
        // value through DimensionUtil.toPixels, and height -2 becomes 0.
        options.width = 10;
        options.height = -2;
        load(options);
        assertEquals(DimensionUtil.toPixels(10), options.width);
        assertEquals(0, options.height);
    }

    @Test
    public void remoteImagesComeThroughTheFetcher() throws Exception {
        final byte[] png = Fixtures.image("png", 9, 4);
        // Port 0 lets the system choose a free port; the handler serves the PNG only for /a.png
        // and otherwise answers 404 with no body, length -1.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = exchange.getRequestURI().getPath().equals("/a.png");
                exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (found) {
                        out.write(png);
                    }
                }
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals(9, loadRemote(base + "/a.png").width());
            assertTrue(loadRemote(base + "/missing.png").failed);
        } finally {
            // The server stops in finally so that a failed assertion does not leave it running,
            // and 0 means there is no wait for open exchanges.
            server.stop(0);
        }
        int closedPort;
        // The socket is closed as soon as its port is known, so a request there is expected to be
        // refused and the load must fail.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        assertTrue(loadRemote("http://127.0.0.1:" + closedPort + "/a.png").failed);
    }

    @Test
    public void viewTargetDeliversOnlyWhileTheViewCarriesItsTag() {
        final StringBuilder delivered = new StringBuilder();
        View view = new View(app);
        // Both targets wrap one view, and the test expects only the later one, b, to own the
        // view's tag, so success for the older one is dropped.
        ViewTarget<View> older = new ViewTarget<View>(view, "a") {
            @Override
            protected void onDrawableReady(View v, Drawable drawable) {
                delivered.append("a");
            }
        };
        ViewTarget<View> newer = new ViewTarget<View>(view, "b") {
            @Override
            protected void onDrawableReady(View v, Drawable drawable) {
                delivered.append("b");
            }
        };
        older.onSuccess(new ColorDrawable());
        newer.onSuccess(new ColorDrawable());
        assertEquals("b", delivered.toString());
    }

    @Test
    public void saveCopiesAssetsAndStorageFilesOnly() throws Exception {
        // A file under the app's files folder, which must be copied byte for byte.
        File source = Fixtures.write(new File(app.getApplicationInfo().dataDir, "files/s.png"),
                Fixtures.image("png", 3, 3));
        File saved = new File(root, "saved/s.png");
        loader.saveToFile(source.getPath(), saved.getPath());
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(saved.toPath()));

        File asset = new File(root, "asset.png");
        loader.saveToFile(ASSET, asset.getPath());
        assertArrayEquals(StreamUtils.loadBytes(ASSET), Files.readAllBytes(asset.toPath()));

        File other = new File(root, "other.png");
        // An HTTP source is not saved, so no output file may appear.
        loader.saveToFile("http://127.0.0.1:1/x.png", other.getPath());
        assertFalse(other.exists());
    }

    @Test
    public void codeIsReadLocallyOnly() throws Exception {
        Fixtures.write(new File(root, "html/code/a.js"), "var a = 1;".getBytes(StandardCharsets.UTF_8));
        assertEquals("var a = 1;", loader.loadCode("code/a.js"));
        // Clearing the app-wide fetcher shows that local code is read without it, and finally puts
        // it back for later tests.
        FetcherIntercept fetcher = AppContext.get().getFetcher();
        AppContext.get().setFetcher(null);
        try {
            assertEquals("var a = 1;", loader.loadCode("code/a.js"));
        } finally {
            AppContext.get().setFetcher(fetcher);
        }
        try {
            // A remote code URL raises EngineException instead of being fetched.
            loader.loadCode("http://127.0.0.1:1/a.js");
            fail();
        } catch (EngineException expected) {
        }
    }

    @Test
    public void assetPathResolverJoinsWithTheBaseUrl() {
        AssetPathResolver resolver = new AssetPathResolver(app.getAssets(),
                "file:///android_asset/widget/html/index.html", null, null);
        // ../ climbs from html to widget. join keeps the base path but replaces the base query
        // when given a query-only reference, and a base ending in / just gets the name appended.
        assertEquals("file:///android_asset/widget/img/b.png", resolver.resolve("../img/b.png"));
        assertEquals("http://h/a/index.html?x=1", resolver.join("http://h/a/index.html?y=2", "?x=1"));
        assertEquals("http://h/a/b.js", resolver.join("http://h/a/", "b.js"));
    }

    @Test
    public void runtimeLoaderGivesGifBytesBitmapsOrNull() throws Exception {
        byte[] gif = Fixtures.image("gif", 4, 4);
        File gifFile = Fixtures.write(new File(root, "a.gif"), gif);
        // A GIF comes back flagged as GIF with its raw bytes, equal to the file's, rather than as
        // a decoded bitmap.
        ImageHolder holder = com.uzmap.pkg.widget.ImageLoader.load(gifFile.getPath(), 0, true);
        assertTrue(holder.isGif());
        assertArrayEquals(gif, holder.getGifBytes());

        File png = Fixtures.write(new File(root, "a.png"), Fixtures.image("png", 6, 2));
        assertEquals(6, com.uzmap.pkg.widget.ImageLoader.load("file://" + png, 0, true).getBitmap().getWidth());
        // The JVM's open descriptors are counted through the Unix MXBean before 20 loads, and
        // fewer than 10 new ones shows the loader closes what it opens.
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long open = os.getOpenFileDescriptorCount();
        for (int i = 0; i < 20; i++) {
            com.uzmap.pkg.widget.ImageLoader.load(png.getPath(), 0, true);
        }
        assertTrue(os.getOpenFileDescriptorCount() - open < 10);
        File junk = Fixtures.write(new File(root, "junk.png"), "no image".getBytes(StandardCharsets.UTF_8));
        // Junk, empty, missing and relative-path inputs all give null rather than throwing.
        assertNull(com.uzmap.pkg.widget.ImageLoader.load(junk.getPath(), 0, true));
        File empty = Fixtures.write(new File(root, "empty.png"), new byte[0]);
        assertNull(com.uzmap.pkg.widget.ImageLoader.load(empty.getPath(), 0, true));
        assertNull(com.uzmap.pkg.widget.ImageLoader.load(root + "/missing.png", 0, true));
        assertNull(com.uzmap.pkg.widget.ImageLoader.load("relative/a.png", 0, true));
    }
}
