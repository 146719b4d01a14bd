package com.uzmap.pkg.uzcore.uzmodule.params;

import com.dorrobex.media.StringUtils;
import com.dorrobex.media.UrlSchemes;
import com.uzmap.pkg.common.util.RequestHeaders;
import com.uzmap.pkg.uzcore.config.WidgetConfig;

import org.json.JSONObject;

/**
 * Stand-in for the app runtime's parsed frame parameters (a host program, not part of this
 * library): the JSON's values in fields, a relative url resolved against the base url, and the
 * frame's rect within the window.
 */
public class FrameParams {

    protected final JSONObject json;
    public String name;
    public String url;
    public String data;
    public RequestHeaders headers;
    public boolean allowEdit;
    public boolean scaleEnabled;
    public boolean bounces;
    public String overScrollMode;
    public String customRefreshHeader;
    public JSONObject progress;
    public JSONObject animation;
    public String background;
    public int x;
    public int y;
    public int w;
    public int h;

    public FrameParams(JSONObject json) {
        this.json = json;
        name = json.optString("name", null);
        url = json.optString("url", null);
        data = json.optString("data", null);
        headers = new RequestHeaders(json.optJSONObject("headers"));
        allowEdit = json.optBoolean("allowEdit");
        scaleEnabled = json.optBoolean("scaleEnabled");
        bounces = json.optBoolean("bounces");
        overScrollMode = json.optString("overScrollMode", null);
        customRefreshHeader = json.optString("customRefreshHeader", null);
        progress = json.optJSONObject("progress");
        animation = json.optJSONObject("animation");
        background = json.optString("bg", null);
    }

    public void setBaseUrl(String baseUrl) {
        if (url != null && !UrlSchemes.isUrl(url) && baseUrl != null) {
            url = StringUtils.resolveUrl(baseUrl, url);
        }
    }

    /**
     * The "rect" of the JSON, else the window below the top offset.
     */
    public void applyLayout(int windowWidth, int windowHeight, int topOffset) {
        JSONObject rect = json.optJSONObject("rect");
        if (rect == null) {
            rect = new JSONObject();
        }
        x = rect.optInt("x", 0);
        y = rect.optInt("y", topOffset);
        w = rect.optInt("w", windowWidth);
        h = rect.optInt("h", windowHeight - topOffset);
    }

    public boolean isNull(String key) {
        return json.isNull(key);
    }

    public boolean isLocalStorageEnabled(boolean defaultValue) {
        return json.optBoolean("localStorageEnabled", defaultValue);
    }

    public boolean isHScrollBarEnabled(boolean defaultValue) {
        return json.optBoolean("hScrollBarEnabled", defaultValue);
    }

    public boolean isVScrollBarEnabled(boolean defaultValue) {
        return json.optBoolean("vScrollBarEnabled", defaultValue);
    }

    public String getStyle(String defaultStyle) {
        return json.optString("style", defaultStyle);
    }

    public boolean hasAnimation() {
        return animation != null;
    }

    public boolean hasBackground() {
        return background != null;
    }

    public String getBackground(WidgetConfig config) {
        return background;
    }
}
