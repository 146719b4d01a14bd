package com.dorrobex.core.bridge;

/**
 * The script's callback of a bridge call.
 */
public interface BridgeCallback {
}
