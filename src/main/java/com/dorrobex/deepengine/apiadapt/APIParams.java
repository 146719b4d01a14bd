package com.dorrobex.deepengine.apiadapt;

import org.json.JSONObject;

/**
 * Parameters of an API call, readable as JSON.
 */
public interface APIParams {

    /**
     * Gives the parameters as JSON.
     */
    JSONObject asJSONObject();

    String stringify();
}
