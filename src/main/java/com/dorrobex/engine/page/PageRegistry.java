/*
 * Declares no members; implementing it only marks a type.
 */
package com.dorrobex.engine.page;

public interface PageRegistry {
}
