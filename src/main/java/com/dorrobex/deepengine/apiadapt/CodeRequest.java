package com.dorrobex.deepengine.apiadapt;

/**
 * Code that a page asks for, by its resolved url.
 */
public class CodeRequest {

    public final String url;

    /**
     * Kept as given; nothing here resolves or checks the url.
     */
    public CodeRequest(String url) {
        this.url = url;
    }
}
