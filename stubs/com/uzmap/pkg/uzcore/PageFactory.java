package com.uzmap.pkg.uzcore;

import android.content.Context;

import com.uzmap.pkg.uzcore.frame.FrameContainer;
import com.uzmap.pkg.uzcore.frame.FrameContext;

/**
 * Stand-in for the app runtime's factory of pages (a host program, not part of this library).
 */
public final class PageFactory {

    public static WebPage createPage(Context context, FrameContext frameContext, int type, String name,
            boolean localStorageEnabled) {
        WebPage page = new WebPage(context);
        page.name = name;
        page.localStorageEnabled = localStorageEnabled;
        return page;
    }

    public static FrameContainer createContainer(Context context, WebPage page, String style) {
        FrameContainer container = new FrameContainer(context);
        container.style = style;
        container.addView(page);
        return container;
    }
}
