/*
 * Applies JSON model keys to a frame view: url, name, inline data, request headers, page
 * parameters and a set of boolean and string flags. set walks every key of the model and passes
 * it, with the view cast to FrameView, to setAttribute, which routes each known key to one apply
 * method and ignores the rest. Most apply methods skip the setter when the value is absent, so
 * such a key leaves the view unchanged. Name and url are the exceptions and pass null on. get has
 * no keys of its own and defers to ElementAttributes.
 */
package com.dorrobex.ui.framegroup;

import android.net.Uri;
import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.ui.ElementAttributes;
import com.dorrobex.media.StringUtils;

public class FrameAttributes<T extends View> extends ElementAttributes<T> {

    public FrameAttributes(ScopeContext scope) {
        super(scope);
    }

    /**
     * Example: a path with no scheme, such as pages/main.html, goes through the scope's path
     * resolver, while one with a scheme, such as https, is returned unchanged.
     */
    private String resolveUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.isRelative()) {
            url = getScope().getPathResolver().resolve(url);
        }
        return url;
    }

    private void applyName(FrameView view, JsonParams model) {
        view.setName(model.optString("name"));
    }

    /**
     * A missing or empty url becomes null rather than an empty string, and absolute urls pass as
     * given.
     */
    private void applyUrl(FrameView view, JsonParams model) {
        String url = model.optString("url");
        if (url != null && !url.equals("")) {
            url = resolveUrl(url);
        } else {
            url = null;
        }
        // Exceptions from the view while setting the url are printed and swallowed, so the
        // remaining keys of the model are still applied.
        try {
            view.setUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyData(FrameView view, JsonParams model) {
        String data = model.optString("data");
        // Null and empty data are both skipped, so data cannot be cleared through this key.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        view.setData(data);
    }

    private void applyHeaders(FrameView view, JsonParams model) {
        // Missing or empty headers are skipped, and pageParam follows the same rule.
        JsonParams headers = model.getParams("headers");
        if (headers == null || headers.isEmpty()) {
            return;
        }
        view.setHeaders(headers);
    }

    private void applyAvm(FrameView view, JsonParams model) {
        // A null result leaves the view's current setting as it is, and each boolean handler below
        // follows the same pattern.
        Boolean avm = model.getBoolean("avm");
        if (avm == null) {
            return;
        }
        view.setAvm(avm);
    }

    private void applyPageParam(FrameView view, JsonParams model) {
        JsonParams pageParam = model.getParams("pageParam");
        if (pageParam == null || pageParam.isEmpty()) {
            return;
        }
        view.setPageParam(pageParam);
    }

    private void applyHistoryGestureEnabled(FrameView view, JsonParams model) {
        Boolean enable = model.getBoolean("historyGestureEnabled");
        if (enable == null) {
            return;
        }
        view.setHistoryGestureEnabled(enable);
    }

    private void applyBounces(FrameView view, JsonParams model) {
        Boolean bounces = model.getBoolean("bounces");
        if (bounces == null) {
            return;
        }
        view.setBounces(bounces);
    }

    private void applyVScrollBarEnabled(FrameView view, JsonParams model) {
        Boolean enabled = model.getBoolean("vScrollBarEnabled");
        if (enabled == null) {
            return;
        }
        view.setVScrollBarEnabled(enabled);
    }

    private void applyHScrollBarEnabled(FrameView view, JsonParams model) {
        Boolean enabled = model.getBoolean("hScrollBarEnabled");
        if (enabled == null) {
            return;
        }
        view.setHScrollBarEnabled(enabled);
    }

    private void applyScaleEnabled(FrameView view, JsonParams model) {
        Boolean enabled = model.getBoolean("scaleEnabled");
        if (enabled == null) {
            return;
        }
        view.setScaleEnabled(enabled);
    }

    private void applyProgress(FrameView view, JsonParams model) {
        // Unlike headers, an empty progress object is still passed to the view; only a missing one
        // is skipped.
        JsonParams progress = model.getParams("progress");
        if (progress == null) {
            return;
        }
        view.setProgress(progress);
    }

    private void applyReload(FrameView view, JsonParams model) {
        Boolean reload = model.getBoolean("reload");
        if (reload == null) {
            return;
        }
        view.setReload(reload);
    }

    private void applyAllowEdit(FrameView view, JsonParams model) {
        Boolean allowEdit = model.getBoolean("allowEdit");
        if (allowEdit == null) {
            return;
        }
        view.setAllowEdit(allowEdit);
    }

    private void applyOverScrollMode(FrameView view, JsonParams model) {
       // Empty modes are skipped, as with customRefreshHeader.
       String mode = model.optString("overScrollMode");
       if (StringUtils.isEmpty(mode)) {
           return;
       }
       view.setOverScrollMode(mode);
    }

    private void applyCustomRefreshHeader(FrameView view, JsonParams model) {
       String customRefreshHeader = model.optString("customRefreshHeader");
       if (StringUtils.isEmpty(customRefreshHeader)) {
           return;
       }
       view.setCustomRefreshHeader(customRefreshHeader);
    }

    /**
     * The order of cases has no effect, because keys are applied in the order set reads them from
     * the model.
     */
    protected void setAttribute(String key, JsonParams model, FrameView view) {
        switch (key) {
            case "customRefreshHeader":
                applyCustomRefreshHeader(view, model);
                break;
            case "overScrollMode":
                applyOverScrollMode(view, model);
                break;
            case "progress":
                applyProgress(view, model);
                break;
            case "reload":
                applyReload(view, model);
                break;
            case "allowEdit":
                applyAllowEdit(view, model);
                break;
            case "scaleEnabled":
                applyScaleEnabled(view, model);
                break;
            case "vScrollBarEnabled":
                applyVScrollBarEnabled(view, model);
                break;
            case "hScrollBarEnabled":
                applyHScrollBarEnabled(view, model);
                break;
            case "bounces":
                applyBounces(view, model);
                break;
            case "historyGestureEnabled":
                applyHistoryGestureEnabled(view, model);
                break;
            case "pageParam":
                applyPageParam(view, model);
                break;
            case "avm":
                applyAvm(view, model);
                break;
            case "headers":
                applyHeaders(view, model);
                break;
            case "data":
                applyData(view, model);
                break;
            case "url":
                applyUrl(view, model);
                break;
            case "name":
                applyName(view, model);
                break;
        }
    }

    /**
     * The empty switch leaves every key to ElementAttributes.
     */
    @Override
    public Object get(T view, String key) {
        switch (key) {
        }
        return super.get(view, key);
    }

    @Override
    public void set(T view, JsonParams model) {
        // Each view handed to this handler must implement FrameView, or the cast throws
        // ClassCastException.
        for (String key : model.keys()) {
            setAttribute(key, model, (FrameView)view);
        }
    }

}
