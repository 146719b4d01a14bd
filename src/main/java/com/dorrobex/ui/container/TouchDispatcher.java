/*
 * Fans one touch listener out to every registered TouchHandler: each handler sees each event, and
 * the event counts as consumed if any of them consumed it.
 */
package com.dorrobex.ui.container;

import android.view.MotionEvent;
import android.view.View;

import com.dorrobex.core.ui.event.MultiHandler;
import com.dorrobex.core.ui.event.TouchHandler;

import java.util.ArrayList;

public class TouchDispatcher extends MultiHandler<TouchHandler> implements View.OnTouchListener {

    /**
     * Hook from MultiHandler that asks the given handler to release itself.
     */
    @Override
    protected void onRelease(TouchHandler handler) {
        handler.release();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ArrayList<TouchHandler> handlers = getHandlers();
        boolean consumed = false;
        for (int i = 0; i < handlers.size(); i++) {
            // The non-short-circuit OR keeps calling later handlers after one has consumed the
            // event.
            consumed |= handlers.get(i).onTouch(view, motionEvent);
        }
        return consumed;
    }
}
