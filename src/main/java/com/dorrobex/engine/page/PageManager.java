/*
 * An empty interface that declares nothing beyond its type.
 */
package com.dorrobex.engine.page;

public interface PageManager {
}
