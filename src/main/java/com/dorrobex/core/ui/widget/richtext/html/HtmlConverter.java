/*
 * Builds styled text from the SAX events of an html fragment, which convert wraps and feeds
 * through the given reader. Block tags end lines, and style tags are pushed with their start
 * offset and become spans when they close. br and img append at once, and runs of text have their
 * white space collapsed. Tags in none of the lists go to the tag listener at both start and end,
 * with the text so far. The builder is filled in place, so a second convert call would append to
 * the same text.
 */
package com.dorrobex.core.ui.widget.richtext.html;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns the parser's events for an html text into styled text: paragraphs, line breaks, bold,
 * italic, underline, links and images. Other tags go to the tag listener.
 */
class HtmlConverter extends DefaultHandler {

    private static final List<String> BLOCKS = Arrays.asList("p", "div");
    private static final List<String> STYLES = Arrays.asList("b", "strong", "i", "em", "u", "a");
    /**
     * br and img are handled here and span is dropped; html and body, added by convert, are not in
     * any list and so reach the tag listener.
     */
    private static final List<String> PLAIN = Arrays.asList("br", "img", "span");

    private final String source;
    private final HtmlParser.ImageSource imageSource;
    private final HtmlParser.TagListener tagListener;
    private final XMLReader reader;
    /**
     * Holds Html.FROM_HTML_* bits; only the paragraph line-break bit is read.
     */
    private final int flag;
    private final SpannableStringBuilder out = new SpannableStringBuilder();
    /**
     * The open style tags: tag name, start offset, link target.
     */
    private final Deque<Object[]> openStyles = new ArrayDeque<>();

    HtmlConverter(String source, HtmlParser.ImageSource imageSource, HtmlParser.TagListener tagListener,
            XMLReader reader, int flag) {
        this.source = source;
        this.imageSource = imageSource;
        this.tagListener = tagListener;
        this.reader = reader;
        this.flag = flag;
    }

    /**
     * The text is parsed inside html and body, so that a text of several elements is one
     * document for a strict parser.
     */
    Spanned convert() {
        // The converter is its own content handler, so the callbacks below fill out while parse
        // runs.
        reader.setContentHandler(this);
        try {
            reader.parse(new InputSource(new StringReader("<html><body>" + source + "</body></html>")));
        } catch (IOException | SAXException e) {
            // A parse failure is rethrown unchecked, and no partial text is returned.
            throw new RuntimeException(e);
        }
        return out;
    }

    private static String nameOf(String localName, String qName) {
        // A namespace-aware reader gives a local name, others only the qualified name; either is
        // lowercased, so "B" matches "b".
        return (localName != null && localName.length() > 0 ? localName : qName).toLowerCase();
    }

    /**
     * Ends the current line; a paragraph gets an empty line after it unless the flag asks for
     * line breaks between paragraphs.
     */
    private void endLine(boolean paragraph) {
        int length = out.length();
        // Adds a newline only if the text doesn't already end with one, so nested blocks don't
        // stack blank lines at their start.
        if (length > 0 && out.charAt(length - 1) != '\n') {
            out.append('\n');
        }
        // "<p>a</p><p>b</p>" gives "a\n\nb\n\n" by default, or "a\nb\n" with the flag set.
        if (paragraph && (flag & Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH) == 0 && out.length() > 0) {
            out.append('\n');
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String tag = nameOf(localName, qName);
        if (BLOCKS.contains(tag)) {
            endLine(false);
        } else if (STYLES.contains(tag)) {
            // The offset marks where the span will begin; href is null except on an a that has
            // one.
            openStyles.push(new Object[] {tag, out.length(), attributes.getValue("href")});
        } else if ("br".equals(tag)) {
            out.append('\n');
        } else if ("img".equals(tag)) {
            String src = attributes.getValue("src");
            Drawable drawable = imageSource != null ? imageSource.getDrawable(src) : null;
            int start = out.length();
            // The object replacement character holds the image's place; without a drawable it
            // stays as plain text with no span.
            out.append('\uFFFC');
            if (drawable != null) {
                out.setSpan(new ImageSpan(drawable, src), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (!PLAIN.contains(tag) && tagListener != null) {
            // Unlisted tags reach the listener only if one is set; otherwise they are ignored and
            // their text is kept.
            tagListener.handleTag(true, tag, out, reader);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = nameOf(localName, qName);
        if (BLOCKS.contains(tag)) {
            endLine(true);
        } else if (STYLES.contains(tag)) {
            // Pops until the matching tag, so tags still open inside it are dropped without a
            // span, as in <b><i>x</b>, which styles x bold only; a closing tag with no open match
            // empties the stack.
            while (!openStyles.isEmpty()) {
                Object[] open = openStyles.pop();
                if (open[0].equals(tag)) {
                    setStyle(tag, (Integer) open[1], (String) open[2]);
                    break;
                }
            }
        } else if (!PLAIN.contains(tag) && tagListener != null) {
            tagListener.handleTag(false, tag, out, reader);
        }
    }

    private void setStyle(String tag, int start, String href) {
        Object span;
        if ("b".equals(tag) || "strong".equals(tag)) {
            span = new StyleSpan(Typeface.BOLD);
        } else if ("i".equals(tag) || "em".equals(tag)) {
            span = new StyleSpan(Typeface.ITALIC);
        } else if ("u".equals(tag)) {
            span = new UnderlineSpan();
        } else if (href != null) {
            // Reached only for a; an a without href falls to the return and gets no span.
            span = new URLSpan(href);
        } else {
            return;
        }
        // An empty range, as in <b></b>, sets no span.
        if (start < out.length()) {
            out.setSpan(span, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * White space collapses to one space, and none starts a line.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = start; i < start + length; i++) {
            char c = ch[i];
            if (c == ' ' || c == '\n' || c == '\t' || c == '\r') {
                // The previous character comes from this run, or from the text already built; at
                // the very start it counts as a line start, so "a  \n b" becomes "a b" and leading
                // spaces are dropped.
                char last = text.length() > 0 ? text.charAt(text.length() - 1)
                        : out.length() > 0 ? out.charAt(out.length() - 1) : '\n';
                if (last != ' ' && last != '\n') {
                    text.append(' ');
                }
            } else {
                text.append(c);
            }
        }
        out.append(text);
    }
}
