/*
 * A pager of embedded frames behind the deep engine's FrameGroup interface. Before the view is
 * attached, setters only record options in a JsonParams map. On first attach, initializeGroup
 * turns that map into FrameGroupParams, fills in a default name, layout, scrolling and background,
 * and registers the group with the FrameContext under its name. loadFrames adds the frames array
 * to the same map and applies it. It also forwards page selections to the PageListener along with
 * the selected frame's name.
 */
package com.uzmap.pkg.widget;

import android.content.Context;

import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.deepengine.apiadapt.FrameGroup;
import com.dorrobex.deepengine.apiadapt.PageListener;
import com.uzmap.pkg.common.ui.BackgroundUtils;
import com.dorrobex.media.StringUtils;
import com.uzmap.pkg.common.widget.PagerView;
import com.uzmap.pkg.uzcore.FramePager;
import com.uzmap.pkg.uzcore.config.WidgetConfig;
import com.dorrobex.core.JsonParams;
import com.uzmap.pkg.uzcore.frame.FrameContext;
import com.uzmap.pkg.uzcore.uzmodule.params.FrameGroupParams;

import java.util.List;

import org.json.JSONArray;

public class FrameGroupView
        extends FramePager
        implements FrameGroup {

    /**
     * Guards initializeGroup, so a second attach neither re-applies params nor registers the group
     * again.
     */
    private boolean loaded = false;
    private JsonParams params;
    private FrameContext frameContext;
    private PageListener pageListener;
    /**
     * Shared by all instances, so unnamed groups are named frameGroup_0, frameGroup_1 and so on,
     * in the order of their first attach.
     */
    static int groupCounter;

    public FrameGroupView(Context context, FrameContext frameContext) {
        super(context, frameContext);
        this.frameContext = frameContext;
        this.params = new JsonParams();
        // Records a preload count of 0 as the default; a later setPreload call overwrites it in
        // the map.
        this.setPreload(0);
    }

    private void initializeGroup() {
        if (loaded) return;
        loaded = true;

        WidgetConfig config = frameContext.getConfig();
        // The map is read once here, so most setters called after the first attach change only the
        // map. setIndex and setScrollEnabled still act on the view directly.
        FrameGroupParams ps = new FrameGroupParams(params.toJson());

        if (StringUtils.isEmpty(ps.name)) {
            // The counter advances only when a name has to be generated. Groups given a name
            // through setGroupName leave it unchanged.
            ps.name = "frameGroup_" + (groupCounter++);
        }

        ps.setBaseUrl(frameContext.getBaseUrl());

        ps.applyLayout(config.windowWidth, config.getWindowHeight(), config.getTopOffset());

        applyName(ps.name);

        setScrollEnabled(ps.scrollEnabled);

        if (ps.hasBackground()) {
            BackgroundUtils.applyBackground(this, ps.getBackground(config));
        }

        applyParams(ps);

        // Registered under the final name, either the caller's own name or the generated one.
        frameContext.registerFrame(ps.name, this);

        initialize();
    }

    @Override
    protected boolean isEmbedded() {
        return true;
    }

    @Override
    public PageListener getPageListener() {
        return this.pageListener;
    }

    @Override
    public void loadFrames(List<APIParams> frames) {
        // A null or empty list returns early and leaves both the map and the current frames
        // unchanged.
        if (frames == null || frames.size() == 0) {
            return;
        }

        JSONArray frameArray = new JSONArray();
        for (APIParams p : frames) {
            frameArray.put(p.asJSONObject());
        }

        // Kept in the map, so an initializeGroup that runs later builds its params with these
        // frames too.
        this.params.put("frames", frameArray);

        WidgetConfig config = frameContext.getConfig();
        FrameGroupParams ps = new FrameGroupParams(params.toJson());
        ps.setBaseUrl(frameContext.getBaseUrl());

        ps.applyLayout(config.windowWidth, config.getWindowHeight(), config.getTopOffset());

        // Installed again on each call. It reads pageListener only when a page is selected, so
        // setPageListener may be called before or after loadFrames.
        setOnPageSelectedListener(new PagerView.OnPageSelectedListener(){
            @Override
            public void onPageSelected(int index) {
                if (pageListener != null) {
                    pageListener.onPageSelected(index, getFrameAt(index).name);
                }
            }
        });

        applyFrames(ps);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initializeGroup();
    }

    @Override
    public void setDefaultIndex(int index) {
        this.params.put("index", index);
    }

    @Override
    public void setGroupName(String name) {
        this.params.put("name", name);
    }

    @Override
    public void setIndex(int index, boolean animation, boolean reload) {
        selectIndex(index, animation, reload);
    }

    @Override
    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void setPreload(int count) {
        this.params.put("preload", count);
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        // Takes effect on the pager at once and is also recorded, so params built later carry the
        // same value.
        super.setScrollEnabled(enabled);
        this.params.put("scrollEnabled", enabled);
    }
}
