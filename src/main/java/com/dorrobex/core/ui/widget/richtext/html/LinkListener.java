package com.dorrobex.core.ui.widget.richtext.html;

import android.content.Context;

import java.util.List;

/**
 * Told of clicks on the links and images of rich text.
 */
public interface LinkListener {

    void onLinkClick(Context ctx, String url);

    /**
     * position indexes imageUrlList: the clicked image's place in that list.
     */
    void onImageClick(Context ctx, List<String> imageUrlList, int position);
}
