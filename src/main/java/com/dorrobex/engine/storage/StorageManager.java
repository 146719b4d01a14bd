/*
 * An empty interface with no members; it only names a type.
 */
package com.dorrobex.engine.storage;

public interface StorageManager {
}
