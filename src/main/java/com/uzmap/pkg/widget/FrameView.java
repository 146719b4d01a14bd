/*
 * Hosts one web page as an embedded frame behind the deep engine's Frame interface. Setters record
 * options in a JsonParams map. On first attach, loadPage turns that map into FrameParams and
 * creates the WebPage and a FrameContainer. It applies per-frame values, falling back to
 * WidgetConfig, registers the container with the FrameContext and loads either inline data or the
 * url. After that, only allowEdit, data, reload, scaleEnabled and url also act on the live page;
 * the remaining setters at most update the map.
 */
package com.uzmap.pkg.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.deepengine.apiadapt.Frame;
import com.uzmap.pkg.common.ui.BackgroundUtils;
import com.dorrobex.media.StringUtils;
import com.uzmap.pkg.uzcore.PageFactory;
import com.uzmap.pkg.uzcore.WebPage;
import com.uzmap.pkg.uzcore.config.WidgetConfig;
import com.dorrobex.core.JsonParams;
import com.uzmap.pkg.uzcore.frame.FrameContainer;
import com.uzmap.pkg.uzcore.frame.FrameContext;
import com.uzmap.pkg.uzcore.uzmodule.params.FrameParams;

public class FrameView extends FrameLayout
        implements Frame {

    private final FrameContext frameContext;
    /**
     * Ensures loadPage builds and registers the page only once, even if the view is attached
     * again.
     */
    private boolean loaded = false;
    /**
     * Null until loadPage finishes. Setters check it to decide whether to act on the live page as
     * well.
     */
    private WebPage page;
    private JsonParams params;

    public FrameView(Context context, FrameContext frameContext) {
        super(context);
        this.frameContext = frameContext;
        this.params = new JsonParams();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        loadPage();
    }

    private void loadPage() {
        if (loaded) return;

        loaded = true;

        WidgetConfig config = frameContext.getConfig();
        FrameParams ps = new FrameParams(params.toJson());
        ps.setBaseUrl(frameContext.getBaseUrl());

        ps.applyLayout(config.windowWidth, config.getWindowHeight(), config.getTopOffset());

        // The frame's own value wins, with the config value as the default; the two scroll bar
        // settings below follow the same pattern.
        boolean localStorageEnabled = ps.isLocalStorageEnabled(config.localStorageEnabled);

        WebPage page = PageFactory.createPage(getContext(), frameContext, 2,
                ps.name, localStorageEnabled);

        page.setAllowEdit(ps.allowEdit);
        page.setHorizontalScrollBarEnabled(ps.isHScrollBarEnabled(config.hScrollBarEnabled));
        page.setVerticalScrollBarEnabled(ps.isVScrollBarEnabled(config.vScrollBarEnabled));
        page.setOverScrollMode(ps.overScrollMode);
        page.setCustomRefreshHeader(ps.customRefreshHeader);

        FrameContainer container =
            PageFactory.createContainer(getContext(), page, ps.getStyle(config.style));

        container.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.setProgress(ps.progress);

        boolean bounces = config.bounces;
        // Read from params only when the key is present and non-null. So a frame that never called
        // setBounces keeps config.bounces instead of falling back to false.
        if (!ps.isNull("bounces")) {
            bounces = ps.bounces;
        }
        container.setBounces(bounces);

        // The container starts hidden only when an open animation is set; without one it is
        // visible at once.
        if (ps.hasAnimation()) {
            container.setOpenAnimation(ps.animation);
            container.setVisibility(View.INVISIBLE);
        }

        // The frame's background wins; otherwise the config background is applied, so the
        // container always receives one of the two.
        BackgroundUtils.applyBackground(container,
                ps.hasBackground() ? ps.getBackground(config) : config.getBackground());
        addView(container);

        page.prepare();
        page.setScaleEnabled(ps.scaleEnabled);

        // Unlike the group view, no default name is generated here; the name is whatever setName
        // stored.
        frameContext.registerFrame(ps.name, container);

        // Non-empty data takes priority over the url. With data set, url goes to loadData as its
        // first argument and the stored headers are not used.
        if (StringUtils.isEmpty(ps.data)) {
            page.loadUrl(ps.url, ps.headers);
        } else {
            page.loadData(ps.url, ps.data);
        }

        // Stored only after loading has started; from then on, the setters that check page also
        // act on it.
        this.page = page;
    }

    @Override
    public void setAllowEdit(boolean allowEdit) {
        this.params.put("allowEdit", allowEdit);

        if (page != null) {
            page.setAllowEdit(allowEdit);
        }
    }

    @Override
    public void setAvm(boolean avm) {
        this.params.put("avm", avm);
    }

    @Override
    public void setBounces(boolean bounces) {
        this.params.put("bounces", bounces);
    }

    @Override
    public void setCustomRefreshHeader(String name) {
        this.params.put("customRefreshHeader", name);
    }

    @Override
    public void setData(String data) {
        // Null or empty data is ignored and not stored, so it cannot clear data recorded earlier.
        if (StringUtils.isEmpty(data)) {
            return;
        }

        this.params.put("data", data);

        if (page != null) {
            // A live page receives the data with a null url, whereas loadPage passes the stored
            // url.
            page.loadData(null, data);
        }
    }

    @Override
    public void setHScrollBarEnabled(boolean enabled) {
        this.params.put("hScrollBarEnabled", enabled);
    }

    @Override
    public void setHeaders(APIParams headers) {
        this.params.put("headers", headers.asJSONObject());
    }

    @Override
    public void setHistoryGestureEnabled(boolean enabled) {

    }

    @Override
    public void setName(String name) {
        this.params.put("name", name);
    }

    @Override
    public void setOverScrollMode(String mode) {
        this.params.put("overScrollMode", mode);
    }

    @Override
    public void setPageParam(APIParams pageParam) {
        // Stored as a string from stringify, whereas headers and progress are stored as JSON
        // objects.
        this.params.put("pageParam", pageParam.stringify());
    }

    @Override
    public void setProgress(APIParams progress) {
        // Setting progress also turns showProgress on; none of the setters here turns it off.
        this.params.put("showProgress", true);
        this.params.put("progress", progress.asJSONObject());
    }

    @Override
    public void setReload(boolean reload) {
        this.params.put("reload", reload);

        // False is only recorded; a live page reloads only when reload is true.
        if (page != null && reload) {
            page.reload();
        }
    }

    @Override
    public void setScaleEnabled(boolean scaleEnabled) {
        this.params.put("scaleEnabled", scaleEnabled);

        if (page != null) {
            page.setScaleEnabled(scaleEnabled);
        }
    }

    @Override
    public void setUrl(String url) {
        // A null or empty url is ignored. A live page loads a new url without headers, unlike
        // loadPage, which passes the stored headers.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        this.params.put("url", url);

        if (page != null) {
            page.loadUrl(url, null);
        }
    }

    @Override
    public void setVScrollBarEnabled(boolean enabled) {
        this.params.put("vScrollBarEnabled", enabled);
    }
}
