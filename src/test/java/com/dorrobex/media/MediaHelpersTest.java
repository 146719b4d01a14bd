/*
 * Checks the media helpers as separate units. Data URIs decode once and stay cached up to twenty
 * entries, and streams read paths, file URLs and assets, answering null when a file is missing.
 * The remaining tests pin URL, theme, scheme, whitelist and byte-builder rules with small inputs
 * and their expected outputs.
 */
package com.dorrobex.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.dorrobex.Fixtures;
import com.dorrobex.core.filter.NameFilter;
import com.uzmap.pkg.widget.AppBootstrap;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaHelpersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Base64 with NO_WRAP keeps the encoded image on one line, after the data:image/ type and
     * base64 prefix.
     */
    private static String dataUri(String type, byte[] bytes) {
        return "data:image/" + type + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Test
    public void dataUrisDecodeOnceAndTheCacheKeepsTwenty() throws Exception {
        String png = dataUri("png", Fixtures.image("png", 8, 6));
        DataUriCache.CachedImage image = DataUriCache.decodeDataUri(png);
        assertEquals(8, image.asBitmap().getWidth());
        // The same URI string must return the identical cached object, so it is decoded only once.
        assertSame(image, DataUriCache.decodeDataUri(png));
        byte[] gif = Fixtures.image("gif", 2, 2);
        String gifUri = dataUri("gif", gif);
        DataUriCache.CachedImage gifImage = DataUriCache.decodeDataUri(gifUri);
        // GIF data stays as the original bytes instead of becoming a bitmap.
        assertArrayEquals(gif, gifImage.asBytes());
        // An empty string and a URI with no comma before a payload both give null.
        assertNull(DataUriCache.decodeDataUri(""));
        assertNull(DataUriCache.decodeDataUri("data:image/png;base64"));

        // Nineteen new PNGs, 9 to 27 wide, bring the entries to 21 together with the first PNG and
        // the GIF. That is one over twenty, so the oldest entry, the first PNG, is expected to be
        // dropped while the GIF stays.
        for (int i = 1; i <= 19; i++) {
            DataUriCache.decodeDataUri(dataUri("png", Fixtures.image("png", 8 + i, 1)));
        }
        assertSame(gifImage, DataUriCache.decodeDataUri(gifUri));
        assertNotSame(image, DataUriCache.decodeDataUri(png));
    }

    @Test
    public void streamsReadPathsFileUrlsAndAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppBootstrap.init(context);
        File text = Fixtures.write(new File(folder.getRoot(), "a.txt"), "hello".getBytes(StandardCharsets.UTF_8));
        assertEquals("hello", StreamUtils.readText(text.getPath()));
        assertEquals("hello", StreamUtils.readText("file://" + text));
        File png = Fixtures.write(new File(folder.getRoot(), "a.png"), Fixtures.image("png", 4, 3));
        assertEquals(3, StreamUtils.loadBitmap("file://" + png).getHeight());
        byte[] asset = StreamUtils.loadBytes("file:///android_asset/images/android-logo-mask.png");
        assertNotNull(StreamUtils.loadBitmap("file:///android_asset/images/android-logo-mask.png"));
        assertTrue(asset.length > 0);
        // A missing file gives null from both readers instead of an exception.
        assertNull(StreamUtils.readText(folder.getRoot() + "/missing.txt"));
        assertNull(StreamUtils.loadBytes(folder.getRoot() + "/missing.txt"));
    }

    @Test
    public void resolveUrlRules() {
        // A relative path replaces the last segment and a query-only reference replaces the query.
        // .. stops at the root, so ../../ from /a/ gives /x.html. A name starting with a dot is
        // kept, a fragment is dropped, and an empty reference gives an empty string.
        assertEquals("http://h/a/b/c.html", StringUtils.resolveUrl("http://h/a/index.html", "b/c.html"));
        assertEquals("http://h/a/index.html?q=1", StringUtils.resolveUrl("http://h/a/index.html?p=0", "?q=1"));
        assertEquals("http://h/x.html", StringUtils.resolveUrl("http://h/a/", "../../x.html"));
        assertEquals("http://h/.well-known/a.png", StringUtils.resolveUrl("http://h/", ".well-known/a.png"));
        assertEquals("file:///a/b/c.html", StringUtils.resolveUrl("file:///a/b/index.html", "c.html#top"));
        assertEquals("", StringUtils.resolveUrl("http://h/", ""));
    }

    @Test
    public void themeResourcesFindThePlaceholderArrowAndParseColours() {
        Context context = RuntimeEnvironment.getApplication();
        Drawable arrow = ThemeResources.getPullDownArrow(context);
        assertNotNull(arrow);
        assertEquals(24, arrow.getIntrinsicWidth());
        assertTrue(ThemeResources.isValidColor(ThemeResources.getThemeColor(context, android.R.attr.colorAccent)));
        // The three-digit form doubles each digit and is fully opaque, so #f00 becomes 0xffff0000;
        // text that is not a colour gives null.
        assertEquals(Integer.valueOf(0xffff0000), ThemeResources.parseColorOrNull("#f00"));
        assertNull(ThemeResources.parseColorOrNull("no colour"));
    }

    @Test
    public void urlSchemesAndWhitelist() {
        // The scheme test ignores case, and android_asset URLs do not count as file URLs. Any
        // scheme, such as mailto, makes a URL, while a bare relative path does not.
        assertTrue(UrlSchemes.isHttpOrHttps("HTTPS://h/x"));
        assertFalse(UrlSchemes.isFileUrl("file:///android_asset/a"));
        assertTrue(UrlSchemes.isUrl("mailto:x"));
        assertFalse(UrlSchemes.isUrl("img/a.png"));

        WhitelistMatcher matcher = new WhitelistMatcher(new String[] {"a", "b"});
        assertTrue(matcher.contains("a"));
        assertFalse(matcher.containsWithDefault("a", false));
        NameFilter onlyA = new NameFilter() {
            @Override
            public boolean accept(String name) {
                return "a".equals(name);
            }
        };
        // A listed name passes only when the filter accepts it and the flag is false: b is listed
        // but filtered out, and a fails once the flag is true.
        assertTrue(matcher.matchesExclusively("a", false, onlyA));
        assertFalse(matcher.matchesExclusively("b", false, onlyA));
        assertFalse(matcher.matchesExclusively("a", true, onlyA));
    }

    @Test
    public void byteArrayBuilderGrowsAndRejectsBadRanges() {
        ByteArrayBuilder builder = new ByteArrayBuilder(2);
        // Capacity 2 must grow to take three bytes, and the next write copies one byte from offset
        // 1, so only 5 is appended.
        builder.write(new byte[] {1, 2, 3}, 0, 3);
        builder.write(new byte[] {4, 5}, 1, 1);
        assertArrayEquals(new byte[] {1, 2, 3, 5}, builder.toByteArray());
        try {
            // Offset 1 with length 1 runs past a one-byte array, and a negative capacity is
            // refused.
            builder.write(new byte[] {1}, 1, 1);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            new ByteArrayBuilder(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
