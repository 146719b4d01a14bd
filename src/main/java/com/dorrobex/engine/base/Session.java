/*
 * An empty interface; it declares no methods, only a type.
 */
package com.dorrobex.engine.base;

public interface Session {
}
