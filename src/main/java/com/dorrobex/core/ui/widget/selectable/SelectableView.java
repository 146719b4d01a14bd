package com.dorrobex.core.ui.widget.selectable;

/**
 * A view that can be selected; mode 1 shows the selected state.
 */
public interface SelectableView {

    /**
     * Read as an int; 1 is the value that shows selection.
     */
    int getSelectionMode();
}
