/*
 * Forwards page selections from a frame group to a JavaScript holder as a named event carrying the
 * page index and frame name, but only while switched on through setChecked.
 */
package com.dorrobex.ui.framegroup;

import com.dorrobex.core.bridge.JsHolder;
import com.dorrobex.core.ui.event.EventParams;
import com.dorrobex.deepengine.apiadapt.PageListener;

class FrameGroupPageListener implements PageListener {

    final JsHolder listener;

    final String eventName;

    /**
     * Starts false, so nothing is dispatched until setChecked(true) is called.
     */
    boolean checked;

    FrameGroupPageListener(JsHolder listener, String eventName) {
        this.listener = listener;
        this.eventName = eventName;
    }

    void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void onPageSelected(int index, String frameName) {
        // A null holder stops dispatch even while checked.
        if (checked && listener != null) {
            EventParams params = new EventParams();
            params.put("index", index);
            params.put("name", frameName);
            listener.dispatchEvent(eventName, params);
        }
    }

}
