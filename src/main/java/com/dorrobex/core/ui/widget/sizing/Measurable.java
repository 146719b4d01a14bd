/*
 * Declares no members, so it only gives implementing classes a type.
 */
package com.dorrobex.core.ui.widget.sizing;

public interface Measurable {
}
