/*
 * Receives the tags the HTML converter leaves unhandled and reports each opening tag, except html
 * and body, to the scope's error reporter; closing tags are ignored and the output is never
 * changed.
 */
package com.dorrobex.core.ui.widget.richtext.html;

import android.text.Editable;

import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.error.ErrorFormatter;

import org.xml.sax.XMLReader;

/**
* 用于报告HTML中不支持的标签
*/
class UnsupportedTagHandler implements HtmlParser.TagListener {
    private ScopeContext context;

    UnsupportedTagHandler(ScopeContext ctx) {
        context = ctx;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equals("html") || tag.equals("body"))
            return;
        if (opening) {
            context.getErrorReporter().report(ErrorFormatter.format("Unsupported tag with rich-text: " + tag));
        }
    }
}
