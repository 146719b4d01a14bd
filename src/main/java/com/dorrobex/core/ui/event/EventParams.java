package com.dorrobex.core.ui.event;

import com.dorrobex.core.JsonParams;

/**
 * The detail of an event sent to a script object.
 */
public class EventParams extends JsonParams {
}
