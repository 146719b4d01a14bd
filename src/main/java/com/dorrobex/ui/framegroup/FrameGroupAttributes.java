/*
 * Applies four frame-group keys from a JSON model: the group name, the default index, whether
 * scrolling is on and the preload count. set walks the model's keys and casts the view to
 * FrameGroupView for each known one. Unknown keys are ignored, and get defers wholly to
 * ElementAttributes.
 */
package com.dorrobex.ui.framegroup;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.core.ui.ElementAttributes;

public class FrameGroupAttributes<T extends View> extends ElementAttributes<T> {

    public FrameGroupAttributes(ScopeContext scope) {
        super(scope);
    }

    private void applyName(FrameGroupView view, JsonParams model) {
        // Unlike the other keys, name is passed on without a null check.
        view.setGroupName(model.optString("name"));
    }

    private void applyIndex(FrameGroupView view, JsonParams model) {
        // A missing index leaves the default unchanged. This sets only the starting index, while
        // the component's setIndex command moves the group.
        Integer index = model.getInteger("index");
        if (index == null) {
            return;
        }
        view.setDefaultIndex(index);
    }

    private void applyScrollEnabled(FrameGroupView view, JsonParams model) {
        Boolean scrollEnabled = model.getBoolean("scrollEnabled");
        if (scrollEnabled == null) {
            return;
        }
        view.setScrollEnabled(scrollEnabled);
    }

    private void applyPreload(FrameGroupView view, JsonParams model) {
        Integer preload = model.getInteger("preload");
        if (preload == null) {
            return;
        }
        view.setPreload(preload);
    }

    @Override
    public Object get(T view, String key) {
        switch (key) {
        }
        return super.get(view, key);
    }

    @Override
    public void set(T view, JsonParams model) {
        for (String key : model.keys()) {
            // Each known key needs the view to implement FrameGroupView, or the cast throws
            // ClassCastException.
            switch (key) {
                case "name":
                    applyName((FrameGroupView)view, model);
                    break;
                case "index":
                    applyIndex((FrameGroupView)view, model);
                    break;
                case "scrollEnabled":
                    applyScrollEnabled((FrameGroupView)view, model);
                    break;
                case "preload":
                    applyPreload((FrameGroupView)view, model);
                    break;
            }
        }
    }

}
