package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.view.View;

import com.uzmap.pkg.common.util.RequestHeaders;

/**
 * Stand-in for the app runtime's web page (a host program, not part of this library). It renders
 * nothing; it keeps what it is told to load and how.
 */
public class WebPage extends View {

    public String name;
    public boolean localStorageEnabled;
    public boolean prepared;
    public boolean allowEdit;
    public boolean scaleEnabled;
    public String overScrollMode;
    public String customRefreshHeader;
    public String url;
    public String data;
    public RequestHeaders headers;
    public int reloads;

    public WebPage(Context context) {
        super(context);
    }

    public void prepare() {
        prepared = true;
    }

    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setOverScrollMode(String mode) {
        this.overScrollMode = mode;
    }

    public void setCustomRefreshHeader(String name) {
        this.customRefreshHeader = name;
    }

    public void loadUrl(String url, RequestHeaders headers) {
        this.url = url;
        this.headers = headers;
        this.data = null;
    }

    public void loadData(String url, String data) {
        this.url = url;
        this.data = data;
    }

    public void reload() {
        reloads++;
    }
}
