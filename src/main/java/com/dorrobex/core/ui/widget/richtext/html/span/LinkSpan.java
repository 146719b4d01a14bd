/*
 * Makes a link of rich text clickable. A click only passes the context and the url to the
 * listener, which decides what opens.
 */
package com.dorrobex.core.ui.widget.richtext.html.span;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorrobex.core.ui.widget.richtext.html.LinkListener;

/**
 * A click on a link of rich text: reports its url and starts nothing.
 */
public class LinkSpan extends ClickableSpan {

    private final Context context;
    private final String url;
    private LinkListener linkListener;

    public LinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    @Override
    public void onClick(View widget) {
        // Without a listener the click is dropped, and nothing opens.
        if (linkListener != null) {
            linkListener.onLinkClick(context, url);
        }
    }
}
