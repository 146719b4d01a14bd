/*
 * A frame view that does nothing, used by the frame component when the frame factory yields no
 * frame, so the view tree still gets a FrameLayout in its place. Every setter ignores its
 * argument, so url, data, headers and the other attributes applied to it leave no trace, and
 * setUrl never throws.
 */
package com.dorrobex.ui.framegroup;

import android.content.Context;
import android.widget.FrameLayout;

import com.dorrobex.deepengine.apiadapt.APIParams;

public class PlaceholderFrameView extends FrameLayout implements FrameView {

    public PlaceholderFrameView(Context context) {
        super(context);
    }

    @Override
    public void setName(String name) {
    }

    /**
     * Accepts null, which FrameAttributes passes for an empty url.
     */
    @Override
    public void setUrl(String url) {
    }

    @Override
    public void setData(String data) {
    }

    @Override
    public void setHeaders(APIParams headers) {
    }

    @Override
    public void setAvm(boolean avm) {
    }

    @Override
    public void setPageParam(APIParams pageParam) {
    }

    @Override
    public void setHistoryGestureEnabled(boolean enabled) {
    }

    @Override
    public void setBounces(boolean bounces) {
    }

    @Override
    public void setVScrollBarEnabled(boolean enabled) {
    }

    @Override
    public void setHScrollBarEnabled(boolean enabled) {
    }

    @Override
    public void setScaleEnabled(boolean scaleEnabled) {
    }

    @Override
    public void setProgress(APIParams progress) {
    }

    @Override
    public void setReload(boolean reload) {
    }

    @Override
    public void setAllowEdit(boolean allowEdit) {
    }

    @Override
    public void setOverScrollMode(String overScrollMode) {
    }

    @Override
    public void setCustomRefreshHeader(String customRefreshHeader) {
    }
}
