/*
 * Declares no members, so it only names a type.
 */
package com.dorrobex.engine.view.component;

public interface ComponentManager {
}
