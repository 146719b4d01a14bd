/*
 * Declares no members, so implementing it only marks a type.
 */
package com.dorrobex.engine.base.frame;

public interface FrameInfo {
}
