/*
 * A test of a name: true when the name is accepted.
 */
package com.dorrobex.core.filter;

public interface NameFilter {

    boolean accept(String name);
}
