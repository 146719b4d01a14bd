/*
 * Drives the rich-text view end to end under Robolectric. Each test builds a scope for a page in a
 * temporary folder, attaches a padded RichTextView to a container and feeds markup through the
 * nodes property setter. The assertions then read the resulting Spanned text for styles, image
 * spans and click spans. Errors from unsupported tags are gathered through the scope's error
 * reporter, and click handlers are checked through the last log line.
 */
package com.dorrobex.core.ui.widget.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import com.dorrobex.Fixtures;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.error.ErrorReporter;
import com.dorrobex.core.metrics.DimensionUtil;
import com.dorrobex.core.ui.widget.richtext.html.span.ImageClickSpan;
import com.dorrobex.core.ui.widget.richtext.html.span.LinkSpan;
import com.dorrobex.ui.container.ContainerLayout;
import com.uzmap.pkg.widget.AppBootstrap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RichTextTest {

    /**
     * One parse covers plain text, a bold run, an image, a link and a tag the view does not
     * support.
     */
    static final String HTML = "<p>Hi <b>there</b> <img src=\"img/a.png\"> "
            + "<a href=\"http://example.invalid/x\">more</a> <marquee>m</marquee></p>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> errors = new ArrayList<>();
    private ScopeContext scope;
    private RichTextView view;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(app);
        Fixtures.write(new File(folder.getRoot(), "img/a.png"), Fixtures.image("png", 100, 50));
        // The page sits next to img/, so the relative src img/a.png resolves to the 100 by 50 file
        // written just above.
        scope = Fixtures.scope(app, "file://" + folder.getRoot() + "/index.html", null);
        scope.setErrorReporter(new ErrorReporter() {
            @Override
            public void report(String message) {
                errors.add(message);
            }
        });
        ContainerLayout container = new ContainerLayout(scope);
        view = new RichTextView(scope);
        // Left and right padding of 10 and 6 add up to the 16 pixels that the image width check
        // subtracts.
        view.setPadding(10, 0, 6, 0);
        container.addView(view);
    }

    private void setNodes(String nodes) {
        new NodesPropertySetter(scope).set(view, new JsonParams().put("nodes", nodes));
    }

    private static String lastLog() {
        // Returns the newest message under the acw tag, and throws if nothing was logged under
        // that tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("acw");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void nodesShowTextImageAndLinks() {
        setNodes(HTML);
        Spanned text = (Spanned) view.getText();
        // U+FFFC marks where the image sits, and startsWith tolerates whatever line breaks follow
        // the paragraph.
        assertTrue(text.toString().startsWith("Hi there \uFFFC more m"));
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("there", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());

        ImageSpan image = text.getSpans(0, text.length(), ImageSpan.class)[0];
        assertEquals("img/a.png", image.getSource());
        Drawable shown = image.getDrawable();
        // The image is expected to fill the content width and keep its 2:1 ratio, so on a 1080
        // wide screen it is 1064 by 532.
        int width = DimensionUtil.screenWidth - 16;
        assertEquals(width, shown.getBounds().width());
        assertEquals(width / 2, shown.getBounds().height());
        assertEquals(Arrays.asList("Error: Unsupported tag with rich-text: marquee"), errors);

        text.getSpans(0, text.length(), ImageClickSpan.class)[0].onClick(view);
        // An image click reports its index among the images and its src, and a link click reports
        // its href.
        assertEquals("onImageClick, position: 0, url: img/a.png", lastLog());
        text.getSpans(0, text.length(), LinkSpan.class)[0].onClick(view);
        assertEquals("onLinkClick, url: http://example.invalid/x", lastLog());
    }

    @Test
    public void emptyNodesKeepTheContentAndFailedImagesAreLeftOut() {
        // A missing file, an empty src and a path with a space must not break the parse, and any
        // image span they leave has empty bounds.
        setNodes("<p>x<img src=\"img/missing.png\"><img src=\"\"><img src=\"a b.png\"></p>");
        Spanned text = (Spanned) view.getText();
        for (ImageSpan image : text.getSpans(0, text.length(), ImageSpan.class)) {
            assertTrue(image.getDrawable().getBounds().isEmpty());
        }
        // Neither params without nodes nor empty nodes may clear the text shown before.
        new NodesPropertySetter(scope).set(view, new JsonParams());
        setNodes("");
        assertEquals(text.toString(), view.getText().toString());
    }
}
