package com.uzmap.pkg.widget;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uzmap.pkg.common.util.RequestHeaders;
import com.uzmap.pkg.uzcore.JsBridge;
import com.uzmap.pkg.uzcore.frame.FrameContext;

/**
 * Stand-in for the app runtime's base class of a page's web view (a host program, not part of this
 * library). It keeps the page url that it is told of.
 */
public abstract class BaseWebView extends FrameLayout {

    private String pageUrl;

    public BaseWebView(int contextType, Context context, FrameContext frameContext) {
        super(context);
    }

    public abstract void attachBridge(JsBridge bridge, String url);

    public abstract void detachBridge(String url);

    public abstract void evaluateScript(String script, ValueCallback callback);

    public abstract void loadUrl(String url, RequestHeaders headers);

    public abstract void loadData(String url, String data);

    public abstract int getContentHeight();

    public abstract void onVisibility(int visibility);

    public abstract void destroy();

    public abstract void onAppResume();

    public abstract void onAppPause();

    protected abstract View findView(String name);

    public abstract boolean isDeepEngine();

    protected void notifyPageStart(String url) {
        this.pageUrl = url;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
