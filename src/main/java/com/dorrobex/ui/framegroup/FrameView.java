/*
 * Declares one setter for each frame attribute. Each setter takes a value that is already parsed,
 * and structured values such as headers, page parameters and progress arrive as API parameters
 * that can be read as JSON.
 */
package com.dorrobex.ui.framegroup;

import com.dorrobex.deepengine.apiadapt.APIParams;

/**
 * The setters that FrameAttributes applies to a frame element's view.
 */
public interface FrameView {

    void setName(String name);

    void setUrl(String url);

    void setData(String data);

    void setHeaders(APIParams headers);

    void setAvm(boolean avm);

    void setPageParam(APIParams pageParam);

    void setHistoryGestureEnabled(boolean enabled);

    void setBounces(boolean bounces);

    void setVScrollBarEnabled(boolean enabled);

    void setHScrollBarEnabled(boolean enabled);

    void setScaleEnabled(boolean scaleEnabled);

    void setProgress(APIParams progress);

    void setReload(boolean reload);

    void setAllowEdit(boolean allowEdit);

    void setOverScrollMode(String overScrollMode);

    void setCustomRefreshHeader(String customRefreshHeader);
}
