package com.dorrobex.deepengine.apiadapt;

/**
 * Told when a frame group selects a page.
 */
public interface PageListener {

    /**
     * Gets both the page's index and its frame's name.
     */
    void onPageSelected(int index, String frameName);
}
