package com.dorrobex.core.ui.event;

import android.view.MotionEvent;
import android.view.View;

public interface TouchHandler {

    /**
     * True when the event is consumed, as for View.OnTouchListener.
     */
    boolean onTouch(View view, MotionEvent event);

    void release();
}
