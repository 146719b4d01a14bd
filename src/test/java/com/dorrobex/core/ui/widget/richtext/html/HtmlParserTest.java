/*
 * Checks that both HTML parsing routes give the same Spanned result for one sample. One route is
 * TagSoup through HtmlParser.parse, and the other is a plain SAX reader through HtmlConverter once
 * RichText's private closeImageTags has made the markup well formed. A shared image source and tag
 * listener record what each parse asks for, and assertConverted checks the text, the spans and
 * those records.
 */
package com.dorrobex.core.ui.widget.richtext.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.XMLReader;

/**
 * The path below API 29, called directly: HtmlParser with TagSoup, and the system SAX parser after
 * closeImageTags.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlParserTest {

    private static final String HTML = "<p>Hi <b>there</b> <img src=\"img/a.png\"> "
            + "<a href=\"http://example.invalid/x\">more</a> <marquee>m</marquee></p>";

    private final List<String> sources = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();

    /**
     * Records each requested src and answers with an empty ColorDrawable, so no file is read.
     */
    private final HtmlParser.ImageSource images = new HtmlParser.ImageSource() {
        @Override
        public Drawable getDrawable(String source) {
            sources.add(source);
            return new ColorDrawable();
        }
    };

    /**
     * Logs unknown tags as <name or </name so that both the opening and the closing marquee can be
     * checked.
     */
    private final HtmlParser.TagListener listener = new HtmlParser.TagListener() {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            tags.add((opening ? "<" : "</") + tag);
        }
    };

    private void assertConverted(Spanned text) {
        // trim ignores line breaks the paragraph may add before or after its text.
        assertEquals("Hi there \uFFFC more m", text.toString().trim());
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals("there", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        assertEquals("img/a.png", text.getSpans(0, text.length(), ImageSpan.class)[0].getSource());
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        assertEquals("http://example.invalid/x", link.getURL());
        assertEquals("more", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // The image source must be asked exactly once, for img/a.png; JUnit makes a new instance
        // for each test, so the list starts empty.
        assertEquals("[img/a.png]", sources.toString());
        assertTrue(tags.contains("<marquee") && tags.contains("</marquee"));
    }

    @Test
    public void tagSoupParseGivesTextSpansAndUnknownTags() {
        assertTrue(HtmlParser.isTagSoupAvailable());
        assertConverted(HtmlParser.parse(HTML, Html.FROM_HTML_MODE_COMPACT, images, listener));
    }

    @Test
    public void saxParseAfterClosingImageTags() throws Exception {
        // The method is private and static, so it is reached by reflection and invoked with a null
        // receiver.
        Method close = RichText.class.getDeclaredMethod("closeImageTags", String.class);
        close.setAccessible(true);
        String closed = (String) close.invoke(null, HTML);
        // Only unclosed img tags get a self-closing slash, tags that are already closed stay as
        // they are, and null gives an empty string.
        assertEquals(HTML.replace(".png\">", ".png\"/>"), closed);
        assertEquals("<img src=\"a\"/>", close.invoke(null, "<img src=\"a\"/>"));
        assertEquals("", close.invoke(null, (Object) null));

        // A plain SAX parser needs well-formed XML, which is why it is given the closed string
        // rather than raw HTML.
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        assertConverted(new HtmlConverter(closed, images, listener, reader, Html.FROM_HTML_MODE_COMPACT).convert());
    }
}
