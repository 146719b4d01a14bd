/*
 * An empty interface with no members; it only names a type.
 */
package com.dorrobex.engine.bridge;

public interface BridgeManager {
}
