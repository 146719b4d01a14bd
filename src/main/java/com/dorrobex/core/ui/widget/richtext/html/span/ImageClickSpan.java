/*
 * Makes one image of rich text clickable. A click passes the context, the text's image url list
 * and this image's position to the listener, if one has been set.
 */
package com.dorrobex.core.ui.widget.richtext.html.span;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorrobex.core.ui.widget.richtext.html.LinkListener;

import java.util.List;

/**
 * A click on an image of rich text: reports the text's image list and this image's position.
 */
public class ImageClickSpan extends ClickableSpan {

    private final Context context;
    /**
     * The caller's list is kept as it is, so every image span made from it can report the same
     * list.
     */
    private final List<String> imageUrls;
    private final int position;
    /**
     * This is set after construction, and a click does nothing until it is set.
     */
    private LinkListener linkListener;

    public ImageClickSpan(Context context, List<String> imageUrls, int position) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    public void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    @Override
    public void onClick(View widget) {
        if (linkListener != null) {
            linkListener.onImageClick(context, imageUrls, position);
        }
    }
}
