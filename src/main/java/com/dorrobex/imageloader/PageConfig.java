/*
 * Declares no members; implementing it only marks a type.
 */
package com.dorrobex.imageloader;

public interface PageConfig {
}
