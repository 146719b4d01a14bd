/*
 * Turns HTML into a Spanned, using TagSoup when its classes can be loaded by reflection and the
 * platform SAX parser otherwise. parse builds a fresh reader on each call and hands it, together
 * with the image source, the tag listener and the flag, to HtmlConverter, which does the
 * conversion. The TagSoup parser class is looked up once when this class loads, and its schema
 * object is created lazily on first use.
 */
package com.dorrobex.core.ui.widget.richtext.html;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import com.dorrobex.core.metrics.DimensionUtil;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

class HtmlParser {
    private static final Class tagSoupParserClass = loadClassOrNull("org.ccil.cowan.tagsoup.Parser");

    private static final boolean tagSoupAvailable = tagSoupParserClass != null;

    public interface ImageSource extends Html.ImageGetter {
        @Override
        Drawable getDrawable(String content);
    }

    public interface TagListener extends Html.TagHandler {
        @Override
        void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader);
    }

    /**
     * Strips every "px" and parses the rest as an integer, then scales it with
     * DimensionUtil.toPixels; for example, "120px" parses to 120 before scaling. Any failure,
     * including null input or text like "50%", returns -1.
     */
    static int parsePixelWidth(String pixelWidth) {
        int pxWidth;
        try {
            pixelWidth = pixelWidth.replace("px", "");
            pxWidth = Integer.parseInt(pixelWidth);
        } catch (Exception e) {
            return -1;
        }
        pxWidth = DimensionUtil.toPixels(pxWidth);
        return pxWidth;
    }

    public static Spanned parse(String source, int flag, ImageSource imageSource, TagListener listener) {
        XMLReader parser = createReader();
        HtmlConverter helper = new HtmlConverter(source, imageSource, listener, parser, flag);
        return helper.convert();
    }

    public static boolean isTagSoupAvailable() {
        return tagSoupAvailable;
    }

    private static class SchemaHolder {
        /**
         * Held in a nested class so the schema is built only when createReader first sets it on a
         * TagSoup parser.
         */
        private static final Object schema = newInstanceOrNull("org.ccil.cowan.tagsoup.HTMLSchema");
    }

    /**
     * 优先使用TagSoup解析器，不可用时退回系统SAX解析器
     */
    private static XMLReader createReader() {
        XMLReader reader;
        try {
            Object parser;
            if (tagSoupParserClass != null) {
                parser = tagSoupParserClass.newInstance();
            } else {
                // Retries the lookup by name when the cached class is null.
                parser = newInstanceOrNull("org.ccil.cowan.tagsoup.Parser");
            }

            if (parser != null) {
                reader = (XMLReader)parser;
                reader.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema", SchemaHolder.schema);
            } else {
                reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            }

            return reader;
        } catch (Exception e) {
            // Any failure in reflection or parser setup is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    private static Object newInstanceOrNull(String clsName) {
        try {
            Class cls = loadClassOrNull(clsName);
            if (cls != null)
                return cls.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static Class loadClassOrNull(String path) {
        try {
            return Class.forName(path);
        } catch (Exception e) {
            return null;
        }
    }
}
