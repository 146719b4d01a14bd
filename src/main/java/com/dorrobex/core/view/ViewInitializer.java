package com.dorrobex.core.view;

import android.view.View;

public final class ViewInitializer {

    /**
     * The engine renders its views from the page again, so they save no state of their own.
     */
    public static void initialize(View view) {
        // Only the view passed in changes; call this for each rendered view.
        view.setSaveEnabled(false);
    }
}
